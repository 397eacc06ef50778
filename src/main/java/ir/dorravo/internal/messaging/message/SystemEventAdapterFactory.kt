package ir.dorravo.internal.messaging.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Lets Moshi write a value declared as [SystemEvent] (a parcel's messages): each message is
 * written with the adapter of its own class. Reading needs the concrete class and is refused.
 */
object SystemEventAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != SystemEvent::class.java || annotations.isNotEmpty()) return null
        return object : JsonAdapter<SystemEvent>() {
            override fun fromJson(reader: JsonReader): SystemEvent =
                throw JsonDataException("A message can only be read as its own class, at ${reader.path}")

            override fun toJson(writer: JsonWriter, value: SystemEvent?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                @Suppress("UNCHECKED_CAST")
                (moshi.adapter(value.javaClass) as JsonAdapter<SystemEvent>).toJson(writer, value)
            }
        }
    }
}
