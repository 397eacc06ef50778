/*
 * Reads and writes Event.Click as a JSON object with keys suggestionId, time, id and elementTag,
 * using shared String and Duration adapters. fromJson collects values by option index and tracks
 * in a bitmask which defaulted fields (time, id) were present. It then calls either the primary
 * constructor or a cached reflective defaults constructor, so a missing time or id gets Event's
 * default. toJson writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.advertising.Duration
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

public class Event_ClickJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.Click>() {
    /**
     * The reflective lookup of the Kotlin defaults constructor is done once and then cached;
     * concurrent first calls may each look it up, and each stores the same declared constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<Event.Click>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id",
            "elementTag")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "adId")

    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
            emptySet(), "time")

    public override fun fromJson(reader: JsonReader): Event.Click {
        var adId: String? = null
        var time: Duration? = null
        var id: String? = null
        var elementTag: String? = null
        // All bits start set; bit 1 is cleared when time is read and bit 2 when id is read, so a
        // bit left set asks the defaults constructor to use that parameter's default.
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
                3 -> elementTag = stringAdapter.fromJson(reader) ?:
                        throw JsonUtil.unexpectedNull("elementTag", "elementTag", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both time and id were read: -1 with bits 1 and 2 cleared is 0xfffffff9, so the values
        // can go straight to the primary constructor and both casts hold.
        if (mask0 == 0xfffffff9.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Event.Click(
                adId = adId ?: throw JsonUtil.missingProperty("adId", "suggestionId", reader),
                time = time as Duration,
                id = id as String,
                elementTag = elementTag ?: throw JsonUtil.missingProperty("elementTag", "elementTag",
                        reader)
            )
        } else {
            // Example: JSON without id leaves mask0 at 0xfffffffd, so the constructor gets a null
            // id with bit 2 set and substitutes IdGenerator.generateId() in its place.
            val localConstructor = this.cachedConstructor ?:
                    Event.Click::class.java.getDeclaredConstructor(String::class.java,
                    Duration::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                adId ?: throw JsonUtil.missingProperty("adId", "suggestionId", reader),
                time,
                id,
                elementTag ?: throw JsonUtil.missingProperty("elementTag", "elementTag", reader),
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Event.Click?) {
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
        writer.name("elementTag")
        stringAdapter.toJson(writer, value_.elementTag)
        writer.endObject()
    }

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(")
        append("Event.Click")
        append(')')
    }
}
