/*
 * Converts DeviceTimeInfo to and from a JSON object with Moshi. fromJson matches each name against
 * options by index and hands the value to one of three type adapters, which are fetched from Moshi
 * once at construction. Values collect in nullable locals, and the object is built only after
 * endObject, so required fields are checked once the whole object has been read. toJson writes all
 * five fields back in a fixed order through the same adapters.
 */
package ir.tapsell.mediation.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class DeviceTimeInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceTimeInfo>() {

    /**
     * Index order here must match the when branches in fromJson, from 0 for trustedTime through 4
     * for autoTimezone.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "trustedTime",
        "ntpTime",
        "timezone",
        "autoTime",
        "autoTimezone",
    )

    /**
     * Boxed Long adapter shared by trustedTime and ntpTime, the two fields allowed to be null.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "trustedTime"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "timezone"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "autoTime"
    )

    override fun fromJson(reader: JsonReader): DeviceTimeInfo {
        reader.beginObject()

        // Locals start null so that a key absent from the input can be detected when the object is
        // built; a repeated key simply overwrites the earlier value.
        var trustedTime: Long? = null
        var ntpTime: Long? = null
        var timezone: String? = null
        var autoTime: Boolean? = null
        var autoTimezone: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> trustedTime = longAdapter.fromJson(reader)
                1 -> ntpTime = longAdapter.fromJson(reader)
                2 -> {
                    timezone = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("timezone", "timezone", reader)
                }
                3 -> {
                    autoTime = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("autoTime", "autoTime", reader)
                }
                4 -> {
                    autoTimezone = booleanAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("autoTimezone", "autoTimezone", reader)
                }
                -1 -> {
                    // For an unknown name, selectName leaves the name unread, so both the name and
                    // its value are skipped; e.g. {"x":[1],"timezone":"UTC",...} ignores x and
                    // keeps reading.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return DeviceTimeInfo(
            trustedTime = trustedTime,
            ntpTime = ntpTime,
            timezone = timezone ?: throw JsonUtil.missingProperty("timezone", "timezone", reader),
            autoTime = autoTime ?: throw JsonUtil.missingProperty("autoTime", "autoTime", reader),
            autoTimezone = autoTimezone
                ?: throw JsonUtil.missingProperty("autoTimezone", "autoTimezone", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceTimeInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("trustedTime")
        longAdapter.toJson(writer, value_.trustedTime)

        writer.name("ntpTime")
        longAdapter.toJson(writer, value_.ntpTime)

        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)

        writer.name("autoTime")
        booleanAdapter.toJson(writer, value_.autoTime)
        writer.name("autoTimezone")
        booleanAdapter.toJson(writer, value_.autoTimezone)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceTimeInfo)"
}
