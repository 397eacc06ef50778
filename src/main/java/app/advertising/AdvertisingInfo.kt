/*
 * Holds an advertising id and limit-ad-tracking flag; either may be null.
 */
package app.advertising

data class AdvertisingInfo(
    val advertisingId: String?,
    val isLimitAdTrackingEnabled: Boolean?
)
