/*
 * Converts JSON objects to and from ElementModel.Rectangle with Moshi, using one child adapter per
 * property, each resolved from the Moshi instance when the adapter is built. fromJson keeps every
 * recognised value in a nullable local and tracks appearAnimations and shape in mask0, because
 * they are the parameters whose absence must leave the constructor default in place. When both
 * were read, the constructor is called directly. Otherwise the reflective defaults constructor is
 * resolved once, cached in constructorRef and called with the mask. toJson writes the eleven
 * properties back in options order.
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
import shape.RoundedOutline
import com.squareup.moshi.Types as TypeFactory

class ElementModel_RectangleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ElementModel.Rectangle>() {
    /**
     * The index of each name here is the branch number in fromJson. The shape bit 0x400 and the
     * appearAnimations bit 0x100 are 1 shl their indexes (10 and 8), so the list and the constants
     * must change together.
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
            "backgroundColor",
            "shape",
        )

    private val tagAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            EmptyAnnotations.NO_ANNOTATIONS,
            "tag",
        )

    private val sizeAdapter: JsonAdapter<Size> =
        moshi.adapter<Size>(
            Size::class.java,
            EmptyAnnotations.NO_ANNOTATIONS,
            "size",
        )

    private val positionAdapter: JsonAdapter<Position> =
        moshi.adapter<Position>(
            Position::class.java,
            EmptyAnnotations.NO_ANNOTATIONS,
            "position",
        )

    private val visibilityAdapter: JsonAdapter<Visibility> =
        moshi.adapter<Visibility>(
            Visibility::class.java,
            EmptyAnnotations.NO_ANNOTATIONS,
            "visibility",
        )

    private val appearTimeAdapter: JsonAdapter<Spacing> =
        moshi.adapter<Spacing>(
            Spacing::class.java,
            EmptyAnnotations.NO_ANNOTATIONS,
            "appearTime",
        )

    private val hideTimeAdapter: JsonAdapter<Spacing> =
        moshi.adapter<Spacing>(
            Spacing::class.java,
            EmptyAnnotations.NO_ANNOTATIONS,
            "hideTime",
        )

    /**
     * This adapter is for the primitive boolean type, so mandatory never reaches the model as
     * null; a JSON null is rejected in fromJson.
     */
    private val mandatoryAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(
            Boolean::class.javaPrimitiveType!!,
            EmptyAnnotations.NO_ANNOTATIONS,
            "mandatory",
        )

    private val onClickAdapter: JsonAdapter<ClickAction> =
        moshi.adapter<ClickAction>(
            ClickAction::class.java,
            EmptyAnnotations.NO_ANNOTATIONS,
            "onClick",
        )

    /**
     * The element type is declared nullable here, so the adapter's signature does not promise that
     * entries inside the list are non-null.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation2?>> =
        moshi.adapter<List<Animation2?>>(
            TypeFactory.newParameterizedType(
                MutableList::class.java,
                Animation2::class.java,
            ),
            EmptyAnnotations.NO_ANNOTATIONS,
            "appearAnimations",
        )

    /**
     * backgroundColor is nullable and has no mask bit, so an absent key and an explicit null both
     * give null.
     */
    private val backgroundColorAdapter: JsonAdapter<Color2?> =
        moshi.adapter<Color2?>(
            Color2::class.java,
            EmptyAnnotations.NO_ANNOTATIONS,
            "backgroundColor",
        )

    /**
     * shape is nullable, but reading it still clears its mask bit, so an explicit JSON null
     * replaces whatever default the constructor would supply.
     */
    private val shapeAdapter: JsonAdapter<RoundedOutline?> =
        moshi.adapter<RoundedOutline?>(
            RoundedOutline::class.java,
            EmptyAnnotations.NO_ANNOTATIONS,
            "shape",
        )

    /**
     * This holds the reflected defaults constructor, shared by all parses on this adapter. A race
     * on first use only means it is looked up twice and the same value is stored.
     */
    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<ElementModel.Rectangle>? = null

    /**
     * Parses one object in a single pass. Key order does not matter, and checks for missing
     * required keys are deferred until endObject.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Rectangle {
        // The typed null casts give each local a nullable type, so every branch below can assign
        // to it and the missing-property checks can run later.
        var appearAnimations = null as List<Animation2?>?
        var backgroundColor = null as Color2?
        var shape = null as RoundedOutline?
        var mask0 = -1
        var tag = null as String?
        var size = null as Size?
        var position = null as Position?
        var visibility = null as Visibility?
        var appearTime = null as Spacing?
        var hideTime = null as Spacing?
        var mandatory = null as Boolean?
        var onClick = null as ClickAction?
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options; the name and its whole value are
            // then skipped, so unknown fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required property fails here, before the rest of the
                // object is read.
                0 ->
                    tag =
                        tagAdapter.fromJson(reader)
                            ?: throw AppUtils.unexpectedNull(
                                "tag",
                                "tag",
                                reader,
                            )

                1 ->
                    size =
                        sizeAdapter.fromJson(reader)
                            ?: throw AppUtils.unexpectedNull(
                                "size",
                                "size",
                                reader,
                            )

                2 ->
                    position =
                        positionAdapter.fromJson(reader)
                            ?: throw AppUtils.unexpectedNull(
                                "position",
                                "position",
                                reader,
                            )

                3 ->
                    visibility =
                        visibilityAdapter.fromJson(reader)
                            ?: throw AppUtils.unexpectedNull(
                                "visibility",
                                "visibility",
                                reader,
                            )

                4 ->
                    appearTime =
                        appearTimeAdapter.fromJson(reader)
                            ?: throw AppUtils.unexpectedNull(
                                "appearTime",
                                "appearTime",
                                reader,
                            )

                // hideTime takes null as a value, so no check follows.
                5 -> hideTime = hideTimeAdapter.fromJson(reader)
                6 ->
                    mandatory =
                        mandatoryAdapter.fromJson(reader)
                            ?: throw AppUtils.unexpectedNull(
                                "mandatory",
                                "mandatory",
                                reader,
                            )

                7 ->
                    onClick =
                        onClickAdapter.fromJson(reader)
                            ?: throw AppUtils.unexpectedNull(
                                "onClick",
                                "onClick",
                                reader,
                            )

                // The null check runs before the bit is cleared, so a cleared bit 8 means
                // appearAnimations holds a list, and the !! in the direct call depends on that.
                8 -> {
                    appearAnimations =
                        appearAnimationsAdapter.fromJson(reader)
                            ?: throw AppUtils.unexpectedNull(
                                "appearAnimations",
                                "appearAnimations",
                                reader,
                            )
                    // Clear the default bit of this parameter so the read value is used
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> backgroundColor = backgroundColorAdapter.fromJson(reader)
                10 -> {
                    shape = shapeAdapter.fromJson(reader)
                    // Clear the default bit of this parameter so the read value is used
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // -1281 is -1 with bits 8 and 10 cleared (the inverse of 0x500). If the shape key is
        // missing, the mask is -257, and the reflective branch lets the constructor supply the
        // default shape.
        if (mask0 == -1281) {
            // All parameters with defaults are set, let's create the instance
            return ElementModel.Rectangle(
                tag =
                    tag
                        ?: throw AppUtils.missingProperty("tag", "tag", reader),
                size =
                    size
                        ?: throw AppUtils.missingProperty("size", "size", reader),
                position =
                    position
                        ?: throw AppUtils.missingProperty("position", "position", reader),
                visibility =
                    visibility
                        ?: throw AppUtils.missingProperty("visibility", "visibility", reader),
                appearTime =
                    appearTime
                        ?: throw AppUtils.missingProperty("appearTime", "appearTime", reader),
                hideTime = hideTime,
                mandatory =
                    mandatory
                        ?: throw AppUtils.missingProperty("mandatory", "mandatory", reader),
                onClick =
                    onClick
                        ?: throw AppUtils.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations!!,
                backgroundColor = backgroundColor,
                shape = shape,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            // The lookup runs once per adapter instance; also stores the constructor before it is
            // used.
            if (localConstructor ==
                null
            ) {
                // The parameter types must exactly mirror the constructor: eleven property types,
                // then an Int for the mask, then Moshi's marker class for the synthetic signature.
                localConstructor =
                    ElementModel.Rectangle::class.java.getDeclaredConstructor(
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
                        RoundedOutline::class.java,
                        Int::class.javaPrimitiveType,
                        AppUtils.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            }
            // Nulls for defaulted keys that were not read are passed through, and the constructor
            // replaces them because their bits are still set in mask0.
            return localConstructor.newInstance(
                tag ?: throw AppUtils.missingProperty("tag", "tag", reader),
                size ?: throw AppUtils.missingProperty("size", "size", reader),
                position ?: throw AppUtils.missingProperty("position", "position", reader),
                visibility ?: throw AppUtils.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw AppUtils.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw AppUtils.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw AppUtils.missingProperty("onClick", "onClick", reader),
                appearAnimations,
                backgroundColor,
                shape,
                mask0, // Bits of the parameters that take their default value
                null, // Default constructor marker
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: ElementModel.Rectangle?,
    ) {
        // A null model is refused instead of being written as JSON null; nullSafe() is the wrapper
        // for callers that need that.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Every property is written in options order, nullable ones included. After the null check
        // above, value_ is smart-cast to non-null.
        writer.beginObject()
        writer.name("tag")
        tagAdapter.toJson(writer, value_.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value_.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value_.appearTime)
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, value_.hideTime)
        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value_.mandatory)
        writer.name("onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("backgroundColor")
        backgroundColorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("shape")
        shapeAdapter.toJson(writer, value_.shape)
        writer.endObject()
    }

    /**
     * The capacity of 44 matches the length of the label exactly.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(ElementModel.Rectangle)") }
}
