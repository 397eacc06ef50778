/*
 * Converts TriggerTime.ElementRelative to and from a JSON object with Moshi, using the keys
 * elementTag, state, delay and id. fromJson reads the keys in any order into locals. When delay
 * was present it builds the object through the plain constructor. When delay was absent it uses
 * Kotlin's defaults constructor, which is found by reflection and then cached. id is set
 * afterwards because it is not a constructor parameter. toJson writes all four keys in a fixed
 * order, and fromJson reads that output back.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import app.advertising.Duration

class TriggerTime_ElementRelativeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TriggerTime.ElementRelative>() {
    /**
     * The position of each name here is the case number that selectName returns in fromJson, so
     * reordering this list means renumbering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "state", "delay",
        "id")

    /**
     * One String adapter serves both elementTag and id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "elementTag")

    private val stateAdapter: JsonAdapter<TriggerTime.ElementRelative.ElementState> =
            moshi.adapter(TriggerTime.ElementRelative.ElementState::class.java, emptySet(), "state")

    private val delayAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
        emptySet(), "delay")

    @Volatile
    private var constructorRef: Constructor<TriggerTime.ElementRelative>? = null

    override fun fromJson(reader: JsonReader): TriggerTime.ElementRelative {
        var elementTag: String? = null
        var state: TriggerTime.ElementRelative.ElementState? = null
        var delay: Duration? = null
        var id: String? = null
        // Every bit starts set, and a set bit tells the defaults constructor to use that
        // parameter's default; only bit 2, which belongs to delay, is ever cleared.
        var constructorMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, including nested
                    // objects, so extra fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, so the last one wins.
                    elementTag = stringAdapter.fromJson(reader)
                    if (elementTag == null) {
                        // An explicit JSON null fails here as unexpectedNull, while an absent key
                        // is only reported after the loop as missingProperty.
                        throw unexpectedNull("elementTag", "elementTag", reader)
                    }
                }
                1 -> {
                    state = stateAdapter.fromJson(reader)
                    if (state == null) {
                        throw unexpectedNull("state", "state", reader)
                    }
                }
                2 -> {
                    delay = delayAdapter.fromJson(reader)
                    if (delay == null) {
                        throw unexpectedNull("delay", "delay", reader)
                    }
                    // -1 with bit 2 cleared is 0xfffffffb, which marks delay as supplied.
                    constructorMask = constructorMask and 0xfffffffb.toInt()
                }
                3 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"elementTag":"a","state":"CLICK","delay":…} leaves the mask at 0xfffffffb and
        // takes this branch; without delay the mask stays -1, and the else branch passes delay as
        // null with bit 2 set, so the constructor substitutes durationOf(0L).
        val instance = if (constructorMask == 0xfffffffb.toInt()) {
            TriggerTime.ElementRelative(
                elementTag = elementTag ?: throw missingProperty("elementTag", "elementTag", reader),
                state = state ?: throw missingProperty("state", "state", reader),
                delay = delay!!
            )
        } else {
            // The parameter types must match the defaults constructor exactly: the three
            // properties, then the int mask, then the marker.
            val localConstructor = constructorRef ?:
                    TriggerTime.ElementRelative::class.java.getDeclaredConstructor(
                String::class.java, TriggerTime.ElementRelative.ElementState::class.java,
                    Duration::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // elementTag is checked before state, so when both are absent the error names
            // elementTag.
            localConstructor.newInstance(
                elementTag ?: throw missingProperty("elementTag", "elementTag", reader),
                state ?: throw missingProperty("state", "state", reader),
                delay,
                constructorMask,
                null
            )
        }
        // id is not a constructor property; keep the default when it is absent
        instance.id = id ?: instance.id
        return instance
    }

    override fun toJson(writer: JsonWriter, value_: TriggerTime.ElementRelative?) {
        // Null input is refused, so callers writing nullable values must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elementTag")
        stringAdapter.toJson(writer, value_.elementTag)
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("delay")
        delayAdapter.toJson(writer, value_.delay)
        writer.name("id")
        // id is always written, even when it still holds the class default.
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TriggerTime.ElementRelative)"
}
