package privacy

/** The privacy settings in effect; sent along with every waterfall request and report. */
object PrivacyConfig {
    @JvmStatic
    @Volatile
    var consentStatus: ConsentStatus = ConsentStatus.UNKNOWN

    @JvmStatic
    @Volatile
    var restricted: Boolean = false

    @JvmStatic
    @Volatile
    var consentString: String? = null
}
