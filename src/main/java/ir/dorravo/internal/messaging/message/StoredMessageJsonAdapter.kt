/*
 * Persists a waiting message as a JSON object with three fields, such as {"priority": …, "type":
 * "ir.dorravo.analytics.messaging.Revenue", "message": {…}}. On reading, the type name is resolved
 * with Class.forName, must name a SystemEvent subclass, and the raw message value is then decoded
 * with Moshi's adapter for that class.
 */
package ir.dorravo.internal.messaging.message

import app.components.AnalyticsJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import inapp.json.DeliveryPolicy

/**
 * Writes a waiting message as its priority, its class and the message's own JSON, and reads it
 * back through the same Moshi. A message of an unknown class reads as malformed data.
 */
class StoredMessageJsonAdapter(private val json: AnalyticsJson) : JsonAdapter<StoredMessage>() {

    override fun toJson(writer: JsonWriter, value: StoredMessage?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        @Suppress("UNCHECKED_CAST")
        val messageAdapter = json.moshi.adapter(value.message.javaClass) as JsonAdapter<SystemEvent>
        writer.beginObject()
        writer.name("priority")
        json.moshi.adapter(DeliveryPolicy::class.java).toJson(writer, value.priority)
        // The fully qualified class name is stored, so renaming or moving a message class makes
        // entries already in the store unreadable.
        writer.name("type").value(value.message.javaClass.name)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): StoredMessage? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        var priority: DeliveryPolicy? = null
        var type: String? = null
        // The message is kept as a plain JSON value, because "type" may come after "message" and
        // the class is not known until the loop ends.
        var message: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "priority" -> priority = json.moshi.adapter(DeliveryPolicy::class.java).fromJson(reader)
                "type" -> type = reader.nextString()
                "message" -> message = reader.readJsonValue()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // A JSON null for any field also ends up null here and fails.
        if (priority == null || type == null || message == null) {
            throw JsonDataException("A stored message lacks its priority, type or content at ${reader.path}")
        }
        // asSubclass throws ClassCastException for a class that is not a SystemEvent; both
        // failures become JsonDataException, like other malformed data.
        val messageClass = try {
            Class.forName(type).asSubclass(SystemEvent::class.java)
        } catch (e: ClassNotFoundException) {
            throw JsonDataException("Unknown stored message type $type")
        } catch (e: ClassCastException) {
            throw JsonDataException("Unknown stored message type $type")
        }
        val event = json.moshi.adapter(messageClass).fromJsonValue(message)
            ?: throw JsonDataException("A stored message of type $type is null")
        return StoredMessage(event, priority)
    }
}
