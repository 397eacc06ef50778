package billing

/** The device and app details sent with a purchase page request when the store client is missing. */
class DeviceInfo {
    @JvmField var manufacturer: String? = null
    @JvmField var model: String? = null
    @JvmField var apiLevel: Int = 0
    @JvmField var version: Int = 0
    @JvmField var androidId: String? = null
    @JvmField var packageName: String? = null
    @JvmField var sku: String? = null
    @JvmField var advertisingId: String? = null
}
