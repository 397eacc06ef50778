/*
 * Converts InAppMessageContent to and from a JSON object with Moshi, using one per-type adapter
 * for each property. toJson writes six keys in a fixed order. fromJson reads keys in any order and
 * records in a bit mask which of the four constructor arguments were present. It then calls either
 * the plain constructor or a cached reflective defaults constructor, and sets position and
 * priority as properties afterwards.
 */
package ir.dorravo.notification.inapp

import app.dispatch4.Checks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.support.InAppAlignment
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil
import jsonhelper.JsonWriterHelper
import text.GeneratedNames

internal class InAppMessageContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InAppMessageContent>() {
    /**
     * selectName returns the index of a key in this list, and the when branches in fromJson use
     * that index, so this order must match those branch numbers; pageHeight is stored in the
     * priority property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "styles", "display_duration",
            "should_vertical_drag_dismiss", "displayLocation", "pageHeight")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "url")

    private val nullableInAppMessageStyleAdapter: JsonAdapter<InAppMessageStyle?>
            = moshi.adapter(InAppMessageStyle::class.java, emptySet(), "style")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "displayDuration")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "dragToDismissEnabled")

    private val positionAdapter: JsonAdapter<InAppAlignment> = moshi.adapter(InAppAlignment::class.java,
            emptySet(), "displayLocation")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "pageHeight")

    @Volatile
    private var constructorRef: Constructor<InAppMessageContent>? = null

    public override fun toString(): String = GeneratedNames.build(41,
        "GeneratedJsonAdapter(InAppMessageContent)")

    public override fun toJson(writer: JsonWriter, value: InAppMessageContent?) {
        // A null value is passed to Checks.fail and nothing is written.
        if (value == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to" +
                    " write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("url")

        this.nullableStringAdapter.toJson(writer, value.url)

        writer.name("styles")

        this.nullableInAppMessageStyleAdapter.toJson(writer, value.style)

        writer.name("display_duration")

        this.nullableLongAdapter.toJson(writer, value.displayDuration)

        writer.name("should_vertical_drag_dismiss")

        // Writes the boolean value, then the name of the next property
        JsonWriterHelper.writeField(value.dragToDismissEnabled, this.booleanAdapter, writer, "displayLocation")

        this.positionAdapter.toJson(writer, value.position)

        writer.name("pageHeight")

        this.intAdapter.toJson(writer, value.priority)

        writer.endObject()
    }

    public override fun fromJson(reader: JsonReader): InAppMessageContent {
        // Starts with every bit set; reading url, styles, display_duration and
        // should_vertical_drag_dismiss clears bits 1, 2, 4 and 8, so a bit left set marks a
        // missing argument.
        var bitCache: Int = -1
        var url: String? = null
        var style: InAppMessageStyle? = null
        var displayDuration: Long? = null
        // Starts as false so the !! below holds; when the key is absent, bit 8 stays set and the
        // defaults constructor replaces this value.
        var dragToDismissEnabled: Boolean? = false
        var displayLocation: InAppAlignment? = null
        var pageHeight: Int? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()

                    reader.skipValue()
                }

                0 -> {
                    url = this.nullableStringAdapter.fromJson(reader)
                    bitCache = bitCache and 1.inv()
                }

                1 -> {
                    style = nullableInAppMessageStyleAdapter.fromJson(reader)
                    bitCache = bitCache and 2.inv()
                }

                2 -> {
                    displayDuration = this.nullableLongAdapter.fromJson(reader)
                    bitCache = bitCache and 4.inv()
                }

                3 -> {
                    // Unlike url, styles and display_duration, an explicit JSON null here throws
                    // unexpectedNull.
                    dragToDismissEnabled =
                        this.booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "dragToDismissEnabled", "should_vertical_drag_dismiss", reader)
                    bitCache = bitCache and 8.inv()
                }

                4 -> {
                    // Not a constructor argument, so no mask bit is cleared; a JSON null still
                    // throws.
                    displayLocation =
                        this.positionAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "displayLocation", "displayLocation", reader)
                }

                5 -> {
                    pageHeight =
                        this.intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                            "pageHeight", "pageHeight", reader)
                }
            }
        }
        reader.endObject()

        val localConstructor: Constructor<InAppMessageContent>
        val result: InAppMessageContent
        // Clearing the low four bits of -1 gives -16, which means all four arguments were read.
        // For example, JSON with only url gives -2, so the reflective path runs.
        if (bitCache == -16) {
            result = InAppMessageContent(url, style, displayDuration, dragToDismissEnabled!!)
        } else {
            // The synthetic constructor takes the four arguments, the int mask and a marker, and
            // Kotlin uses the declared default for each argument whose bit is set.
            localConstructor = this.constructorRef
                ?: InAppMessageContent::class.java.getDeclaredConstructor(
                        String::class.java,
                        InAppMessageStyle::class.java,
                        Long::class.javaObjectType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }

            result = localConstructor.newInstance(url, style, displayDuration,
                    dragToDismissEnabled, bitCache, null)
        }
        // A missing key keeps the value the new object already holds.
        result.position = displayLocation ?: result.position
        result.priority = pageHeight ?: result.priority

        return result
    }
}
