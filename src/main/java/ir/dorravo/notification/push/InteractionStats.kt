/*
 * Holds timing values for one message and converts them to and from JSON through the nested Moshi
 * adapter, which works on a generic map and stores each time as milliseconds.
 */
package ir.dorravo.notification.push

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson
import app.advertising.Duration
import timeutil.Durations as TimeUtils

internal data class InteractionStats(
    val messageId: String,
    val publishTime: Duration?,
    val clickTime: Duration?,
    val deliveryTimestamp: Duration?
) {
    class Adapter {
        @FromJson
        fun fromJson(jsonMap: Map<String, @JvmSuppressWildcards Any?>): InteractionStats {
            return InteractionStats(
                messageId = jsonMap["message_id"] as? String
                    ?: throw JsonDataException("Missing 'message_id' field"),
                publishTime = (jsonMap["publish_time"] as Number?)?.toLong()?.let { TimeUtils.millis(it) },
                clickTime = (jsonMap["click_time"] as Number?)?.toLong()?.let { TimeUtils.millis(it) },
                deliveryTimestamp = (jsonMap["download_time"] as Number?)?.toLong()?.let { TimeUtils.millis(it) }
            )
        }

        @ToJson
        fun toJson(interactionStats: InteractionStats): Map<String, Any?> = mapOf(
            "message_id" to interactionStats.messageId,
            "publish_time" to interactionStats.publishTime?.toMillis(),
            "click_time" to interactionStats.clickTime?.toMillis(),
            "download_time" to interactionStats.deliveryTimestamp?.toMillis()
        )
    }
}
