package jsonhelper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

/** Helpers of the generated JSON adapters. */
object JsonWriterHelper {
    /** Writes value with adapter, then the name of the next field. */
    @JvmStatic
    fun <T> writeField(value: T, adapter: JsonAdapter<T>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }
}
