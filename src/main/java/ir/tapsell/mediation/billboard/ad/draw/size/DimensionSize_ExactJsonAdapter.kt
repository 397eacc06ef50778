/*
 * Reads and writes DimensionSize.Exact as a JSON object with one required integer "amount". Unlike
 * the shape adapters, there is no default, so no bitmask or reflective constructor is needed.
 * Absence is detected by amount still being null after the loop.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class DimensionSize_ExactJsonAdapter(moshi: Moshi) : JsonAdapter<DimensionSize.Exact>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "amount")

    override fun fromJson(reader: JsonReader): DimensionSize.Exact {
        var amount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws unexpectedNull, which is distinct from the
                    // missingProperty error raised when the key never appears.
                    amount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("amount",
                            "amount", reader)
                }

                -1 -> {
                    // Other keys are skipped along with their values, and a repeated amount keeps
                    // the last one.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DimensionSize.Exact(
                amount = amount ?: throw JsonUtil.missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DimensionSize.Exact?) {
        // A null value throws, so Moshi's nullSafe wrapper is the way to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("DimensionSize.Exact").append(')') }
}
