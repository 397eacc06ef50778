/*
 * Serializes Event.Impression, which carries only the base fields, as a JSON object with keys
 * suggestionId, time and id. Reading collects the three values, drops unknown keys, and marks in
 * mask0 which of the defaulted time and id appeared. With both present it calls the primary
 * constructor; otherwise it calls a reflectively found defaults constructor that is cached after
 * the first lookup.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.advertising.Duration
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

public class Event_ImpressionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.Impression>() {
    @Volatile
    private var cachedConstructor: Constructor<Event.Impression>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "adId")

    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
            emptySet(), "time")

    public override fun fromJson(reader: JsonReader): Event.Impression {
        var adId: String? = null
        var time: Duration? = null
        var id: String? = null
        // Example: an object holding only suggestionId leaves mask0 at -1, so the defaults
        // constructor fills time with nowDuration() and id with a newly generated id.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for suggestionId throws unexpectedNull here, while its absence
                // throws missingProperty after the loop.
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
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffff9.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Event.Impression(
                adId = adId ?: throw JsonUtil.missingProperty("adId", "suggestionId", reader),
                time = time as Duration,
                id = id as String
            )
        } else {
            // The signature lists only adId, time and id before the Int mask and the marker,
            // because Impression adds no field of its own.
            val localConstructor = this.cachedConstructor ?:
                    Event.Impression::class.java.getDeclaredConstructor(String::class.java,
                    Duration::class.java, String::class.java, Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                adId ?: throw JsonUtil.missingProperty("adId", "suggestionId", reader),
                time,
                id,
                mask0,
                null
            )
        }
    }

    /**
     * Keys are written in the order suggestionId, time, id, with adId under suggestionId to match
     * the reading side.
     */
    public override fun toJson(writer: JsonWriter, value_: Event.Impression?) {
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
        writer.endObject()
    }

    /**
     * The capacity of 38 is the 21 characters of the prefix, the 16 of Event.Impression and one
     * parenthesis.
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("Event.Impression")
        append(')')
    }
}
