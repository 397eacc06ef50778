/*
 * Converts Event.Failure to and from a JSON object keyed suggestionId, time, id and message, with
 * one String adapter serving adId, id and message. fromJson skips unknown keys, rejects explicit
 * nulls, and uses a bitmask over time and id to choose between the primary constructor and a
 * cached reflective defaults constructor. toJson emits the keys in the same order as the options
 * list.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.advertising.Duration
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

public class Event_FailureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.Failure>() {
    @Volatile
    private var cachedConstructor: Constructor<Event.Failure>? = null

    /**
     * selectName returns the position in this list, so the when branches 0 to 3 depend on this
     * order, and -1 means an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id",
            "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "adId")

    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
            emptySet(), "time")

    public override fun fromJson(reader: JsonReader): Event.Failure {
        var adId: String? = null
        var time: Duration? = null
        var id: String? = null
        var message: String? = null
        // mask0 keeps a bit set for each defaulted parameter that was not read: bit 1 for time,
        // bit 2 for id.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("adId",
                        "suggestionId", reader)
                1 -> {
                    time = timeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("time", "time",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> message = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("message",
                        "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, which is reached only when both time and id
        // were assigned.
        if (mask0 == 0xfffffff9.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Event.Failure(
                adId = adId ?: throw JsonUtil.missingProperty("adId", "suggestionId", reader),
                time = time as Duration,
                id = id as String,
                message = message ?: throw JsonUtil.missingProperty("message", "message", reader)
            )
        } else {
            // If neither time nor id appeared, mask0 stays -1 and the defaults constructor
            // generates both; the required adId and message are checked before the call and throw
            // missingProperty when absent.
            val localConstructor = this.cachedConstructor ?:
                    Event.Failure::class.java.getDeclaredConstructor(String::class.java,
                    Duration::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                adId ?: throw JsonUtil.missingProperty("adId", "suggestionId", reader),
                time,
                id,
                message ?: throw JsonUtil.missingProperty("message", "message", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes the four keys in a fixed order; a null value throws rather than writing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value_: Event.Failure?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * The capacity of 35 matches the 21 characters of the prefix, the 13 of Event.Failure and the
     * closing parenthesis.
     */
    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("Event.Failure")
        append(')')
    }
}
