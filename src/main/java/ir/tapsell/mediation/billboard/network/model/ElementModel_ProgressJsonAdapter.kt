/*
 * Converts JSON objects to and from ElementModel.Progress with Moshi, handing each property to a
 * child adapter that is resolved once from the Moshi instance when the adapter is built. fromJson
 * matches each key to its index in the options table and keeps the value in a nullable local. For
 * appearAnimations, indeterminate, horizontal and fill it also clears a bit in mask0 when the key
 * is read. After the object ends, a fully cleared mask calls the constructor directly. Any other
 * mask goes through the Kotlin synthetic defaults constructor, which is looked up by reflection,
 * cached in constructorRef and called with the mask. toJson writes all fourteen properties in the
 * order of the options table.
 */
package ir.tapsell.mediation.billboard.network.model

import click.ClickAction
import animation.Animation2
import com.squareup.moshi.internal.Util as EmptyAnnotations
import color.Color2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as AppUtils
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import com.squareup.moshi.Types as TypeFactory

class ElementModel_ProgressJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ElementModel.Progress>() {
    /**
     * Each name's position is the index selectName returns in fromJson. For a property with a
     * default, the mask bit cleared is 1 shl that index, so appearAnimations at index 8 clears
     * 0x100. Reordering this list means changing the when branches and the mask constants as well.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "tag",
            "size",
            "position",
            "visibility",
            "appearTime",
            "hideTime",
            "mandatory",
            "onClick",
            "appearAnimations",
            "progressColor",
            "trackColor",
            "indeterminate",
            "horizontal",
            "fill",
        )

    private val tagAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, EmptyAnnotations.NO_ANNOTATIONS, "tag")

    private val sizeAdapter: JsonAdapter<Size> =
        moshi.adapter<Size>(Size::class.java, EmptyAnnotations.NO_ANNOTATIONS, "size")

    private val positionAdapter: JsonAdapter<Position> =
        moshi.adapter<Position>(Position::class.java, EmptyAnnotations.NO_ANNOTATIONS, "position")

    private val visibilityAdapter: JsonAdapter<Visibility> =
        moshi.adapter<Visibility>(Visibility::class.java, EmptyAnnotations.NO_ANNOTATIONS, "visibility")

    private val appearTimeAdapter: JsonAdapter<Spacing> =
        moshi.adapter<Spacing>(Spacing::class.java, EmptyAnnotations.NO_ANNOTATIONS, "appearTime")

    private val hideTimeAdapter: JsonAdapter<Spacing> =
        moshi.adapter<Spacing>(Spacing::class.java, EmptyAnnotations.NO_ANNOTATIONS, "hideTime")

    /**
     * This one primitive Boolean adapter is shared by mandatory, indeterminate and horizontal in
     * both directions. The "mandatory" label only names the first property that uses it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, EmptyAnnotations.NO_ANNOTATIONS, "mandatory")

    private val onClickAdapter: JsonAdapter<ClickAction> =
        moshi.adapter<ClickAction>(ClickAction::class.java, EmptyAnnotations.NO_ANNOTATIONS, "onClick")

    /**
     * The raw List type is built with Types because a Kotlin List<Animation2> class literal cannot
     * carry its element type at runtime.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation2>> =
        moshi.adapter<List<Animation2>>(
            TypeFactory.newParameterizedType(
                MutableList::class.java,
                Animation2::class.java
            ), EmptyAnnotations.NO_ANNOTATIONS, "appearAnimations"
        )

    /**
     * progressColor and trackColor share this adapter, and neither branch rejects null, so both
     * colours may be missing or explicitly null.
     */
    private val colorAdapter: JsonAdapter<Color2> =
        moshi.adapter<Color2>(Color2::class.java, EmptyAnnotations.NO_ANNOTATIONS, "progressColor")

    /**
     * This adapter uses the boxed Boolean type, so unlike booleanAdapter it lets a JSON null for
     * fill reach the constructor as null.
     */
    private val fillAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, EmptyAnnotations.NO_ANNOTATIONS, "fill")

    @Volatile
    private var constructorRef: Constructor<ElementModel.Progress>? = null

    /**
     * Reads one JSON object in any key order. Required properties are checked only after the whole
     * object has been read, so a missing key is reported at the end and not where it would have
     * appeared.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Progress {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: Spacing? = null
        var hideTime: Spacing? = null
        var mandatory: Boolean? = null
        var onClick: ClickAction? = null
        var appearAnimations: List<Animation2>? = null
        var progressColor: Color2? = null
        var trackColor: Color2? = null
        // These two start as false, not null, because the reflective call passes them to primitive
        // boolean parameters, and unboxing a null there would fail. Their set mask bits still make
        // the constructor use its own defaults.
        var indeterminate: Boolean? = false
        var horizontal: Boolean? = false
        var fill: Boolean? = null
        // All 32 bits start set, and a set bit i tells the defaults constructor to replace
        // parameter i with its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any key that is not in options, and that key is then skipped
            // along with its whole value, so extra fields in the payload are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tag = tagAdapter.fromJson(reader)
                    if (tag == null) {
                        // An explicit JSON null for a non-nullable property fails at once, with
                        // the reader's current path in the exception.
                        throw AppUtils.unexpectedNull("tag", "tag", reader)
                    }
                }

                1 -> {
                    size = sizeAdapter.fromJson(reader)
                    if (size == null) {
                        throw AppUtils.unexpectedNull("size", "size", reader)
                    }
                }

                2 -> {
                    position = positionAdapter.fromJson(reader)
                    if (position == null) {
                        throw AppUtils.unexpectedNull("position", "position", reader)
                    }
                }

                3 -> {
                    visibility = visibilityAdapter.fromJson(reader)
                    if (visibility == null) {
                        throw AppUtils.unexpectedNull("visibility", "visibility", reader)
                    }
                }

                4 -> {
                    appearTime = appearTimeAdapter.fromJson(reader)
                    if (appearTime == null) {
                        throw AppUtils.unexpectedNull("appearTime", "appearTime", reader)
                    }
                }

                5 -> {
                    // hideTime accepts null and has no mask bit, so an absent key and a null value
                    // both leave it null.
                    hideTime = hideTimeAdapter.fromJson(reader)
                }

                6 -> {
                    mandatory = booleanAdapter.fromJson(reader)
                    if (mandatory == null) {
                        throw AppUtils.unexpectedNull("mandatory", "mandatory", reader)
                    }
                }

                7 -> {
                    onClick = onClickAdapter.fromJson(reader)
                    if (onClick == null) {
                        throw AppUtils.unexpectedNull("onClick", "onClick", reader)
                    }
                }

                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader)
                    if (appearAnimations == null) {
                        throw AppUtils.unexpectedNull(
                            "appearAnimations", "appearAnimations",
                            reader
                        )
                    }

                    // This is reached only after the null check, so a cleared bit 8 guarantees
                    // that appearAnimations is non-null. The direct-construction path relies on
                    // that for its !!.
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    progressColor = colorAdapter.fromJson(reader)
                }

                10 -> {
                    trackColor = colorAdapter.fromJson(reader)
                }

                11 -> {
                    indeterminate = booleanAdapter.fromJson(reader)
                    if (indeterminate == null) {
                        throw AppUtils.unexpectedNull(
                            "indeterminate", "indeterminate",
                            reader
                        )
                    }

                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    horizontal = booleanAdapter.fromJson(reader)
                    if (horizontal == null) {
                        throw AppUtils.unexpectedNull("horizontal", "horizontal", reader)
                    }

                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    fill = fillAdapter.fromJson(reader)
                    // fill clears its bit even when the value read is null, so an explicit null
                    // overrides the constructor default.
                    mask0 = mask0 and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // -14593 is -1 with bits 8, 11, 12 and 13 cleared (the inverse of 0x3900), meaning all
        // four defaulted keys were present. If only fill is missing, the mask is -6401 and parsing
        // takes the reflective branch.
        if (mask0 == -14593) {
            // All parameters with defaults are set, let's create the instance

            if (tag == null) {
                // Required keys are checked in constructor order, so when several are absent only
                // the first one, starting from tag, is reported.
                throw AppUtils.missingProperty("tag", "tag", reader)
            }
            if (size == null) {
                throw AppUtils.missingProperty("size", "size", reader)
            }
            if (position == null) {
                throw AppUtils.missingProperty("position", "position", reader)
            }
            if (visibility == null) {
                throw AppUtils.missingProperty("visibility", "visibility", reader)
            }
            if (appearTime == null) {
                throw AppUtils.missingProperty("appearTime", "appearTime", reader)
            }
            if (mandatory == null) {
                throw AppUtils.missingProperty("mandatory", "mandatory", reader)
            }
            if (onClick == null) {
                throw AppUtils.missingProperty("onClick", "onClick", reader)
            }

            return ElementModel.Progress(
                tag = tag,
                size = size,
                position = position,
                visibility = visibility,
                appearTime = appearTime,
                hideTime = hideTime,
                mandatory = mandatory,
                onClick = onClick,
                appearAnimations = appearAnimations!!,
                progressColor = progressColor,
                trackColor = trackColor,
                indeterminate = indeterminate!!,
                horizontal = horizontal!!,
                fill = fill,
            )
        } else {
            // Some defaulted key was absent, so the synthetic constructor must fill in the default
            // for each bit still set in mask0.
            var localConstructor: Constructor<ElementModel.Progress>? = this.constructorRef
            if (localConstructor == null) {
                // The argument types must match the declared constructor exactly: the fourteen
                // property types in order, then the Int mask, then Moshi's marker class.
                // MutableList::class.java is java.util.List at runtime.
                localConstructor =
                    ElementModel.Progress::class.java.getDeclaredConstructor(
                        String::class.java,
                        Size::class.java,
                        Position::class.java,
                        Visibility::class.java,
                        Spacing::class.java,
                        Spacing::class.java,
                        Boolean::class.javaPrimitiveType,
                        ClickAction::class.java,
                        MutableList::class.java,
                        Color2::class.java,
                        Color2::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        AppUtils.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                this.constructorRef = localConstructor
            }
            // The mask covers only defaulted parameters, so the required ones are still checked
            // here before the reflective call.
            val tmpTag = tag ?: throw AppUtils.missingProperty("tag", "tag", reader)
            val tmpSize = size ?: throw AppUtils.missingProperty("size", "size", reader)
            val tmpPosition = position ?: throw AppUtils.missingProperty("position", "position", reader)
            val tmpVisibility = visibility ?: throw AppUtils.missingProperty("visibility", "visibility", reader)
            val tmpAppearTime = appearTime ?: throw AppUtils.missingProperty("appearTime", "appearTime", reader)
            val tmpMandatory = mandatory ?: throw AppUtils.missingProperty("mandatory", "mandatory", reader)
            val tmpOnClick = onClick ?: throw AppUtils.missingProperty("onClick", "onClick", reader)
            // For defaulted keys that were never read, the placeholder values passed here (null,
            // or false for the primitive booleans) are ignored because their bits are still set.
            val localInstance = localConstructor.newInstance(
                tmpTag,
                tmpSize,
                tmpPosition,
                tmpVisibility,
                tmpAppearTime,
                hideTime,
                tmpMandatory,
                tmpOnClick,
                appearAnimations,
                progressColor,
                trackColor,
                indeterminate,
                horizontal,
                fill,

                mask0, // Bits of the parameters that take their default value
                null, // Default constructor marker
            )
            return localInstance
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ElementModel.Progress?) {
        // A null value is rejected instead of being written as JSON null; callers that need nulls
        // wrap this adapter with nullSafe().
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Properties are written in a fixed order, nullable ones included, so the output does not
        // depend on the order of keys in the input.
        writer.beginObject()
        writer.name("tag")
        tagAdapter.toJson(writer, value.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, value.size)
        writer.name("position")
        positionAdapter.toJson(writer, value.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value.appearTime)
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, value.hideTime)
        writer.name("mandatory")
        booleanAdapter.toJson(writer, value.mandatory)
        writer.name("onClick")
        onClickAdapter.toJson(writer, value.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value.appearAnimations)
        writer.name("progressColor")
        colorAdapter.toJson(writer, value.progressColor)
        writer.name("trackColor")
        colorAdapter.toJson(writer, value.trackColor)
        writer.name("indeterminate")
        booleanAdapter.toJson(writer, value.indeterminate)
        writer.name("horizontal")
        booleanAdapter.toJson(writer, value.horizontal)
        writer.name("fill")
        fillAdapter.toJson(writer, value.fill)
        writer.endObject()
    }

    /**
     * The builder capacity of 43 is exactly the length of the fixed label.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(ElementModel.Progress)") }
}
