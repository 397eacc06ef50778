/*
 * Timing settings shared by every animation. Each field has a default, so an empty JSON object
 * gives 1000 ms, repeatCount 0, RESTART and LINEAR.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import billboard.EasingType
import billboard.RepeatMode
import com.squareup.moshi.JsonClass
import app.advertising.Duration
import timeutil.Durations

@JsonClass(generateAdapter = true)
data class AnimationConfig(
    val duration: Duration = Durations.millis(1000L),
    val repeatCount: Int = 0,
    val repeatMode: RepeatMode = RepeatMode.RESTART,
    val interpolator: EasingType = EasingType.LINEAR,
)
