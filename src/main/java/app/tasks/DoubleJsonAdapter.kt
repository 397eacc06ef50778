package app.tasks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Wraps Moshi's Double adapter. Kind 0 writes whole numbers without a fraction (3.0 as 3);
 * other kinds write through the wrapped adapter unchanged.
 */
class DoubleJsonAdapter(private val base: JsonAdapter<Double>, private val kind: Int) : JsonAdapter<Double>() {
    override fun fromJson(reader: JsonReader): Double? = base.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: Double?) {
        if (kind == 0 && value != null && !value.isInfinite() && value == Math.rint(value) &&
            Math.abs(value) < Long.MAX_VALUE.toDouble()) {
            writer.value(value.toLong())
        } else {
            base.toJson(writer, value)
        }
    }

    override fun toString(): String = "$base.wholeNumbersAsLong"
}
