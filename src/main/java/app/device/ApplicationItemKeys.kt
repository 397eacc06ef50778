package app.device

/** Facts about the host application read once at startup. */
object ApplicationItemKeys {
    @JvmField
    var versionName: String = ""
}
