/*
 * Reads and writes AdShowCompletionData as a JSON object with two required keys, adId and
 * completionState. fromJson collects values by option index into nullable locals and builds the
 * object after endObject. toJson writes both keys in a fixed order. The String adapter and the
 * CompletionState adapter are looked up from Moshi once, at construction, and reused for every
 * call.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import completion.CompletionState
import com.squareup.moshi.internal.Util as JsonUtil

class AdShowCompletionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdShowCompletionData>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "adId",
        "completionState",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adId"
    )

    /**
     * Reading and writing completionState is left entirely to whatever adapter Moshi resolves for
     * CompletionState.
     */
    private val completionStateAdapter: JsonAdapter<CompletionState> = moshi.adapter(
        CompletionState::class.java,
        emptySet(),
        "completionState"
    )

    override fun fromJson(reader: JsonReader): AdShowCompletionData {
        reader.beginObject()
        var adId: String? = null
        var completionState: CompletionState? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    adId = stringAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("adId", "adId", reader)
                }
                1 -> {
                    // An explicit JSON null fails here with unexpectedNull, while an absent key
                    // fails later with missingProperty; e.g. {"adId":"a"} reaches the constructor
                    // and throws for completionState.
                    completionState = completionStateAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull(
                            "completionState",
                            "completionState",
                            reader
                        )
                }
                -1 -> {
                    // Unrecognised names are consumed together with their values so the loop can
                    // move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return AdShowCompletionData(
            adId = adId ?: throw JsonUtil.missingProperty("adId", "adId", reader),
            completionState = completionState
                ?: throw JsonUtil.missingProperty("completionState", "completionState", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdShowCompletionData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)

        writer.name("completionState")
        completionStateAdapter.toJson(writer, value_.completionState)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdShowCompletionData)"
}
