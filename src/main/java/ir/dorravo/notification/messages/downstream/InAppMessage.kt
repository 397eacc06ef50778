/*
 * Holds one in-app message as parsed from JSON: its ids, content, scheduling hints, display flags
 * and redisplay statistics. Equality and hashing use the message id alone, and triggers is never
 * filled by InAppMessageJsonAdapter.
 */
package ir.dorravo.notification.messages.downstream

import app.advertising.Duration
import app.support.InAppMessageRedisplayStats
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.utils.common.Millis

@JsonClass(generateAdapter = true)
internal data class InAppMessage(
    @Json(name = "track_id")
    val messageId: String,
    @Json(name = "campaignId")
    val campaignId: String,
    @Json(name = "content")
    val content: InAppMessageContent,
    @Json(name = "delay_until")
    val delayUntil: String? = null,
    @Json(name = "delay")
    @Millis
    val delay: Duration? = null,
    @Json(name = "tag")
    val tag: String? = null,
    @Json(name = "preview")
    val isPreview: Boolean = false,
    @Json(name = "allow_multi_publish")
    val allowDuplicates: Boolean = false,
    @Json(name = "redisplay_stats")
    var redisplayStats: InAppMessageRedisplayStats = InAppMessageRedisplayStats(),
    @Json(name = "is_trigger_changed")
    var isTriggerChanged: Boolean = false,
    @Json(name = "is_displayed_in_session")
    var isDisplayedInSession: Boolean = false,
    @Json(name = "is_finished")
    val isFinished: Boolean = false,
    @Transient
    val triggers: ArrayList<ArrayList<Any>>? = null,
) {

    /**
     * Two messages with the same messageId are equal even when their content or flags differ. Sets
     * and maps keyed by InAppMessage therefore keep only one entry per id.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is InAppMessage) messageId == other.messageId else false
    }

    override fun hashCode(): Int {
        return messageId.hashCode()
    }

    class InAppMessageParseException(message: String?, cause: Throwable?) : Exception(message, cause)
}
