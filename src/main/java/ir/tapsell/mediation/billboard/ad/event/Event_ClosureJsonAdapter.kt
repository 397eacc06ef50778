/*
 * Reads and writes Event.Closure as a JSON object with keys suggestionId, time, id and
 * completionState, the last handled by a List<Boolean> adapter built from a parameterized type.
 * Parsing fills locals by option index and records in mask0 whether time and id appeared. When
 * both did, it picks the primary constructor; otherwise it uses a reflectively found defaults
 * constructor that supplies the missing ones. Serialization writes the four keys in a fixed order
 * and rejects a null value.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.advertising.Duration
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.Types as TypeUtils
import java.lang.reflect.Constructor

public class Event_ClosureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.Closure>() {
    @Volatile
    private var cachedConstructor: Constructor<Event.Closure>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id",
            "completionState")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "adId")

    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
            emptySet(), "time")

    /**
     * The element type is the boxed Boolean class, because a parameterized type argument must be a
     * class object rather than a primitive.
     */
    private val listOfBooleanAdapter: JsonAdapter<List<Boolean>> =
            moshi.adapter(TypeUtils.newParameterizedType(List::class.java, Boolean::class.javaObjectType),
            emptySet(), "completionState")

    public override fun fromJson(reader: JsonReader): Event.Closure {
        var adId: String? = null
        var time: Duration? = null
        var id: String? = null
        var completionState: List<Boolean>? = null
        // Starts with all bits set; clearing 2 marks time as read and clearing 4 marks id as read,
        // since only those two parameters have defaults.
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
                // A null completionState value fails at once with unexpectedNull, while an absent
                // key fails only after the loop, with missingProperty.
                3 -> completionState = listOfBooleanAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("completionState", "completionState", reader)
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
            return Event.Closure(
                adId = adId ?: throw JsonUtil.missingProperty("adId", "suggestionId", reader),
                time = time as Duration,
                id = id as String,
                completionState = completionState ?: throw JsonUtil.missingProperty("completionState",
                        "completionState", reader)
            )
        } else {
            // The constructor is looked up with the raw List class because generics are erased;
            // the trailing Int takes mask0 and the marker slot takes null. Example: with only time
            // missing, mask0 is 0xfffffffb, so the default nowDuration() is used.
            val localConstructor = this.cachedConstructor ?:
                    Event.Closure::class.java.getDeclaredConstructor(String::class.java,
                    Duration::class.java, String::class.java, List::class.java,
                        Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                adId ?: throw JsonUtil.missingProperty("adId", "suggestionId", reader),
                time,
                id,
                completionState ?: throw JsonUtil.missingProperty("completionState", "completionState",
                        reader),
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null, so nullable uses need the adapter wrapped
     * with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: Event.Closure?) {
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
        writer.name("completionState")
        listOfBooleanAdapter.toJson(writer, value_.completionState)
        writer.endObject()
    }

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("Event.Closure")
        append(')')
    }
}
