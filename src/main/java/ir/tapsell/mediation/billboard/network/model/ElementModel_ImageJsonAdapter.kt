/*
 * Converts JSON objects to and from ElementModel.Image with Moshi, using per-type delegate
 * adapters built once from the given Moshi instance. fromJson reads names through the options
 * table into locals and clears mask bits for the four parameters that have defaults. Once the
 * object ends, it calls the constructor directly when all four were present, otherwise a cached
 * reflective defaults constructor. toJson writes the thirteen fields in the same order. A required
 * field that is absent or explicitly null raises Moshi's missing-property or unexpected-null
 * error.
 */
package ir.tapsell.mediation.billboard.network.model

import click.ClickAction
import animation.Animation2
import com.squareup.moshi.internal.Util as EmptyAnnotations
import billboard.ScaleType
import app.dispatch4.Checks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil
import placeholder.Placeholder
import shape.RoundedOutline
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import app.bootstrap.AppServices
import app.util2.AppUtils
import jsonhelper.JsonWriterHelper

class ElementModel_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Image>() {
    /**
     * Each name's position is the index selectName returns and must equal its branch number in
     * fromJson; inserting a name here means renumbering every later branch.
     */
    val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "url", "placeholder", "shape", "contentScale")

    /**
     * Reused for tag and url, both non-null strings.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, EmptyAnnotations.NO_ANNOTATIONS, "tag")

    val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, EmptyAnnotations.NO_ANNOTATIONS, "size")

    val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, EmptyAnnotations.NO_ANNOTATIONS, "position")

    val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java, EmptyAnnotations.NO_ANNOTATIONS, "visibility")

    val appearTimeAdapter: JsonAdapter<Spacing> = moshi.adapter(Spacing::class.java, EmptyAnnotations.NO_ANNOTATIONS, "appearTime")

    /**
     * Nullable variant of the TriggerTime adapter, so a JSON null for hideTime is kept instead of
     * rejected.
     */
    val hideTimeAdapter: JsonAdapter<Spacing?> = moshi.adapter(Spacing::class.java, EmptyAnnotations.NO_ANNOTATIONS, "hideTime")

    val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, EmptyAnnotations.NO_ANNOTATIONS, "mandatory")

    val onClickAdapter: JsonAdapter<ClickAction> = moshi.adapter(ClickAction::class.java, EmptyAnnotations.NO_ANNOTATIONS, "onClick")

    val appearAnimationsAdapter: JsonAdapter<List<Animation2>> = moshi.adapter(AppUtils.newParameterizedType(List::class.java, Animation2::class.java), EmptyAnnotations.NO_ANNOTATIONS, "appearAnimations")

    /**
     * Placeholder, shape and contentScale adapters are typed nullable, so a JSON null for those
     * keys is stored as null instead of throwing.
     */
    val placeholderAdapter: JsonAdapter<Placeholder?> = moshi.adapter(Placeholder::class.java, EmptyAnnotations.NO_ANNOTATIONS, "placeholder")

    val shapeAdapter: JsonAdapter<RoundedOutline?> = moshi.adapter(RoundedOutline::class.java, EmptyAnnotations.NO_ANNOTATIONS, "shape")

    val contentScaleAdapter: JsonAdapter<ScaleType?> = moshi.adapter(ScaleType::class.java, EmptyAnnotations.NO_ANNOTATIONS, "contentScale")

    /**
     * Cached reflective defaults constructor; the first object missing a tracked key triggers the
     * lookup, and later ones reuse it. Volatile publishes the stored reference to other threads.
     */
    @Volatile
    var cachedConstructor: Constructor<ElementModel.Image>? = null

    override fun fromJson(reader: JsonReader): ElementModel.Image {
        // Locals start null so an absent key stays distinguishable from a value read; a repeated
        // key overwrites the earlier one.
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: Spacing? = null
        var hideTime: Spacing? = null
        var mandatory: Boolean? = null
        var onClick: ClickAction? = null
        var appearAnimations: List<Animation2>? = null
        var url: String? = null
        var placeholder: Placeholder? = null
        var shape: RoundedOutline? = null
        var contentScale: ScaleType? = null
        reader.beginObject()
        // Bits 8, 10, 11 and 12 belong to appearAnimations, placeholder, shape and contentScale.
        // Each bit still set when the object ends makes the defaults constructor use that
        // parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped, so extra keys do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tag = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("tag", "tag", reader)
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("size", "size", reader)
                }
                2 -> {
                    position = positionAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("position", "position", reader)
                }
                3 -> {
                    visibility = visibilityAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("visibility", "visibility", reader)
                }
                4 -> {
                    appearTime = appearTimeAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("appearTime", "appearTime", reader)
                }
                5 -> {
                    // hideTime clears no mask bit; absent and null both pass null.
                    hideTime = hideTimeAdapter.fromJson(reader)
                }
                6 -> {
                    mandatory = mandatoryAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("mandatory", "mandatory", reader)
                }
                7 -> {
                    onClick = onClickAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("onClick", "onClick", reader)
                }
                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("appearAnimations", "appearAnimations", reader)
                    // Clears bit 8 (0x100) for appearAnimations.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // A missing or null url fails; it has no default slot in the mask.
                    url = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("url", "url", reader)
                }
                10 -> {
                    placeholder = placeholderAdapter.fromJson(reader)
                    // Clears bit 10 even for a JSON null, so explicit null overrides the default.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    shape = shapeAdapter.fromJson(reader)
                    // Clears bit 11 (0x800) for shape.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    contentScale = contentScaleAdapter.fromJson(reader)
                    // Clears bit 12 (0x1000) for contentScale.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // All tracked properties were read: call the constructor directly, else pass the mask to the defaults constructor
        return if (mask0 == 0xffffe2ff.toInt()) {
            // Example: all four tracked keys present turns -1 into 0xffffe2ff, so the direct call
            // runs. Casting appearAnimations is safe because bit 8 clears only after a non-null
            // list is stored.
            ElementModel.Image(
                tag = tag ?: throw JsonUtil.missingProperty("tag", "tag", reader),
                size = size ?: throw JsonUtil.missingProperty("size", "size", reader),
                position = position ?: throw JsonUtil.missingProperty("position", "position", reader),
                visibility = visibility ?: throw JsonUtil.missingProperty("visibility", "visibility", reader),
                appearTime = appearTime ?: throw JsonUtil.missingProperty("appearTime", "appearTime", reader),
                hideTime = hideTime,
                mandatory = mandatory ?: throw JsonUtil.missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw JsonUtil.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation2>,
                url = url ?: throw JsonUtil.missingProperty("url", "url", reader),
                placeholder = placeholder,
                shape = shape,
                contentScale = contentScale
            )
        } else {
            // Example: if contentScale is absent, bit 12 stays set and mask0 is 0xfffff2ff, so
            // this path runs. The parameter types must follow Image's constructor order, then the
            // Int mask and Moshi's marker class, or the lookup throws NoSuchMethodException.
            val localConstructor = cachedConstructor ?: ElementModel.Image::class.java.getDeclaredConstructor(String::class.java, Size::class.java, Position::class.java, Visibility::class.java, Spacing::class.java, Spacing::class.java, Boolean::class.javaPrimitiveType, ClickAction::class.java, List::class.java, String::class.java, Placeholder::class.java, RoundedOutline::class.java, ScaleType::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
            // Required fields are checked before construction. mask0 picks which arguments take
            // defaults, and null fills the marker slot.
            localConstructor.newInstance(
                tag ?: throw JsonUtil.missingProperty("tag", "tag", reader),
                size ?: throw JsonUtil.missingProperty("size", "size", reader),
                position ?: throw JsonUtil.missingProperty("position", "position", reader),
                visibility ?: throw JsonUtil.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw JsonUtil.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw JsonUtil.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw JsonUtil.missingProperty("onClick", "onClick", reader),
                appearAnimations,
                url ?: throw JsonUtil.missingProperty("url", "url", reader),
                placeholder,
                shape,
                contentScale,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the thirteen fields in options order, handing nullable values to their adapters
     * unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Image?) {
        // Null input goes to Checks.fail, and this method then writes nothing.
        if (value_ == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, (value_.tag as String?))
        writer.name("size")
        sizeAdapter.toJson(writer, (value_.size as Size?))
        writer.name("position")
        positionAdapter.toJson(writer, (value_.position as Position?))
        writer.name("visibility")
        visibilityAdapter.toJson(writer, (value_.visibility as Visibility?))
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, (value_.appearTime as Spacing?))
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, (value_.hideTime as Spacing?))
        writer.name("mandatory")
        // mandatory goes through JsonWriterHelper, which also receives the name onClick. No
        // separate name call for onClick follows before its value is written.
        JsonWriterHelper.writeField(value_.mandatory, mandatoryAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, (value_.onClick as ClickAction?))
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, (value_.appearAnimations as List<Animation2>?))
        writer.name("url")
        stringAdapter.toJson(writer, (value_.url as String?))
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, (value_.placeholder as Placeholder?))
        writer.name("shape")
        shapeAdapter.toJson(writer, (value_.shape as RoundedOutline?))
        writer.name("contentScale")
        contentScaleAdapter.toJson(writer, (value_.contentScale as ScaleType?))
        writer.endObject()
    }

    override fun toString(): String = AppServices.lookupText(40, "GeneratedJsonAdapter(ElementModel.Image)")
}
