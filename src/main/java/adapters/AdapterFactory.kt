package adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.Date

/**
 * The push side's own adapters around its action subtypes (app.advertising.configureMoshi): kind 0 reads and
 * writes a Date (a notification's time) as milliseconds since the epoch, as the analytics side writes its times;
 * the code tells nothing of what kind 1 serves, so it serves no type.
 */
class AdapterFactory(@JvmField val kind: Int) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (kind != 0 || annotations.isNotEmpty() || Types.getRawType(type) != Date::class.java) return null
        return object : JsonAdapter<Date>() {
            override fun fromJson(reader: JsonReader): Date = Date(reader.nextLong())

            override fun toJson(writer: JsonWriter, value: Date?) {
                writer.value(value!!.time)
            }
        }.nullSafe()
    }
}
