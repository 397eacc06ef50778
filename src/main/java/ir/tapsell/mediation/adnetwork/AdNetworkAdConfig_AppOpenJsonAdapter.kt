/*
 * Converts AdNetworkAdConfig.AppOpen to and from a five-key JSON object. fromJson collects each
 * recognized key into a nullable local, rejects explicit nulls at once and skips unknown keys. It
 * builds the config only after the closing brace, and it throws for any required key that never
 * appeared. toJson writes the same five keys in selector order, delegating each value to the
 * adapter Moshi supplies for its type.
 */
package ir.tapsell.mediation.adnetwork

import lc.AdOptionsSpec
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import app.advertising.Duration

class AdNetworkAdConfig_AppOpenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.AppOpen>() {
    /**
     * Positions 0 to 4 must stay in step with the branches in fromJson; moving a name changes
     * which local receives its value.
     */
    private val selector = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")
    private val adNetworkAdapter: JsonAdapter<AdNetwork.AdNetworkType> = moshi.adapter(AdNetwork.AdNetworkType::class.java, emptySet(), "adNetwork")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoneId")
    /**
     * This adapter is requested under the gapTime name but also serves timeout, since both are
     * Duration.
     */
    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(), "gapTime")
    private val optionsAdapter: JsonAdapter<AdOptionsSpec> = moshi.adapter(AdOptionsSpec::class.java, emptySet(), "options")

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.AppOpen {
        reader.beginObject()
        var adNetwork: AdNetwork.AdNetworkType? = null
        var zoneId: String? = null
        var gapTime: Duration? = null
        var timeout: Duration? = null
        var options: AdOptionsSpec? = null
        while (reader.hasNext()) {
            // For example, in {"zoneId":"z1","extra":1,...}, "extra" gets -1, its name and value
            // are skipped, and reading continues. A key that appears twice keeps its last value.
            when (reader.selectName(selector)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Every known key fails fast on an explicit null, so none of these locals can end
                // the loop as null unless its key was absent.
                0 ->
                    adNetwork = adNetworkAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("adNetwork", "adNetwork", reader)

                1 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("zoneId", "zoneId", reader)

                2 -> gapTime = durationAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("gapTime", "gapTime", reader)

                3 -> timeout = durationAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("timeout", "timeout", reader)

                // The property name passed is "options_" while the JSON name is "options", so
                // error messages name the property options_.
                4 -> options = optionsAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("options_", "options", reader)
            }
        }
        // endObject must run before construction, so the whole object is consumed even when a
        // missingProperty error follows.
        reader.endObject()
        // These throws fire only for absent keys. A payload lacking "timeout" fails here even if
        // the other four values parsed.
        return AdNetworkAdConfig.AppOpen(
            adNetwork = adNetwork ?: throw JsonUtil.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw JsonUtil.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw JsonUtil.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw JsonUtil.missingProperty("timeout", "timeout", reader),
            options = options ?: throw JsonUtil.missingProperty("options_", "options", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AdNetworkAdConfig.AppOpen?,
    ) {
        // Null is not written as JSON null here; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the same order, whatever order the input had when it was
        // read.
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

    /**
     * This label is what appears when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AdNetworkAdConfig.AppOpen)"
}
