package billing

/** The standard Base64 alphabet (RFC 4648), one byte per character, used to encode request payloads. */
object Base64Encoder {
    @JvmField
    val alphabet: ByteArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray(Charsets.US_ASCII)
}
