package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.advertising.Duration
import timeutil.durationOf

/**
 * Declares a point in time by a timing reference (exact, element-relative, video-relative)
 * plus any delay.
 */
sealed class TriggerTime {
    /**
     * Identifier of this trigger time. It is not a constructor property, so the JSON adapters
     * read and write it separately and keep this default when the source has none.
     */
    var id: String = ""

    /**
     * Time given directly by its delay.
     * @property delay Offset of the trigger.
     */
    @JsonClass(generateAdapter = true)
    data class Exact(
        @Json(name = "delay") val delay: Duration = durationOf(0L),
    ) : TriggerTime()

    /**
     * Playback position relative to a specific video element.
     * @property videoTag The tag of the video being observed.
     * @property position The playback point within that video.
     */
    @JsonClass(generateAdapter = true)
    data class VideoRelative(
        @Json(name = "videoTag") val videoTag: String, @Json(name = "position") val position: PlaybackPosition,
    ) : TriggerTime() {
        /**
         * Points expressed as `delay` offsets from the start or the completion of the video.
         */
        sealed class PlaybackPosition {
            /**
             * Missing "delay" defaults to zero, so an empty object means the very start of the
             * video.
             */
            @JsonClass(generateAdapter = true)
            data class Start(
                @Json(name = "delay") val delay: Duration = durationOf(0L),
            ) : PlaybackPosition()

            /**
             * "delay" is counted from the video's completion. Missing "delay" defaults to zero, so
             * an empty object fires right at completion.
             */
            @JsonClass(generateAdapter = true)
            data class Complete(
                @Json(name = "delay") val delay: Duration = durationOf(0L),
            ) : PlaybackPosition()
        }
    }

    /**
     * Time keyed to the state of another element.
     * @property elementTag The tag of the element whose state is observed.
     * @property state The state being observed on the other element.
     * @property delay Additional offset applied after the state is observed.
     */
    @JsonClass(generateAdapter = true)
    data class ElementRelative(
        @Json(name = "elementTag") val elementTag: String, @Json(name = "state") val state: ElementState,
        @Json(name = "delay") val delay: Duration = durationOf(0L),
    ) : TriggerTime() {
        /**
         * Element states a trigger can observe.
         */
        enum class ElementState {
            APPEAR,

            DISAPPEAR,

            CLICK
        }
    }
}
