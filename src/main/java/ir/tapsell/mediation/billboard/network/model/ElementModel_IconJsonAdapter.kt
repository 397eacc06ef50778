/*
 * Converts JSON objects to and from ElementModel.Icon with Moshi, using per-type delegate adapters
 * built once from the given Moshi instance. fromJson matches each name against the options table,
 * keeps each value in a local, and clears a bit in a mask for each defaultable parameter it reads.
 * It then either calls the constructor directly or calls Kotlin's synthetic defaults constructor
 * through reflection, caching that constructor for later calls. toJson writes every field in a
 * fixed order. A required field that is absent or explicitly null raises Moshi's missing-property
 * or unexpected-null error.
 */
package ir.tapsell.mediation.billboard.network.model

import click.ClickAction
import animation.Animation2
import com.squareup.moshi.internal.Util as EmptyAnnotations
import app.dispatch4.Checks
import color.Color2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil
import shape.RoundedOutline
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import app.bootstrap.AppServices
import app.util2.AppUtils
import jsonhelper.JsonWriterHelper

class ElementModel_IconJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Icon>() {
    /**
     * The position of each name here is the index selectName returns, so it must match the branch
     * number in fromJson; moving a name without renumbering those branches sends values into the
     * wrong field.
     */
    val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "name", "secondaryName", "color", "backgroundColor", "shape")

    /**
     * Reused for both tag and name, since both are non-null strings read and written the same way.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, EmptyAnnotations.NO_ANNOTATIONS, "tag")

    val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, EmptyAnnotations.NO_ANNOTATIONS, "size")

    val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, EmptyAnnotations.NO_ANNOTATIONS, "position")

    val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java, EmptyAnnotations.NO_ANNOTATIONS, "visibility")

    val appearTimeAdapter: JsonAdapter<Spacing> = moshi.adapter(Spacing::class.java, EmptyAnnotations.NO_ANNOTATIONS, "appearTime")

    /**
     * Same TriggerTime class as appearTime, but typed nullable because hideTime accepts a JSON
     * null instead of throwing.
     */
    val hideTimeAdapter: JsonAdapter<Spacing?> = moshi.adapter(Spacing::class.java, EmptyAnnotations.NO_ANNOTATIONS, "hideTime")

    /**
     * Looked up with the primitive boolean class, matching the primitive boolean parameter named
     * in the reflective constructor lookup.
     */
    val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, EmptyAnnotations.NO_ANNOTATIONS, "mandatory")

    val onClickAdapter: JsonAdapter<ClickAction> = moshi.adapter(ClickAction::class.java, EmptyAnnotations.NO_ANNOTATIONS, "onClick")

    /**
     * Requests an adapter for a list of Animation2 by passing a type built from List and
     * Animation2, not the raw List class.
     */
    val appearAnimationsAdapter: JsonAdapter<List<Animation2>> = moshi.adapter(AppUtils.newParameterizedType(List::class.java, Animation2::class.java), EmptyAnnotations.NO_ANNOTATIONS, "appearAnimations")

    /**
     * Differs from stringAdapter only in its nullable type, because secondaryName may be null.
     */
    val secondaryNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, EmptyAnnotations.NO_ANNOTATIONS, "secondaryName")

    /**
     * Shared by color and backgroundColor, which have the same nullable type.
     */
    val colorAdapter: JsonAdapter<Color2?> = moshi.adapter(Color2::class.java, EmptyAnnotations.NO_ANNOTATIONS, "color")

    val shapeAdapter: JsonAdapter<RoundedOutline?> = moshi.adapter(RoundedOutline::class.java, EmptyAnnotations.NO_ANNOTATIONS, "shape")

    /**
     * Reflective defaults constructor, looked up the first time an object lacks a tracked key and
     * reused afterwards. Volatile makes a stored reference visible to other threads; concurrent
     * first calls may each look it up and store it.
     */
    @Volatile
    var cachedConstructor: Constructor<ElementModel.Icon>? = null

    override fun fromJson(reader: JsonReader): ElementModel.Icon {
        // Every local starts null, so after the loop null means the key was absent or held a null
        // the field allows. A duplicate key overwrites the earlier value.
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: Spacing? = null
        var hideTime: Spacing? = null
        var mandatory: Boolean? = null
        var onClick: ClickAction? = null
        var appearAnimations: List<Animation2>? = null
        var name: String? = null
        var secondaryName: String? = null
        var color: Color2? = null
        var backgroundColor: Color2? = null
        var shape: RoundedOutline? = null
        reader.beginObject()
        // All bits start set. Bits 8, 10, 12 and 13 are the parameter positions of
        // appearAnimations, secondaryName, backgroundColor and shape, and each is cleared when its
        // key is read. A bit still set at the end tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names missing from options are skipped together with their values, so extra
                    // JSON keys are ignored.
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
                    // hideTime is not tracked in the mask, so an absent key and an explicit null
                    // both pass null to the constructor.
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
                    // Clears bit 8 (0x100), which marks appearAnimations as supplied.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
                }
                10 -> {
                    secondaryName = secondaryNameAdapter.fromJson(reader)
                    // Clears bit 10 even when the value is null, so an explicit null reaches the
                    // constructor as null instead of the parameter's default.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // color clears no mask bit, so an absent key and a null value both pass null.
                    color = colorAdapter.fromJson(reader)
                }
                12 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    // Clears bit 12 (0x1000) for backgroundColor.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    shape = shapeAdapter.fromJson(reader)
                    // Clears bit 13 (0x2000) for shape.
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // All tracked properties were read: call the constructor directly, else pass the mask to the defaults constructor
        return if (mask0 == 0xffffcaff.toInt()) {
            // Example: with all four tracked keys present, -1 loses bits 8, 10, 12 and 13 and
            // becomes 0xffffcaff. The cast of appearAnimations needs no null check here, because
            // bit 8 is cleared only after a non-null list is stored.
            ElementModel.Icon(
                tag = tag ?: throw JsonUtil.missingProperty("tag", "tag", reader),
                size = size ?: throw JsonUtil.missingProperty("size", "size", reader),
                position = position ?: throw JsonUtil.missingProperty("position", "position", reader),
                visibility = visibility ?: throw JsonUtil.missingProperty("visibility", "visibility", reader),
                appearTime = appearTime ?: throw JsonUtil.missingProperty("appearTime", "appearTime", reader),
                hideTime = hideTime,
                mandatory = mandatory ?: throw JsonUtil.missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw JsonUtil.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation2>,
                name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
                secondaryName = secondaryName,
                color = color,
                backgroundColor = backgroundColor,
                shape = shape
            )
        } else {
            // Example: if shape is absent, bit 13 stays set and mask0 is 0xffffeaff, so this path
            // runs. The listed types must be Icon's parameter types in order, then the Int mask
            // and Moshi's marker class; any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor = cachedConstructor ?: ElementModel.Icon::class.java.getDeclaredConstructor(String::class.java, Size::class.java, Position::class.java, Visibility::class.java, Spacing::class.java, Spacing::class.java, Boolean::class.javaPrimitiveType, ClickAction::class.java, List::class.java, String::class.java, String::class.java, Color2::class.java, Color2::class.java, RoundedOutline::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
            // Required fields are still checked here, so a missing one throws before any object is
            // built. The trailing null fills the marker parameter.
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
                name ?: throw JsonUtil.missingProperty("name", "name", reader),
                secondaryName,
                color,
                backgroundColor,
                shape,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all fourteen fields in options order, passing nullable values to their adapters
     * unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Icon?) {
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
        // Unlike the other fields, mandatory goes through JsonWriterHelper, which also receives
        // the next name, onClick. No separate name call for onClick follows before its value is
        // written.
        JsonWriterHelper.writeField(value_.mandatory, mandatoryAdapter, writer, "onClick")
        onClickAdapter.toJson(writer, (value_.onClick as ClickAction?))
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, (value_.appearAnimations as List<Animation2>?))
        writer.name("name")
        stringAdapter.toJson(writer, (value_.name as String?))
        writer.name("secondaryName")
        secondaryNameAdapter.toJson(writer, (value_.secondaryName as String?))
        writer.name("color")
        colorAdapter.toJson(writer, (value_.color as Color2?))
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, (value_.backgroundColor as Color2?))
        writer.name("shape")
        shapeAdapter.toJson(writer, (value_.shape as RoundedOutline?))
        writer.endObject()
    }

    override fun toString(): String = AppServices.lookupText(39, "GeneratedJsonAdapter(ElementModel.Icon)")
}
