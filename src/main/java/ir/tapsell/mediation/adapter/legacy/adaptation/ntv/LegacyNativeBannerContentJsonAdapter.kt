/*
 * Converts LegacyNativeBannerContent to and from a flat JSON object of seven string fields, with
 * one nullable String adapter shared by every field. Reading starts with every field null and
 * matches each incoming key against a precompiled name list. It builds the object only after the
 * closing brace, so an absent key and an explicit null both end up as null. Writing emits all
 * seven keys in a fixed order, including the null ones.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LegacyNativeBannerContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LegacyNativeBannerContent>() {
    /**
     * Each position here must match a branch in fromJson: index 0 is adId and index 6 is
     * landscapeImageUrl. Reordering one side without the other silently swaps fields.
     */
    private val selector = JsonReader.Options.of(
        "adId",
        "title",
        "description",
        "iconUrl",
        "callToActionText",
        "portraitImageUrl",
        "landscapeImageUrl",
    )
    /**
     * The adapter is obtained once from the given Moshi instance and reused for all seven fields
     * in both directions.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "adId")
    override fun toJson(
        writer: JsonWriter,
        value: LegacyNativeBannerContent?,
    ) {
        // A null top-level value is rejected instead of being written as JSON null; callers that
        // need null output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("callToActionText")
        stringAdapter.toJson(writer, value.callToActionText)
        writer.name("portraitImageUrl")
        stringAdapter.toJson(writer, value.portraitImageUrl)
        writer.name("landscapeImageUrl")
        stringAdapter.toJson(writer, value.landscapeImageUrl)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): LegacyNativeBannerContent {
        reader.beginObject()
        var adId: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var callToActionText: String? = null
        var portraitImageUrl: String? = null
        var landscapeImageUrl: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in the selector and leaves it unconsumed. For
            // example, an extra "clickUrl" key has its name and value skipped, and the loop
            // continues. A repeated known key overwrites the earlier value.
            when (reader.selectName(selector)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // There is no null check, so {"adId": null} stores null, unlike the required
                // fields in NativeShowInfoJsonAdapter.
                0 -> adId = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                3 -> iconUrl = stringAdapter.fromJson(reader)
                4 -> callToActionText = stringAdapter.fromJson(reader)
                5 -> portraitImageUrl = stringAdapter.fromJson(reader)
                6 -> landscapeImageUrl = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No missing-property check is made, so an empty object {} yields an instance whose seven
        // fields are all null.
        return LegacyNativeBannerContent(
            adId,
            title,
            description,
            iconUrl,
            callToActionText,
            portraitImageUrl,
            landscapeImageUrl,
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(LegacyNativeBannerContent)"
}
