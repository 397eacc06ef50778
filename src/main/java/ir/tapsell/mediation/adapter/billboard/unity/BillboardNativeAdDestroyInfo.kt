/*
 * Holds a mediation ad ID and an ad ID, with a Moshi-generated JSON adapter.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardNativeAdDestroyInfo(val mediationAdId: String, val adId: String)
