/*
 * Declares four animation kinds that are read from JSON: scale, translation, fade and rotation.
 * Each one carries lists of keyframe values and an AnimationConfig. Scale keeps separate X and Y
 * value lists. Scale and rotation also take pivot fractions, which default to 0.5 when the JSON
 * omits them.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class Animation {
    /**
     * Only the pivots have defaults, so valuesOfX, valuesOfY and config must appear in the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class Scale(
        @Json(name = "valuesOfX") val valuesOfX: List<Float>,
        @Json(name = "valuesOfY") val valuesOfY: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        val config: AnimationConfig,
    ) : animation.Animation2

    @JsonClass(generateAdapter = true)
    data class Translation(
        @Json(name = "valuesOfX") val valuesOfX: List<Float>,
        @Json(name = "valuesOfY") val valuesOfY: List<Float>,
        val config: AnimationConfig,
    ) : animation.Animation2

    @JsonClass(generateAdapter = true)
    data class Fade(
        val values: List<Float>,
        val config: AnimationConfig,
    ) : animation.Animation2

    @JsonClass(generateAdapter = true)
    data class Rotation(
        val values: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        val config: AnimationConfig,
    ) : animation.Animation2

}
