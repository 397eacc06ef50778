/*
 * Reads and writes Identify as a JSON object with six keys. The identity key comes from the
 * constructor, while event, id, signature, time and type are mutable properties assigned after
 * construction. Decoding first collects every field. When identity is present it calls the primary
 * constructor; otherwise it calls the synthetic defaults constructor with a bitmask so identity
 * keeps its default. The reflective lookup of that constructor is cached across calls.
 */
package ir.dorravo.analytics.messaging

import app.dispatch4.Checks
import com.squareup.moshi.internal.Util.NO_ANNOTATIONS as EmptyAnnotations
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import app.advertising.Duration
import java.io.IOException
import java.lang.reflect.Constructor

internal class IdentifyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Identify>() {
  /**
   * Option indexes 0 to 5 match the when branches below, and any key not listed selects -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identity", "event", "id", "signature", "time", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, EmptyAnnotations, "identity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, EmptyAnnotations, "event")

  private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, EmptyAnnotations, "time")

  @Volatile
  private var constructorRef: Constructor<Identify>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(")
      append("Identify")
      append(')')
  }

  override fun fromJson(reader: JsonReader): Identify {
    var identity: String? = null
    var event: String? = null
    var id: String? = null
    var signature: String? = null
    var time: Duration? = null
    var type: String? = null
    // Signature is nullable, so a separate flag records that its key appeared, which lets an
    // explicit JSON null still overwrite the default.
    var signatureSet = false
    reader.beginObject()
    // A set bit means the value is absent and its default applies. Starting at -1 sets every bit,
    // and reading identity clears bit 0, which gives 0xfffffffe.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          identity = nullableStringAdapter.fromJson(reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          event = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("event", "event",
              reader)
        }

        2 -> {
          id = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
        }

        3 -> {
          signature = nullableStringAdapter.fromJson(reader)

          signatureSet = true
        }

        4 -> {
          time = timeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("time", "time", reader)
        }

        5 -> {
          type = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("type", "type", reader)
        }

        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe only when identity was read, and in that case the primary
    // constructor needs no default.
    if (mask0 == 0xfffffffe.toInt()) {

      val result = Identify(
        identity = identity
      )

      // Properties missing from the JSON keep whatever value the constructed object already holds.
      result.event = event ?: result.event
      result.id = id ?: result.id
      result.signature = if (signatureSet) signature else result.signature
      result.time = time ?: result.time
      result.type = type ?: result.type
        return result
    }

    // The lookup runs at most once per adapter unless two threads race, and in that case both
    // simply repeat it; the volatile field publishes the result to other threads.
    val localConstructor = this.constructorRef ?:
        Identify::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

    // Identity is passed as null with bit 0 still set, so the constructor substitutes its default,
    // and the trailing null fills the marker parameter.
    val localInstance = localConstructor.newInstance(
        identity, mask0, null
    )

    localInstance.event = event ?: localInstance.event
    localInstance.id = id ?: localInstance.id
    localInstance.signature = if (signatureSet) signature else localInstance.signature
    localInstance.time = time ?: localInstance.time
    localInstance.type = type ?: localInstance.type
    return localInstance
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: Identify?) {
    if (value_ == null) {
      // A null value is handed to Checks.fail, and the return leaves the writer untouched in case
      // that call comes back.
      Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    // All six keys are always written, and a null identity or signature goes out as JSON null.
    writer.beginObject()
    writer.name("identity")
    nullableStringAdapter.toJson(writer, value_.identity)
    writer.name("event")
    stringAdapter.toJson(writer, value_.event)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("signature")
    nullableStringAdapter.toJson(writer, value_.signature)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
