/*
 * Converts a Button element between JSON objects and Button instances with Moshi, handing each
 * property to a sub-adapter fetched from the Moshi instance once, at construction. fromJson
 * matches keys against a fixed name table and reads each value with its adapter. It throws on an
 * explicit null for a non-nullable property, and it tracks in an Int bitmask which defaulted
 * properties it has seen. When every defaulted property was present it calls the primary
 * constructor directly. Otherwise it looks up Button's synthetic defaults constructor by
 * reflection, caches it, and invokes it with the mask. toJson emits the properties back in the
 * same order as the name table.
 */
package ir.tapsell.mediation.billboard.network.model

import click.ClickAction
import com.squareup.moshi.internal.Util as AdapterUtils
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import animation.Animation2
import billboard.Gravity
import billboard.TextTruncation
import color.Color2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import dimension.Dimension
import app.dispatch4.Checks as ErrorUtils
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.network.model.ElementModel.Button
import java.lang.reflect.Constructor
import shape.RoundedOutline
import text.GeneratedNames as StringUtils
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import app.util2.AppUtils
import jsonhelper.JsonWriterHelper

/**
 * Keeps one sub-adapter per property slot, but the same adapter serves several properties where
 * their types coincide, so a change to one of these fields affects every property that uses it.
 */
class ElementModel_ButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Button>() {
    /**
     * The position of each name is the index selectName returns, and that index picks the matching
     * when branch in fromJson, so reordering this list without renumbering those branches routes
     * values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag", "size", "position", "visibility", "appearTime",
        "hideTime", "mandatory", "onClick", "appearAnimations", "text",
        "bgColor", "txtColor", "txtFontName", "txtAlignment", "txtSize",
        "txtMaxLines", "txtEllipsize", "removeFontPadding", "shape"
    )

    /**
     * Reads and writes all three String properties: tag, text and txtFontName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "tag"
    )

    private val sizeAdapter: JsonAdapter<Size> = moshi.adapter<Size>(
        Size::class.java,
        emptySet(), "size"
    )

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter<Position>(
        Position::class.java,
        emptySet(), "position"
    )

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter<Visibility>(
        Visibility::class.java, emptySet(),
        "visibility"
    )

    /**
     * appearTime and hideTime each get their own adapter instance, although both are requested for
     * the same Spacing type.
     */
    private val appearTimeAdapter: JsonAdapter<Spacing> = moshi.adapter<Spacing>(
        Spacing::class.java, emptySet(),
        "appearTime"
    )

    private val hideTimeAdapter: JsonAdapter<Spacing> = moshi.adapter<Spacing>(
        Spacing::class.java, emptySet(),
        "hideTime"
    )

    /**
     * Non-null Boolean adapter for mandatory, which maps to the primitive boolean slot in
     * PARAMETER_TYPES.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(),
        "mandatory"
    )

    private val onClickAdapter: JsonAdapter<ClickAction> = moshi.adapter<ClickAction>(
        ClickAction::class.java, emptySet(),
        "onClick"
    )

    private val appearAnimationsAdapter: JsonAdapter<List<Animation2>> = moshi.adapter<List<Animation2>>(
        AppUtils.newParameterizedType(List::class.java, Animation2::class.java),
        emptySet(), "appearAnimations"
    )

    /**
     * Used for both bgColor and txtColor, since both are Color2.
     */
    private val backgroundColorAdapter: JsonAdapter<Color2> = moshi.adapter<Color2>(
        Color2::class.java,
        emptySet(), "backgroundColor"
    )

    private val textAlignmentAdapter: JsonAdapter<Gravity> = moshi.adapter<Gravity>(
        Gravity::class.java,
        emptySet(), "textAlignment"
    )

    private val textSizeAdapter: JsonAdapter<Dimension> = moshi.adapter<Dimension>(
        Dimension::class.java,
        emptySet(), "textSize"
    )

    /**
     * Requested with the boxed Integer class so that txtMaxLines can be null; this matches the
     * Integer object slot in PARAMETER_TYPES.
     */
    private val textMaxLinesAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(),
        "textMaxLines"
    )

    private val textEllipsizeAdapter: JsonAdapter<TextTruncation> = moshi.adapter<TextTruncation>(
        TextTruncation::class.java, emptySet(),
        "textEllipsize"
    )

    /**
     * Boxed Boolean so that removeFontPadding can be null, unlike mandatory, which uses the
     * primitive slot.
     */
    private val removeFontPaddingAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "removeFontPadding"
    )

    private val shapeAdapter: JsonAdapter<RoundedOutline> = moshi.adapter<RoundedOutline>(
        RoundedOutline::class.java, emptySet(),
        "shape"
    )

    /**
     * Caches the reflective defaults constructor after the first parse that needs it; Volatile
     * makes a value stored by one thread visible to others, and if two threads race, each one only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Button>? = null

    /**
     * Every local starts as null so that an absent key can be told apart from a present one;
     * required properties that have no default are only checked after endObject, once the whole
     * object has been consumed.
     */
    override fun fromJson(jsonReader: JsonReader): Button {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: Spacing? = null
        var hideTime: Spacing? = null
        var mandatory: Boolean? = null
        var onClick: ClickAction? = null
        var appearAnimations: List<Animation2>? = null
        var text: String? = null
        var bgColor: Color2? = null
        var txtColor: Color2? = null
        var txtFontName: String? = null
        var txtAlignment: Gravity? = null
        var txtSize: Dimension? = null
        var txtMaxLines: Int? = null
        var txtEllipsize: TextTruncation? = null
        var removeFontPadding: Boolean? = null
        var shape: RoundedOutline? = null
        // Each property that has a default value clears its bit once it has been read
        var mask0 = -1
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload do not make parsing fail.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }

                // tag has no default: an explicit null throws at once, and its bit 0 is never
                // cleared, so an absent tag is caught after the loop instead.
                0 -> {
                    tag = this.stringAdapter.fromJson(jsonReader)
                    if (tag == null) {
                        throw unexpectedNull("tag", "tag", jsonReader)
                    }
                }

                1 -> {
                    size = this.sizeAdapter.fromJson(jsonReader)
                    if (size == null) {
                        throw unexpectedNull("size", "size", jsonReader)
                    }
                    // -3 is ~2: this clears bit 1, matching size as the second constructor
                    // parameter (bit n corresponds to parameter index n).
                    mask0 = mask0 and -3
                }

                2 -> {
                    position = this.positionAdapter.fromJson(jsonReader)
                    if (position == null) {
                        throw unexpectedNull("position", "position", jsonReader)
                    }
                    mask0 = mask0 and -5
                }

                3 -> {
                    visibility = this.visibilityAdapter.fromJson(jsonReader)
                    if (visibility == null) {
                        throw unexpectedNull("visibility", "visibility", jsonReader)
                    }
                }

                4 -> {
                    appearTime = this.appearTimeAdapter.fromJson(jsonReader)
                    if (appearTime == null) {
                        throw unexpectedNull("appearTime", "appearTime", jsonReader)
                    }
                }

                // hideTime accepts null and owns no mask bit, so a missing or null hideTime
                // reaches either constructor as null.
                5 -> hideTime = this.hideTimeAdapter.fromJson(jsonReader)
                6 -> {
                    mandatory = this.booleanAdapter.fromJson(jsonReader)
                    if (mandatory == null) {
                        throw unexpectedNull("mandatory", "mandatory", jsonReader)
                    }
                }

                7 -> {
                    onClick = this.onClickAdapter.fromJson(jsonReader)
                    if (onClick == null) {
                        throw unexpectedNull("onClick", "onClick", jsonReader)
                    }
                }

                8 -> {
                    appearAnimations = this.appearAnimationsAdapter.fromJson(jsonReader)
                    if (appearAnimations == null) {
                        throw unexpectedNull(
                            "appearAnimations",
                            "appearAnimations", jsonReader
                        )
                    }
                    // -257 is ~256, which clears bit 8 for appearAnimations, the ninth constructor
                    // parameter.
                    mask0 = mask0 and -257
                }

                9 -> {
                    text = this.stringAdapter.fromJson(jsonReader)
                    if (text == null) {
                        throw unexpectedNull("text", "text", jsonReader)
                    }
                    mask0 = mask0 and -513
                }

                10 -> {
                    bgColor = this.backgroundColorAdapter.fromJson(jsonReader)
                    // bgColor may be an explicit JSON null and still clears bit 10, so a null sent
                    // in the payload replaces the constructor default rather than falling back to
                    // it.
                    mask0 = mask0 and -1025
                }

                11 -> {
                    // txtColor is read with the same Color2 adapter as bgColor and clears bit 11.
                    txtColor = this.backgroundColorAdapter.fromJson(jsonReader)
                    mask0 = mask0 and -2049
                }

                12 -> {
                    txtFontName = this.stringAdapter.fromJson(jsonReader)
                    if (txtFontName == null) {
                        // The error names the property textFontName and the JSON key txtFontName.
                        throw unexpectedNull("textFontName", "txtFontName", jsonReader)
                    }
                    mask0 = mask0 and -4097
                }

                13 -> {
                    txtAlignment = this.textAlignmentAdapter.fromJson(jsonReader)
                    if (txtAlignment == null) {
                        throw unexpectedNull(
                            "textAlignment",
                            "txtAlignment", jsonReader
                        )
                    }
                    mask0 = mask0 and -8193
                }

                14 -> {
                    txtSize = this.textSizeAdapter.fromJson(jsonReader)
                    mask0 = mask0 and -16385
                }

                15 -> {
                    txtMaxLines = this.textMaxLinesAdapter.fromJson(jsonReader)
                    mask0 = mask0 and -32769
                }

                16 -> {
                    txtEllipsize = this.textEllipsizeAdapter.fromJson(jsonReader)
                    mask0 = mask0 and -65537
                }

                17 -> {
                    removeFontPadding = this.removeFontPaddingAdapter.fromJson(jsonReader)
                    mask0 = mask0 and -131073
                }

                18 -> {
                    shape = this.shapeAdapter.fromJson(jsonReader)
                    mask0 = mask0 and -262145
                }
            }
        }
        jsonReader.endObject()
        // -524039 is ~524038, where 524038 = 2 + 4 + 524032 (bits 8 through 18). Equality means
        // every defaulted property was read and null-checked where required, which justifies the
        // !! operands below.
        if (mask0 == -524039) {
            // Required properties are checked in a fixed order, so when several are missing, only
            // the first one in this order is reported.
            if (tag == null) {
                throw missingProperty("tag", "tag", jsonReader)
            }
            if (visibility == null) {
                throw missingProperty(
                    "visibility",
                    "visibility", jsonReader
                )
            }

            if (appearTime == null) {
                throw missingProperty(
                    "appearTime",
                    "appearTime", jsonReader
                )
            }

            if (mandatory == null) {
                throw missingProperty(
                    "mandatory",
                    "mandatory", jsonReader
                )
            }

            if (onClick == null) {
                throw missingProperty(
                    "onClick",
                    "onClick", jsonReader
                )
            }
            // Arguments follow constructor order; hideTime and the nullable styling fields such as
            // bgColor or shape may still be null here.
            return Button(
                tag, size!!, position!!, visibility, appearTime,
                hideTime, mandatory, onClick, appearAnimations!!, text!!, bgColor,
                txtColor, txtFontName!!, txtAlignment!!, txtSize, txtMaxLines,
                txtEllipsize, removeFontPadding, shape
            )
        } else {
            // Some properties were absent: the synthetic constructor fills in their defaults from the mask
            var constructor = this.constructorRef
            // The lookup uses PARAMETER_TYPES, so it finds the constructor only while that array
            // matches Button's declared parameters exactly.
            if (constructor == null) {
                constructor = Button::class.java.getDeclaredConstructor(
                    *PARAMETER_TYPES
                )
                this.constructorRef = constructor
            }
            // The same required checks are repeated on this branch because it runs whenever any
            // defaulted property is absent; mandatory must be non-null here, as newInstance has to
            // unbox it into a primitive boolean.
            if (tag == null) {
                throw missingProperty("tag", "tag", jsonReader)
            } else {
                return if (visibility == null) {
                    throw missingProperty("visibility", "visibility", jsonReader)
                } else if (appearTime == null) {
                    throw missingProperty("appearTime", "appearTime", jsonReader)
                } else if (mandatory == null) {
                    throw missingProperty("mandatory", "mandatory", jsonReader)
                } else if (onClick == null) {
                    throw missingProperty("onClick", "onClick", jsonReader)
                } else {
                    // For example, a payload with only tag, size, visibility, appearTime,
                    // mandatory and onClick leaves mask0 = -1 and -3 = -3. Bit 1 is clear, so the
                    // given size is used, while the set bits 2 and 8 to 18 make the constructor
                    // substitute defaults; the trailing null fills the marker slot.
                    constructor.newInstance(tag, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations, text, bgColor, txtColor, txtFontName, txtAlignment, txtSize, txtMaxLines, txtEllipsize, removeFontPadding, shape, mask0, null)
                }
            }
        }
    }

    /**
     * Each property is written unconditionally, in name-table order, with null values handed to
     * the sub-adapters as they are.
     */
    override fun toJson(jsonWriter: JsonWriter, button: Button?) {
        if (button != null) {
            jsonWriter.beginObject()
            jsonWriter.name("tag")
            this.stringAdapter.toJson(
                jsonWriter, button.tag
            )
            jsonWriter.name("size")
            this.sizeAdapter.toJson(
                jsonWriter, button.size
            )
            jsonWriter.name("position")
            this.positionAdapter.toJson(
                jsonWriter, button.position
            )
            jsonWriter.name("visibility")
            this.visibilityAdapter.toJson(jsonWriter, button.visibility)
            jsonWriter.name("appearTime")
            this.appearTimeAdapter.toJson(jsonWriter, button.appearTime)
            jsonWriter.name("hideTime")
            this.hideTimeAdapter.toJson(jsonWriter, button.hideTime)
            jsonWriter.name("mandatory")
            val booleanAdapter: JsonAdapter<*> = this.booleanAdapter
            // writeField receives the mandatory value, its adapter cast to JsonAdapter<Any?>, the
            // writer and the string "onClick"; no separate name("onClick") call comes before the
            // onClick value written next.
            JsonWriterHelper.writeField(button.mandatory, booleanAdapter as JsonAdapter<Any?>, jsonWriter, "onClick")
            this.onClickAdapter.toJson(jsonWriter, button.onClick)
            jsonWriter.name("appearAnimations")
            this.appearAnimationsAdapter.toJson(
                jsonWriter, button.appearAnimations
            )
            jsonWriter.name("text")
            this.stringAdapter.toJson(
                jsonWriter, button.text
            )
            jsonWriter.name("bgColor")
            this.backgroundColorAdapter.toJson(
                jsonWriter, button.bgColor
            )
            jsonWriter.name("txtColor")
            this.backgroundColorAdapter.toJson(
                jsonWriter, button.txtColor
            )
            jsonWriter.name("txtFontName")
            this.stringAdapter.toJson(
                jsonWriter, button.txtFontName
            )
            jsonWriter.name("txtAlignment")
            this.textAlignmentAdapter.toJson(
                jsonWriter, button.txtAlignment
            )
            jsonWriter.name("txtSize")
            this.textSizeAdapter.toJson(
                jsonWriter, button.txtSize
            )
            jsonWriter.name("txtMaxLines")
            this.textMaxLinesAdapter.toJson(
                jsonWriter, button.txtMaxLines
            )
            jsonWriter.name("txtEllipsize")
            this.textEllipsizeAdapter.toJson(
                jsonWriter, button.txtEllipsize
            )
            jsonWriter.name("removeFontPadding")
            this.removeFontPaddingAdapter.toJson(
                jsonWriter, button.removeFontPadding
            )
            jsonWriter.name("shape")
            this.shapeAdapter.toJson(
                jsonWriter, button.shape
            )
            jsonWriter.endObject()
        } else {
            // A null Button produces no output here; the message points callers to nullSafe() when
            // they need to write nullable values.
            ErrorUtils.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String {
        // 41 equals the length of the literal that follows.
        return StringUtils.build(41, "GeneratedJsonAdapter(ElementModel.Button)")
    }

    companion object {
        /**
         * Signature of Kotlin's synthetic defaults constructor: the 19 property types in
         * declaration order, then the Int mask and the default-constructor marker. Primitive and
         * boxed classes must match the declared parameters: a primitive boolean for mandatory, and
         * Integer and Boolean objects for txtMaxLines and removeFontPadding.
         */
        private val PARAMETER_TYPES: Array<Class<*>> = arrayOf(
            String::class.java, Size::class.java, Position::class.java, Visibility::class.java,
            Spacing::class.java, Spacing::class.java, Boolean::class.javaPrimitiveType!!, ClickAction::class.java,
            List::class.java, String::class.java, Color2::class.java, Color2::class.java, String::class.java,
            Gravity::class.java, Dimension::class.java, Integer::class.javaObjectType, TextTruncation::class.java,
            Boolean::class.javaObjectType, RoundedOutline::class.java, Integer.TYPE, AdapterUtils.DEFAULT_CONSTRUCTOR_MARKER!!
        )
    }
}
