package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass
import completion.CompletionState

/**
 * Completion state reported for a shown ad, keyed by its ad id.
 */
@JsonClass(generateAdapter = true)
data class AdShowCompletionData(
    val adId: String,
    val completionState: CompletionState,
)
