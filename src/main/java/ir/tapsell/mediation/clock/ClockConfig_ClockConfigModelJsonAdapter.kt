/*
 * Reads and writes ClockConfigModel as a JSON object with one required ntpHosts field, a list of
 * strings. fromJson matches names against options, hands the matching value to the list adapter
 * and skips unknown names. It throws when ntpHosts is null or absent. toJson rejects a null model
 * and writes the single field.
 */
package ir.tapsell.mediation.clock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import text.GeneratedNames as StringHelper
import app.util2.AppUtils

/**
 * JSON adapter for [ClockConfig.ClockConfigModel]
 */
class ClockConfig_ClockConfigModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClockConfig.ClockConfigModel>() {
    /**
     * Index 0 is ntpHosts, and selectName gives -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ntpHosts")

    /**
     * Built once from Moshi for List<String> with no qualifier annotations, and reused for both
     * reading and writing.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            AppUtils.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "ntpHosts"
        )

    override fun fromJson(
        reader: JsonReader
    ): ClockConfig.ClockConfigModel {
        // Stays null until the key is read; a repeated key overwrites the earlier list.
        var ntpHosts__: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ntpHosts__ = listOfStringAdapter.fromJson(reader)
                    if (ntpHosts__ == null) {
                        // An explicit JSON null for ntpHosts fails here, before the object ends.
                        throw JsonUtil.unexpectedNull(
                            "ntpHosts",
                            "ntpHosts",
                            reader
                        )
                    }
                }

                -1 -> {
                    // Unknown name so skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with null when the key never appeared, for example with {"other":1}, which then
        // throws missingProperty.
        return ClockConfig.ClockConfigModel(
            ntpHosts = ntpHosts__ ?: throw JsonUtil.missingProperty(
                "ntpHosts",
                "ntpHosts",
                reader
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ClockConfig.ClockConfigModel?
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ntpHosts")
        listOfStringAdapter.toJson(
            writer,
            value.ntpHosts
        )
        writer.endObject()
    }

    override fun toString(): String = StringHelper.build(
        50,
        "GeneratedJsonAdapter(ClockConfig.ClockConfigModel)"
    )
}
