/*
 * Converts the JSON object {"delay": …} to and from
 * TriggerTime.VideoRelative.PlaybackPosition.Start with Moshi, and hands the delay value itself to
 * the Duration adapter. fromJson uses a bit mask to record whether "delay" was seen. If it was,
 * the public constructor is called directly. If it was not, a Kotlin default-arguments
 * constructor, found by reflection, is called so the class's own default applies. That constructor
 * is looked up once and cached in constructorRef, and toJson always writes the delay field.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.bootstrap.AppServices
import com.squareup.moshi.internal.Util as JsonUtil
import app.advertising.Duration
import java.lang.reflect.Constructor

class TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter(moshi: Moshi) : JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Start>() {
      /**
       * Resolved once per adapter instance and used by both fromJson and toJson.
       */
      private val delayAdapter = moshi.adapter<Duration>(Duration::class.java, emptySet(), "delay")

      /**
       * Cache for the default-arguments constructor; volatile so that a value stored by one thread
       * is seen by others, though two threads racing on their first delay-less read may each look
       * it up.
       */
      @Volatile
      private var `constructorRef`: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start>? = null

      private val options = JsonReader.Options.of("delay")

      override fun toString(): String {
            val text = AppServices.lookupText(70, "GeneratedJsonAdapter(TriggerTime.VideoRelative.PlaybackPosition.Start)")
            return text
      }

      override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Start? {
            reader.beginObject()
            // Bit 0 set means "use the default for delay"; -1 has every bit set, and clearing bit
            // 0 gives -2 once delay has been read.
            var mask0 = -1
            var delay: Duration? = null
            while (reader.hasNext()) {
                  // Index 0 is the only option, so any match is "delay"; if the key repeats, the
                  // last value wins.
                  val selection = reader.selectName(options)
                  if (selection != -1) {
                        val fromJson = delayAdapter.fromJson(reader)
                        if (fromJson == null) {
                              val exception = JsonUtil.unexpectedNull("delay", "delay", reader)
                              throw exception
                        }
                        mask0 = -2
                        delay = fromJson
                        continue
                  }
                  // Unknown keys are skipped along with their values, so extra fields never make
                  // parsing fail.
                  reader.skipName()
                  reader.skipValue()
            }

            reader.endObject()
            // Example: {"delay": …} leaves mask0 at -2 and takes this branch, while {} leaves it
            // at -1 and takes the reflective one.
            if (mask0 == -2) {
                  val instance = TriggerTime.VideoRelative.PlaybackPosition.Start(delay!!)
                  return instance
            } else {
                  // Without "delay" in the JSON, the synthetic constructor fills in its default value
                  var constructor = constructorRef
                  if (constructor == null) {
                        // Matches the default-arguments constructor's signature: the declared
                        // Duration, then the int mask, then the marker class, which is why the
                        // call below passes null as its last argument.
                        val parameterTypes = arrayOf<Class<*>>(Duration::class.java, Integer.TYPE, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER!!)
                        constructor = TriggerTime.VideoRelative.PlaybackPosition.Start::class.java.getDeclaredConstructor(*parameterTypes)
                        constructorRef = constructor
                  }

                  val instance = constructor.newInstance(delay, mask0, null)
                  return instance
            }
      }

      /**
       * Null input throws instead of writing JSON null; wrapping the adapter with nullSafe() is
       * how nullable values get written.
       */
      override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative.PlaybackPosition.Start?) {
            if (value == null) {
                  throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            } else {
                  writer.beginObject()
                  writer.name("delay")
                  delayAdapter.toJson(writer, value.delay)
                  writer.endObject()
                  return
            }
      }
}
