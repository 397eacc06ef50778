/*
 * Converts AdOptions.Native to and from a JSON object whose only key, autoPlay, may be absent.
 * fromJson records in mask0 whether autoPlay was read. If it was, the plain constructor is called;
 * if not, the Kotlin defaults constructor, cached in constructorRef, is invoked so that the
 * declared default of false applies.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AdOptions_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<AdOptions.Native>() {
  private val options: JsonReader.Options = JsonReader.Options.of("autoPlay")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "autoPlay")

  @Volatile
  private var constructorRef: Constructor<AdOptions.Native>? = null

  /**
   * 38 characters: a 21-character prefix, the 16-character class name and one parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AdOptions.Native").append(')')
    }

  override fun fromJson(reader: JsonReader): AdOptions.Native {
    var autoPlay: Boolean = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          autoPlay = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("autoPlay", "autoPlay",
              reader)
          // Clears bit 0: -1 ANDed with 0xfffffffe gives 0xfffffffe, which records autoPlay as
          // supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} leaves mask0 at -1, so the else branch runs and autoPlay comes from the
    // declared default, false.
    return if (mask0 == 0xfffffffe.toInt()) {
      AdOptions.Native(
          autoPlay = autoPlay
      )
    }
    else {
      // "autoPlay" was absent: use the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<AdOptions.Native> = this.constructorRef ?:
          AdOptions.Native::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Passes the placeholder autoPlay with mask bit 0 still set, so the constructor substitutes
      // the default; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          autoPlay,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AdOptions.Native?) {
    // Null is refused here; callers use nullSafe() to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("autoPlay")
    booleanAdapter.toJson(writer, value_.autoPlay)
    writer.endObject()
  }
}
