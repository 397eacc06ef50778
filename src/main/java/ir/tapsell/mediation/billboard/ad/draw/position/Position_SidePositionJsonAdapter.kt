/*
 * Converts Position.SidePosition to and from a JSON object with elementTag, elementSide and
 * margin, using String, Side and Int adapters from Moshi. Every property is required and non-null,
 * so fromJson gathers the three values and calls the constructor directly. A JSON null throws as
 * soon as it is read, and a missing key throws when the object closes.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import app.bootstrap.AppServices
import com.squareup.moshi.internal.Util.NO_ANNOTATIONS as EmptyAnnotations
import app.dispatch4.Checks
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util as JsonUtil

class Position_SidePositionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Position.SidePosition>() {

    /**
     * The order of these keys gives the indices 0 to 2 used by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "elementSide", "margin")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, EmptyAnnotations,
            "elementTag")

    private val sideAdapter: JsonAdapter<Position.Side> =
            moshi.adapter(Position.Side::class.java, EmptyAnnotations, "elementSide")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, EmptyAnnotations, "margin")

    override fun toJson(writer: JsonWriter, value_: Position.SidePosition?) {
        // A null value is not written; after Checks.fail the method returns without writing.
        if (value_ == null) {
            Checks.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("elementTag")
        stringAdapter.toJson(writer, value_.elementTag)
        writer.name("elementSide")
        sideAdapter.toJson(writer, value_.elementSide)
        writer.name("margin")
        intAdapter.toJson(writer, value_.margin)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Position.SidePosition {
        var elementTag: String? = null
        var elementSide: Position.Side? = null
        // margin starts as null rather than 0, so an absent key can be told apart from a real
        // zero.
        var margin: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key keeps its last value, and unknown keys are skipped with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    elementTag = stringAdapter.fromJson(reader)
                    if (elementTag == null) {
                        throw JsonUtil.unexpectedNull("elementTag", "elementTag", reader)
                    }
                }
                1 -> {
                    elementSide = sideAdapter.fromJson(reader)
                    if (elementSide == null) {
                        throw JsonUtil.unexpectedNull("elementSide", "elementSide", reader)
                    }
                }
                2 -> {
                    margin = intAdapter.fromJson(reader)
                    if (margin == null) {
                        throw JsonUtil.unexpectedNull("margin", "margin", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so when several keys are missing the error names
        // elementTag first, then elementSide, then margin.
        return Position.SidePosition(
                elementTag = elementTag ?: throw JsonUtil.missingProperty("elementTag", "elementTag",
                        reader),
                elementSide = elementSide ?: throw JsonUtil.missingProperty("elementSide",
                        "elementSide", reader),
                margin = margin ?: throw JsonUtil.missingProperty("margin", "margin", reader)
        )
    }

    /**
     * Delegates to AppServices.lookupText with a number and the adapter's description string.
     */
    override fun toString(): String = AppServices.lookupText(43, "GeneratedJsonAdapter(Position.SidePosition)")
}
