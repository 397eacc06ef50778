/*
 * Reads and writes the network configs of rewarded and pre-roll ads, and the app open waterfall
 * response, with Moshi. SameShapeConfigJsonAdapter first reads the JSON into a plain map. It lets
 * the interstitial adapter parse that map and then builds the concrete type through create.
 * Writing runs the other way: the value is rebuilt as an Interstitial, and the interstitial
 * adapter writes it. The app open adapter reads its object as a map too and hands the "waterfall"
 * list to Moshi's list adapter.
 */
package ir.tapsell.mediation.network.model

import adoptions.AdOptionsDefaults
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Interstitial
import lc.AdOptionsSpec

/**
 * The configs of the formats that share the interstitial's shape, read and written by the interstitial's adapter: an
 * absent "options" takes the format's own default.
 */
abstract class SameShapeConfigJsonAdapter<T : RawAdNetworkAdConfig>(moshi: Moshi, private val default: AdOptionsSpec) : JsonAdapter<T>() {
    /**
     * Does all field parsing and writing for the subclasses, so a subclass can carry only the
     * fields an Interstitial has.
     */
    private val interstitialAdapter = RawAdNetworkAdConfig_InterstitialJsonAdapter(moshi)

    abstract fun create(read: Interstitial, options: AdOptionsSpec): T

    abstract fun optionsOf(value: T): AdOptionsSpec

    override fun fromJson(reader: JsonReader): T {
        // Reading into a map lets the same values be checked for an "options" key and then handed
        // to the interstitial adapter. JSON that is not an object fails this cast.
        val value = reader.readJsonValue() as Map<*, *>
        val read = interstitialAdapter.fromJsonValue(value)!!
        // A present "options" key counts even when its value is null. For example, rewarded JSON
        // with no "options" key gets AdOptionsDefaults.rewarded, whatever the interstitial adapter
        // filled in for kind.
        return create(read, if (value.containsKey("options")) read.kind else default)
    }

    override fun toJson(writer: JsonWriter, value_: T?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // The output has exactly the interstitial's form and does not record the format, so
        // whoever reads it back must choose the matching adapter.
        interstitialAdapter.toJson(writer, Interstitial(value.adNetwork, value.zoneId, value.gapTime, value.timeout, optionsOf(value)))
    }
}

class RawAdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) :
    SameShapeConfigJsonAdapter<RawAdNetworkAdConfig.Rewarded>(moshi, AdOptionsDefaults.rewarded) {
    override fun create(read: Interstitial, options: AdOptionsSpec) =
        RawAdNetworkAdConfig.Rewarded(read.adNetwork, read.zoneId, read.gapTime, read.timeout, options)

    override fun optionsOf(value: RawAdNetworkAdConfig.Rewarded) = value.kind
}

class RawAdNetworkAdConfig_PreRollJsonAdapter(moshi: Moshi) :
    SameShapeConfigJsonAdapter<RawAdNetworkAdConfig.PreRoll>(moshi, AdOptionsDefaults.preRoll) {
    override fun create(read: Interstitial, options: AdOptionsSpec) =
        RawAdNetworkAdConfig.PreRoll(read.adNetwork, read.zoneId, read.gapTime, read.timeout, options)

    override fun optionsOf(value: RawAdNetworkAdConfig.PreRoll) = value.kind
}

/** Reads and writes WaterfallResponse.AppOpen: its waterfallId and its app open configs. */
class WaterfallResponse_AppOpenJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallResponse.AppOpen>() {
    /**
     * Moshi resolves the element adapter for RawAdNetworkAdConfig.AppOpen through its registry, so
     * each list item is parsed by that type's own adapter.
     */
    private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.AppOpen>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.AppOpen::class.java))

    override fun fromJson(reader: JsonReader): WaterfallResponse.AppOpen {
        // A missing or null "waterfallId" or "waterfall" ends in missingProperty. A waterfallId
        // that is not a string fails the cast instead.
        val value = reader.readJsonValue() as Map<*, *>
        return WaterfallResponse.AppOpen(
            value["waterfallId"] as String? ?: throw missingProperty("waterfallId", "waterfallId", reader),
            waterfallAdapter.fromJsonValue(value["waterfall"]) ?: throw missingProperty("waterfall", "waterfall", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WaterfallResponse.AppOpen?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Writes both keys, always in this order, as a single JSON object.
        writer.beginObject()
        writer.name("waterfallId").value(value.waterfallId)
        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }
}
