/*
 * Converts the Complete playback position to and from a JSON object with Moshi, using delay as its
 * only key. Unlike the TriggerTime adapters it reads and writes no id, because Complete does not
 * extend TriggerTime. fromJson uses the plain constructor when delay was present. Otherwise it
 * uses the cached defaults constructor, so delay falls back to durationOf(0L).
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.VideoRelative.PlaybackPosition.Complete
import java.lang.reflect.Constructor
import app.advertising.Duration

class TriggerTime_VideoRelative_PlaybackPosition_CompleteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Complete>() {
    /**
     * delay is index 0, the only case fromJson matches besides -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("delay")

    private val delayAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
        emptySet(), "delay")

    @Volatile
    private var constructorRef: Constructor<Complete>? = null

    override fun fromJson(reader: JsonReader): Complete {
        var delay: Duration? = null
        // Bit 0 stands for delay; while it stays set, the constructor applies the default.
        var constructorMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Because every other key is skipped, both {} and {"x":1} yield a Complete
                    // with the default delay.
                    reader.skipValue()
                }
                0 -> {
                    delay = delayAdapter.fromJson(reader)
                    if (delay == null) {
                        // A null delay is an error rather than a request for the default.
                        throw unexpectedNull("delay", "delay", reader)
                    }
                    // -1 with bit 0 cleared gives 0xfffffffe, which means delay was supplied.
                    constructorMask = constructorMask and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"delay":…} clears bit 0, so the mask equals 0xfffffffe and the direct
        // constructor receives the parsed value.
        if (constructorMask == 0xfffffffe.toInt()) {
            return Complete(
                delay = delay!!
            )
        } else {
            // The signature is Duration, then the int mask, then the marker, matching Kotlin's
            // defaults constructor for this class.
            val localConstructor = constructorRef ?:
                    Complete::class.java.getDeclaredConstructor(Duration::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // delay is null here, and bit 0 still set makes the constructor ignore it and use
            // durationOf(0L).
            return localConstructor.newInstance(
                delay,
                constructorMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Complete?) {
        // Null input throws; wrap with nullSafe() to allow writing null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("delay")
        delayAdapter.toJson(writer, value_.delay)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TriggerTime.VideoRelative.PlaybackPosition.Complete)"
}
