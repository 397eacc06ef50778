/*
 * Reads and writes JSON objects as LinkedHashMap<String, Any> by handing the work to a Map adapter
 * obtained from the supplied Moshi, then copying each decoded map into a LinkedHashMap.
 */
package ir.dorravo.internal

import common.MapAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import app.util2.AppUtils
import java.io.IOException
import java.util.LinkedHashMap

/**
 * A Json adapter for LinkedHashMaps that delegates to the adapter for Map<String, Any>.
 */
class LinkedHashMapJsonAdapter(moshi: Moshi) : JsonAdapter<LinkedHashMap<String, Any>>() {

    /**
     * Looked up once, with no annotations, so every read and write on this adapter reuses the same
     * delegate.
     */
    private val delegate: JsonAdapter<Map<String, Any>> = moshi.adapter(
        AppUtils.newParameterizedType(
            MutableMap::class.java, String::class.java,
            Any::class.java
        ),
        JsonUtil.NO_ANNOTATIONS,
        null
    )

    override fun fromJson(reader: JsonReader): LinkedHashMap<String, Any>? {
        // A JSON null gives null rather than an empty map; otherwise the entries are copied in the
        // decoded map's iteration order.
        val map = delegate.fromJson(reader) ?: return null
        return LinkedHashMap(map)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LinkedHashMap<String, Any>?) {
        // A LinkedHashMap is already a Map, so writing needs no conversion.
        delegate.toJson(writer, value)
    }

    companion object {
        @JvmStatic
        var FACTORY: JsonAdapter.Factory = MapAdapterFactory(3)
    }
}
