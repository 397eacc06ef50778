/*
 * Gives Moshi an adapter only when kind is 3 and the type is an unannotated LinkedHashMap;
 * returning null sends Moshi on to its next factory.
 */
package common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.dorravo.internal.LinkedHashMapJsonAdapter
import java.lang.reflect.Type

/** Moshi factory for map types; kind 3 serves LinkedHashMap<String, Any> through LinkedHashMapJsonAdapter. */
class MapAdapterFactory(val kind: Int) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty()) return null
        return when (kind) {
            // The raw-type check matches any LinkedHashMap, whatever its type arguments, but not a
            // HashMap or other Map.
            3 -> if (Types.getRawType(type) == LinkedHashMap::class.java) LinkedHashMapJsonAdapter(moshi) else null
            else -> null
        }
    }
}
