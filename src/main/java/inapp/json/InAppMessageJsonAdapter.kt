/*
 * Converts in-app message data to and from JSON with Moshi, with kind choosing between two
 * behaviours that share the delegate field. Kind 1 reads a generic JSON value and requires it to
 * be a map, then builds an InAppMessage with content, alignment and redisplay stats. When writing,
 * kind 1 emits id, campaignId, url and string-valued redisplay stats. Kind 0 only writes, wrapping
 * a MessageBatch's own output in an object, and throws on read. The delegate is fixed at
 * construction to match kind, and the casts in toJson depend on that pairing.
 */
package inapp.json

import app.dispatch.CaseDispatcher
import app.logging.MetrixLogger
import app.support.InAppAlignment
import app.support.InAppMessageRedisplayStats
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.NonNullJsonAdapter
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.messages.downstream.InAppMessage
import java.io.IOException
import kotlin.NotImplementedError

/**
 * Serves two adapters selected by [kind]: kind 0 writes [Parcel] values, kind 1 reads and writes [InAppMessage] values.
 */
@Suppress("UNCHECKED_CAST")
internal class InAppMessageJsonAdapter(moshi: Moshi, @JvmField val kind: Int) : JsonAdapter<Any>() {

    // A non-null String adapter for kind 1, the Moshi instance otherwise
    @JvmField
    val delegate: Any = when (kind) {
        // An existing NonNullJsonAdapter is reused rather than wrapped twice; the wrapper makes a
        // null value throw instead of writing null.
        1 -> {
            val adapter = moshi.adapter(String::class.java)
            if (adapter is NonNullJsonAdapter<*>) adapter else NonNullJsonAdapter(adapter)
        }
        else -> moshi
    }

    override fun fromJson(reader: JsonReader): Any? {
        when (kind) {
            0 -> throw NotImplementedError("Parcel Json parsing is not supported")
            else -> {
                try {
                    // A JSON null becomes an empty map, which then fails the required "id" cast
                    // below.
                    val messageDataClass = reader.readJsonValue() ?: emptyMap<String, Any>()
                    if (messageDataClass is Map<*, *>) {
                        val messageData: Map<String, Any> = messageDataClass as Map<String, Any>
                        // Missing or non-string id, campaignId or url throws from the cast; those
                        // exceptions are not IOException, so they escape the catch unwrapped.
                        val messageId = messageData["id"] as String
                        val campaignId = messageData["campaignId"] as String
                        val url = messageData["url"] as String
                        // Moshi reads every JSON number as Double, so 5000.0 becomes 5000 and 2.9
                        // truncates to 2; an absent duration stays null.
                        val duration = (messageData["duration"] as Double?)?.toLong()
                        // A missing drag flag defaults to false.
                        val shouldVerticalDragDismiss = (messageData["should_vertical_drag_dismiss"] as Boolean?) ?: false
                        // Alignment is applied only when present, and any value other than the
                        // four listed names throws a RuntimeException.
                        val message = InAppMessage(
                            messageId,
                            campaignId,
                            InAppMessageContent(
                                url = url,
                                displayDuration = duration,
                                dragToDismissEnabled = shouldVerticalDragDismiss
                            )
                        )
                        (messageData["alignment"] as String?)?.let { value ->
                            message.content.position = when (value) {
                                "TOP" -> InAppAlignment.TOP_BANNER
                                "CENTER" -> InAppAlignment.CENTER_MODAL
                                "BOTTOM" -> InAppAlignment.BOTTOM_BANNER
                                "FULL_SCREEN" -> InAppAlignment.FULL_SCREEN
                                else -> throw RuntimeException("wrong alignment value")
                            }
                        }
                        // Stats are always attached, keeping the defaults when redisplayStats is
                        // absent or not a map. Limit and delay are parsed from strings, so "3"
                        // gives 3 and a non-numeric string throws NumberFormatException.
                        val redisplayStats = InAppMessageRedisplayStats()
                        val redisplayStatMap = messageData["redisplayStats"]
                        if (redisplayStatMap is Map<*, *>) {
                            val stats = redisplayStatMap as Map<String, Any>
                            redisplayStats.limit = (stats["limit"] as String).toInt()
                            redisplayStats.delay = (stats["delay"] as String).toLong()
                        }
                        message.redisplayStats = redisplayStats
                        return message
                    } else {
                        // A non-map value such as a JSON array is logged, and fromJson returns
                        // null instead of throwing.
                        MetrixLogger.instance.error(
                            "InApp",
                            "Invalid message type received in inAppMessage, is not Map",
                            Pair("Message Data Class", messageDataClass.javaClass.simpleName)
                        )
                    }
                } catch (e: IOException) {
                    // Only reader IOExceptions are wrapped in InAppMessageParseException.
                    throw InAppMessage.InAppMessageParseException("Error parsing inAppMessage", e)
                }
                return null
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        when (kind) {
            0 -> {
                // A null batch still writes an empty object.
                val parcel = value as MessageBatch?
                writer.beginObject()
                parcel?.toJson(delegate as Moshi, writer)
                writer.endObject()
            }
            else -> {
                val message = value as InAppMessage?
                writer.beginObject()
                writer.name("id")
                // Because the adapter rejects nulls, a null message or a null id, campaignId or
                // url makes the write throw.
                val stringAdapter = delegate as NonNullJsonAdapter<String>
                stringAdapter.toJson(writer, message?.messageId)
                writer.name("campaignId")
                stringAdapter.toJson(writer, message?.campaignId)
                writer.name("url")
                stringAdapter.toJson(writer, message?.content?.url)
                // Duration, alignment and the drag flag are never written, so only id, campaignId,
                // url and stats survive a write.
                if (message != null) {
                    val redisplayStats = message.redisplayStats
                    // Limit and delay are passed as strings, the same form fromJson parses back
                    // with toInt and toLong.
                    val writeValue = CaseDispatcher(this, 14, writer)
                    writer.name("redisplayStats")
                    writer.beginObject()
                    writer.name("limit")
                    writeValue.invoke(redisplayStats.limit.toString())
                    writer.name("delay")
                    writeValue.invoke(redisplayStats.delay.toString())
                    writer.endObject()
                }
                writer.endObject()
            }
        }
    }
}
