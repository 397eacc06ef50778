/*
 * Converts InAppMessageStyle to and from a two-key JSON object, using one shared nullable Boolean
 * adapter for both flags. fromJson records in a bitmask which keys appeared. That mask chooses
 * between calling the constructor directly and calling the Kotlin default-argument constructor
 * through a reflective handle cached in constructorRef.
 */
package ir.dorravo.notification.inapp

import app.dispatch4.Checks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames

public class InAppMessageStyleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InAppMessageStyle>() {
    /**
     * Indexes 0 and 1 here are the selectName results handled by the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("remove_height_margin",
            "remove_width_margin")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "removeHeightMargin")

    @Volatile
    private var constructorRef: Constructor<InAppMessageStyle>? = null

    public override fun toString(): String = GeneratedNames.build(39,
        "GeneratedJsonAdapter(InAppMessageStyle)")

    public override fun toJson(writer: JsonWriter, value: InAppMessageStyle?) {
        // A null value is handed to Checks.fail, and the method then returns without writing
        // anything.
        if (value == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to" +
                    " write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("remove_height_margin")

        this.nullableBooleanAdapter.toJson(writer, value.removeHeightMargin)

        writer.name("remove_width_margin")

        this.nullableBooleanAdapter.toJson(writer, value.removeWidthMargin)

        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): InAppMessageStyle {
        // Bit 1 clears when remove_height_margin is read and bit 2 when remove_width_margin is
        // read; an unmatched key leaves the mask unchanged.
        var bitCache: Int = -1
        var removeHeightMargin: Boolean? = null
        var removeWidthMargin: Boolean? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()

                    reader.skipValue()
                }

                0 -> {
                    removeHeightMargin = this.nullableBooleanAdapter.fromJson(reader)
                    bitCache = bitCache and 1.inv()
                }

                1 -> {
                    removeWidthMargin = this.nullableBooleanAdapter.fromJson(reader)
                    bitCache = bitCache and 2.inv()
                }
            }
        }
        reader.endObject()

        val localConstructor: Constructor<InAppMessageStyle>
        val result: InAppMessageStyle
        // -4 means both bits are cleared, so both keys were present. With only
        // remove_height_margin present the mask is -1 & ~1 = -2, so the reflective path runs and
        // removeWidthMargin takes its default.
        if (bitCache == -4) {
            result = InAppMessageStyle(removeHeightMargin, removeWidthMargin)
        } else {
            localConstructor = this.constructorRef
                ?: InAppMessageStyle::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }

            // The mask follows the arguments, and the trailing null fills the
            // DEFAULT_CONSTRUCTOR_MARKER slot named in the lookup.
            result = localConstructor.newInstance(removeHeightMargin, removeWidthMargin,
                    bitCache, null)
        }

        return result
    }
}
