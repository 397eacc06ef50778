/*
 * Converts TriggerTime.Exact to and from a JSON object with Moshi, using the keys delay and id.
 * fromJson collects both keys. It builds the object through the plain constructor when delay was
 * given, or through the cached defaults constructor when delay was missing. It then copies id onto
 * the result, because id is not a constructor parameter. toJson writes both keys, which fromJson
 * accepts back.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import app.advertising.Duration

class TriggerTime_ExactJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TriggerTime.Exact>() {
    /**
     * Case numbers in fromJson are positions in this list: 0 for delay and 1 for id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("delay", "id")

    private val delayAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
        emptySet(), "delay")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    @Volatile
    private var constructorRef: Constructor<TriggerTime.Exact>? = null

    override fun fromJson(reader: JsonReader): TriggerTime.Exact {
        var delay: Duration? = null
        var id: String? = null
        // Only bit 0, which belongs to delay, matters; it starts set, which means "use the
        // default".
        var constructorMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are skipped together with their values.
                    reader.skipValue()
                }
                0 -> {
                    delay = delayAdapter.fromJson(reader)
                    if (delay == null) {
                        // An explicit null is rejected rather than replaced by the default; only
                        // an absent key gets the default.
                        throw unexpectedNull("delay", "delay", reader)
                    }
                    // -1 with bit 0 cleared gives 0xfffffffe.
                    constructorMask = constructorMask and 0xfffffffe.toInt()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"id":"t1"} leaves the mask at -1, so the else branch runs with delay null and
        // bit 0 set, which yields durationOf(0L); id is then set to "t1".
        val instance = if (constructorMask == 0xfffffffe.toInt()) {
            TriggerTime.Exact(
                delay = delay!!
            )
        } else {
            // The lookup signature must be the Duration parameter, then the int mask, then the
            // marker, in that order.
            val localConstructor = constructorRef ?:
                    TriggerTime.Exact::class.java.getDeclaredConstructor(Duration::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            localConstructor.newInstance(
                delay,
                constructorMask,
                null
            )
        }
        // id is not a constructor property; keep the default when it is absent
        instance.id = id ?: instance.id
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: TriggerTime.Exact?) {
        // Null input throws; wrap the adapter with nullSafe() to write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("delay")
        delayAdapter.toJson(writer, value_.delay)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TriggerTime.Exact)"
}
