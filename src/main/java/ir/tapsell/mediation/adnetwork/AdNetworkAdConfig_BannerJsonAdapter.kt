/*
 * Converts AdNetworkAdConfig.Banner to and from a JSON object with the keys adNetwork, zoneId,
 * gapTime, timeout and options. Reading fills one nullable local per key, skips unknown keys,
 * throws on an explicit null and, after the closing brace, throws for any key never seen. Writing
 * emits the five keys in that order through the same per-type adapters, so a Banner written here
 * reads back into an equal set of values.
 */
package ir.tapsell.mediation.adnetwork

import lc.AdOptionsSpec
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import app.advertising.Duration

class AdNetworkAdConfig_BannerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.Banner>() {
    /**
     * The index order here decides which branch of the when handles each key; keep it matched with
     * the five non-negative branches.
     */
    private val selector = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")
    /**
     * Each adapter is fetched from Moshi once at construction and reused for every call, so
     * building this adapter fails early if Moshi has no adapter for one of these types.
     */
    private val adNetworkAdapter: JsonAdapter<AdNetwork.AdNetworkType> = moshi.adapter(AdNetwork.AdNetworkType::class.java, emptySet(), "adNetwork")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoneId")
    /**
     * One Duration adapter handles both gapTime and timeout; the gapTime name given here does not
     * limit it to that field.
     */
    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(), "gapTime")
    private val optionsAdapter: JsonAdapter<AdOptionsSpec> = moshi.adapter(AdOptionsSpec::class.java, emptySet(), "options")

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Banner {
        reader.beginObject()
        var adNetwork: AdNetwork.AdNetworkType? = null
        var zoneId: String? = null
        var gapTime: Duration? = null
        var timeout: Duration? = null
        var options: AdOptionsSpec? = null
        while (reader.hasNext()) {
            // A -1 result means the name was not consumed, which is why both skipName and
            // skipValue are needed before the loop can move on.
            when (reader.selectName(selector)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    adNetwork = adNetworkAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("adNetwork", "adNetwork", reader)

                // An empty string is accepted as a zone id; only JSON null or a missing key is
                // rejected.
                1 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("zoneId", "zoneId", reader)

                2 -> gapTime = durationAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("gapTime", "gapTime", reader)

                3 -> timeout = durationAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("timeout", "timeout", reader)

                // As in the other branches, a present but null "options" throws at once, reported
                // under the property name options_.
                4 -> options = optionsAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("options_", "options", reader)
            }
        }
        // The closing brace is read before any missing-key check, so the reader sits after the
        // object when one of those errors is thrown.
        reader.endObject()
        // For example, {"adNetwork":…, "zoneId":"z", "gapTime":…, "timeout":…} without "options"
        // passes the loop but throws missingProperty for options_ here.
        return AdNetworkAdConfig.Banner(
            adNetwork = adNetwork ?: throw JsonUtil.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw JsonUtil.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw JsonUtil.missingProperty("timeout", "timeout", reader),
            options = options ?: throw JsonUtil.missingProperty("options_", "options", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AdNetworkAdConfig.Banner?,
    ) {
        // A null Banner cannot be written by this adapter directly; nullSafe() must wrap it for
        // that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is non-null on a Banner, so all five keys are always present in the output.
        writer.beginObject()
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("gapTime")
        durationAdapter.toJson(writer, value.gapTime)
        writer.name("timeout")
        durationAdapter.toJson(writer, value.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdNetworkAdConfig.Banner)"
}
