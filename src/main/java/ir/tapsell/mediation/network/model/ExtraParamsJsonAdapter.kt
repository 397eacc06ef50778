/*
 * Reads and writes ExtraParams, whose two map properties both have defaults. fromJson records in a
 * bit mask which keys appeared. When both appeared it calls the primary constructor. Otherwise it
 * calls the synthetic defaults constructor through reflection, cached in constructorRef, so absent
 * keys take their declared defaults. toJson always writes both keys, with null for an absent map.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util as JsonUtil

internal class ExtraParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtraParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("packageParams",
      "developerParams")

  private val nullableMapOfStringBooleanAdapter: JsonAdapter<Map<String, Boolean>?> =
      moshi.adapter(newParameterizedType(Map::class.java, String::class.java,
      Boolean::class.javaObjectType), emptySet(), "packageParams")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "developerParams")

  /**
   * Volatile so a constructor looked up on one thread is seen by others; two first calls racing
   * each do the lookup, which only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<ExtraParams>? = null

  override fun fromJson(reader: JsonReader): ExtraParams {
    var _v0: Map<String, Boolean>? = null
    var _v1: Map<String, String>? = null
    // All bits start set (-1). Reading packageParams clears bit 0 and reading developerParams
    // clears bit 1, so reading both gives -1 and ~1 and ~2 = -4.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _v0 = nullableMapOfStringBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and (1.inv())
        }
        1 -> {
          _v1 = nullableMapOfStringStringAdapter.fromJson(reader)
          _mask0 = _mask0 and (2.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both keys were present. If only packageParams was read, the mask is -2 and the
    // reflective path lets developerParams take its default.
    if (_mask0 == -4) {
      return ExtraParams(
          packageParams = _v0,
          developerParams = _v1
      )
    } else {
      // DefaultConstructorMarker
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ExtraParams> = constructorRef ?:
          ExtraParams::class.java.getDeclaredConstructor(Map::class.java, Map::class.java,
              Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The arguments are the two parsed values, the mask marking which ones to replace with
      // defaults, and null for the marker parameter.
      return localConstructor.newInstance(
          _v0,
          _v1,
          _mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExtraParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("packageParams")
    nullableMapOfStringBooleanAdapter.toJson(writer, value_.packageParams)
    writer.name("developerParams")
    nullableMapOfStringStringAdapter.toJson(writer, value_.developerParams)
    writer.endObject()
  }

  /**
   * The capacity 33 is the exact length of "GeneratedJsonAdapter(ExtraParams)": 20 + 1 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter").append('(').append("ExtraParams").append(')')
    }
}
