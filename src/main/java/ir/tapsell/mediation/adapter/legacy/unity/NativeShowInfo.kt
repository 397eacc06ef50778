/*
 * Pairs a request id with the native banner content for it; both properties are non-null.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

@JsonClass(generateAdapter = true)
internal data class NativeShowInfo(
    val requestId: String,
    val content: LegacyNativeBannerContent,
)
