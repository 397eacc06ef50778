/*
 * Converts WaterfallRequest to and from JSON with Moshi. Each of the four fields is handed to an
 * adapter that is obtained from the Moshi instance once, at construction. fromJson records in a
 * bit mask which defaulted fields appeared. It then builds the object either through the primary
 * constructor or through a synthetic defaults constructor, which is found by reflection once and
 * cached. toJson writes all four fields in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.dispatch4.Checks as ErrorUtils
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames as StringFormatter
import java.lang.reflect.Constructor

class WaterfallRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterfallRequest>() {
    /**
     * The order here fixes the indices that selectName returns: 0 is connectionType, 1 is carrier,
     * 2 is privacySettings and 3 is extraParams; any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("connectionType",
        "carrier", "privacySettings", "extraParams")

    private val connectionTypeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "connectionType")

    private val carrierAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "carrier")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    private val extraParamsAdapter: JsonAdapter<ExtraParams?> =
        moshi.adapter(ExtraParams::class.java, emptySet(), "extraParams")

    /**
     * Holds the synthetic constructor after the first reflective lookup. It is volatile so that a
     * value cached by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<WaterfallRequest>? = null

    override fun fromJson(reader: JsonReader): WaterfallRequest {
        reader.beginObject()
        var connectionType: String? = null
        var carrier: String? = null
        var privacySettings: PrivacySettings? = null
        var extraParams: ExtraParams? = null
        // All bits set means every defaulted parameter takes its default. Bit 2 (privacySettings)
        // and bit 3 (extraParams) are cleared as those fields are read; carrier never touches the
        // mask.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key only fails after
                // endObject, at the missingProperty check.
                0 -> connectionType = connectionTypeAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("connectionType", "connectionType", reader)
                1 -> carrier = carrierAdapter.fromJson(reader)
                2 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("privacySettings", "privacySettings", reader)
                    mask = mask and -5
                }
                3 -> {
                    extraParams = extraParamsAdapter.fromJson(reader)
                    mask = mask and -9
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 and -5 and -9 equals -13, so this branch runs only when both defaulted fields were
        // present. privacySettings cannot be null here, because bit 2 is cleared only after a
        // non-null read.
        if (mask == -13) {
            // Every parameter with a default value was read, so the primary constructor is used.
            return WaterfallRequest(
                connectionType ?: throw JsonUtil.missingProperty("connectionType", "connectionType", reader),
                carrier,
                privacySettings!!,
                extraParams
            )
        }
        // Example: if privacySettings is present and extraParams is absent, the mask is -5. Bit 3
        // stays set, so the synthetic constructor supplies the default for extraParams.
        val localConstructor = constructorRef ?:
        WaterfallRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, PrivacySettings::class.java, ExtraParams::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        // The trailing null fills the default-constructor marker parameter that the synthetic
        // signature requires.
        return localConstructor.newInstance(
            connectionType ?: throw JsonUtil.missingProperty("connectionType", "connectionType", reader),
            carrier,
            privacySettings,
            extraParams,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: WaterfallRequest?) {
        // The return after fail stops anything from being written if fail does not throw.
        if (value_ == null) {
            ErrorUtils.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // carrier and extraParams are passed to their adapters even when they are null.
        writer.beginObject()
        writer.name("connectionType")
        connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("carrier")
        carrierAdapter.toJson(writer, value_.carrier)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("extraParams")
        extraParamsAdapter.toJson(writer, value_.extraParams)
        writer.endObject()
    }

    /**
     * 38 is the literal's character count: 21 for the prefix and opening parenthesis, 16 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringFormatter.build(38, "GeneratedJsonAdapter(WaterfallRequest)")
}
