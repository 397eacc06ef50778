/*
 * Holds an OAID value and its limited-tracking flag; either may be null.
 */
package app.advertising

data class OaidInfo(
    val oaid: String?,
    val isLimitedOaidTracking: Boolean?
)
