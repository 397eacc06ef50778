/*
 * Converts a DeviceBackButton element to and from JSON with Moshi, following the same scheme as
 * the Button adapter over twelve properties. fromJson reads known keys through per-type
 * sub-adapters and throws on explicit nulls for non-nullable values. For each defaulted property
 * it reads, it clears one bit in an Int mask. A fully cleared set of default bits leads to the
 * primary constructor; otherwise the Kotlin synthetic defaults constructor is used, looked up once
 * by reflection and cached in a volatile field. toJson writes the properties back in name-table
 * order.
 */
package ir.tapsell.mediation.billboard.network.model

import click.ClickAction
import com.squareup.moshi.internal.Util as AdapterUtils
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import color.Color2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.dispatch4.Checks as ErrorUtils
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.network.model.ElementModel.DeviceBackButton
import java.lang.reflect.Constructor
import text.GeneratedNames as StringUtils
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import jsonhelper.JsonWriterHelper

class ElementModel_DeviceBackButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceBackButton>() {
    /**
     * Indices 0 to 11 select the when branches in fromJson. With no animation or text-style
     * entries, text sits at index 8 here, so its mask bit differs from Button's.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick", "text", "bgColor", "txtColor", "txtFontName")

    /**
     * Serves tag, text and txtFontName alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "tag")

    private val sizeAdapter: JsonAdapter<Size> = moshi.adapter<Size>(Size::class.java, emptySet(), "size")

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter<Position>(Position::class.java, emptySet(), "position")

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter<Visibility>(Visibility::class.java, emptySet(), "visibility")

    private val appearTimeAdapter: JsonAdapter<Spacing> = moshi.adapter<Spacing>(Spacing::class.java, emptySet(), "appearTime")

    private val hideTimeAdapter: JsonAdapter<Spacing> = moshi.adapter<Spacing>(Spacing::class.java, emptySet(), "hideTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<ClickAction> = moshi.adapter<ClickAction>(ClickAction::class.java, emptySet(), "onClick")

    /**
     * Used for both bgColor and txtColor.
     */
    private val backgroundColorAdapter: JsonAdapter<Color2> = moshi.adapter<Color2>(Color2::class.java, emptySet(), "backgroundColor")

    /**
     * Cached reflective constructor; Volatile makes a value stored by one thread visible to other
     * threads, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceBackButton>? = null

    /**
     * Locals start as null so that absent keys stay distinguishable; required properties without
     * defaults are verified only after the object is fully read.
     */
    override fun fromJson(jsonReader: JsonReader): DeviceBackButton {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: Spacing? = null
        var hideTime: Spacing? = null
        var mandatory: Boolean? = null
        var onClick: ClickAction? = null
        var text: String? = null
        var bgColor: Color2? = null
        var txtColor: Color2? = null
        var txtFontName: String? = null
        // Each property that has a default value clears its bit once it has been read
        var mask0 = -1
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(this.options)) {
                -1 -> {
                    // Unrecognised keys and their values are skipped, so extra fields are ignored.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                0 -> {
                    // tag owns no mask bit: an explicit null throws here, and an absent tag is
                    // caught after the loop.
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
                    // -3 is ~2, clearing bit 1 for size, the second constructor parameter.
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
                // hideTime is nullable and owns no bit, so when it is missing, null is passed to
                // either constructor.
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
                    text = this.stringAdapter.fromJson(jsonReader)
                    if (text == null) {
                        throw unexpectedNull("text", "text", jsonReader)
                    }
                    // -257 is ~256, clearing bit 8 for text, the ninth parameter of this
                    // constructor; Button uses bit 9 for its text.
                    mask0 = mask0 and -257
                }
                9 -> {
                    // An explicit null bgColor still clears bit 9, so the null replaces the
                    // default instead of triggering it.
                    bgColor = this.backgroundColorAdapter.fromJson(jsonReader)
                    mask0 = mask0 and -513
                }
                10 -> {
                    txtColor = this.backgroundColorAdapter.fromJson(jsonReader)
                    mask0 = mask0 and -1025
                }
                11 -> {
                    txtFontName = this.stringAdapter.fromJson(jsonReader)
                    if (txtFontName == null) {
                        // The error names the property textFontName while the JSON key is
                        // txtFontName.
                        throw unexpectedNull("textFontName", "txtFontName", jsonReader)
                    }
                    mask0 = mask0 and -2049
                }
            }
        }
        jsonReader.endObject()
        // -3847 is ~3846, with 3846 = 2 + 4 + 256 + 512 + 1024 + 2048: the mask left once size,
        // position, text, bgColor, txtColor and txtFontName have all been read.
        if (mask0 == -3847) {
            // The first missing required property, in this order, is the one reported.
            if (tag == null) {
                throw missingProperty("tag", "tag", jsonReader)
            } else if (visibility == null) {
                throw missingProperty("visibility", "visibility", jsonReader)
            } else if (appearTime == null) {
                throw missingProperty("appearTime", "appearTime", jsonReader)
            } else if (mandatory == null) {
                throw missingProperty("mandatory", "mandatory", jsonReader)
            } else if (onClick == null) {
                throw missingProperty("onClick", "onClick", jsonReader)
            } else {
                // Each !! operand was already proven non-null, either by the checks above or
                // because its cleared bit shows it was read with a null check.
                return DeviceBackButton(tag, size!!, position!!, visibility, appearTime!!, hideTime, mandatory!!, onClick!!, text!!, bgColor, txtColor, txtFontName!!)
            }
        } else {
            // Some properties were absent: the synthetic constructor fills in their defaults from the mask
            var constructor = this.constructorRef
            if (constructor == null) {
                // The lookup succeeds only while PARAMETER_TYPES matches DeviceBackButton's
                // declared parameters plus the mask and the marker.
                constructor = DeviceBackButton::class.java.getDeclaredConstructor(*PARAMETER_TYPES)
                this.constructorRef = constructor
            }

            if (tag == null) {
                throw missingProperty("tag", "tag", jsonReader)
            } else if (visibility == null) {
                throw missingProperty("visibility", "visibility", jsonReader)
            } else if (appearTime == null) {
                throw missingProperty("appearTime", "appearTime", jsonReader)
            } else if (mandatory == null) {
                // mandatory must be non-null because its constructor slot is a primitive boolean
                // that newInstance has to unbox.
                throw missingProperty("mandatory", "mandatory", jsonReader)
            } else if (onClick == null) {
                throw missingProperty("onClick", "onClick", jsonReader)
            } else {
                // For example, a payload lacking only bgColor and txtColor leaves bits 9 and 10
                // set: -3847 + 512 + 1024 = -2311, so the constructor substitutes those two
                // defaults; the final null fills the marker slot.
                return constructor.newInstance(tag, size, position, visibility, appearTime, hideTime, mandatory, onClick, text, bgColor, txtColor, txtFontName, mask0, null)
            }
        }
    }

    /**
     * Writes each property unconditionally, in name-table order, passing null values to the
     * sub-adapters unchanged.
     */
    override fun toJson(jsonWriter: JsonWriter, deviceBackButton: DeviceBackButton?) {
        if (deviceBackButton != null) {
            jsonWriter.beginObject()
            jsonWriter.name("tag")
            this.stringAdapter.toJson(jsonWriter, deviceBackButton.tag)
            jsonWriter.name("size")
            this.sizeAdapter.toJson(jsonWriter, deviceBackButton.size)
            jsonWriter.name("position")
            this.positionAdapter.toJson(jsonWriter, deviceBackButton.position)
            jsonWriter.name("visibility")
            this.visibilityAdapter.toJson(jsonWriter, deviceBackButton.visibility)
            jsonWriter.name("appearTime")
            this.appearTimeAdapter.toJson(jsonWriter, deviceBackButton.appearTime)
            jsonWriter.name("hideTime")
            this.hideTimeAdapter.toJson(jsonWriter, deviceBackButton.hideTime)
            jsonWriter.name("mandatory")
            val booleanAdapter: JsonAdapter<*> = this.booleanAdapter
            // writeField is given the mandatory value, its adapter cast to JsonAdapter<Any?>, the
            // writer and the string "onClick"; no name("onClick") call comes before the onClick
            // value below.
            JsonWriterHelper.writeField(deviceBackButton.mandatory, booleanAdapter as JsonAdapter<Any?>, jsonWriter, "onClick")
            this.onClickAdapter.toJson(jsonWriter, deviceBackButton.onClick)
            jsonWriter.name("text")
            this.stringAdapter.toJson(jsonWriter, deviceBackButton.text)
            jsonWriter.name("bgColor")
            this.backgroundColorAdapter.toJson(jsonWriter, deviceBackButton.bgColor)
            jsonWriter.name("txtColor")
            this.backgroundColorAdapter.toJson(jsonWriter, deviceBackButton.txtColor)
            jsonWriter.name("txtFontName")
            this.stringAdapter.toJson(jsonWriter, deviceBackButton.txtFontName)
            jsonWriter.endObject()
        } else {
            // A null value is not written; the message points callers to nullSafe() for nullable
            // values.
            ErrorUtils.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String {
        // 51 equals the length of the literal that follows.
        return StringUtils.build(51, "GeneratedJsonAdapter(ElementModel.DeviceBackButton)")
    }

    companion object {
        /**
         * Synthetic defaults constructor signature: the 12 property types in declaration order,
         * with a primitive boolean for mandatory, then the Int mask and the default-constructor
         * marker.
         */
        private val PARAMETER_TYPES: Array<Class<*>> =
            arrayOf(String::class.java, Size::class.java, Position::class.java, Visibility::class.java, Spacing::class.java, Spacing::class.java, Boolean::class.javaPrimitiveType!!, ClickAction::class.java, String::class.java, Color2::class.java, Color2::class.java, String::class.java, Integer.TYPE, AdapterUtils.DEFAULT_CONSTRUCTOR_MARKER!!)
    }
}
