package app.pushtoken

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import parcels.DownstreamParcel

/**
 * Builds one of the [registry]'s JSON adapters from its analytics Moshi when first needed:
 * kind 1 the adapter of a plain string-keyed map, used for the FCM data fields; any other kind
 * the adapter of a push's downstream parcel, which holds the push's one message.
 */
class RegistryInitializer(private val registry: ServiceRegistry, private val kind: Int) : () -> JsonAdapter<*> {
    override fun invoke(): JsonAdapter<*> {
        val moshi = registry.settings.moshi
        return if (kind == 1) {
            moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
        } else {
            // A push carries one downstream message: the parcel holds its fields as they came.
            val map = moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
            object : JsonAdapter<DownstreamParcel>() {
                override fun fromJson(reader: JsonReader): DownstreamParcel? = map.fromJson(reader)?.let { DownstreamParcel(listOf(it)) }

                override fun toJson(writer: JsonWriter, value: DownstreamParcel?) {
                    moshi.adapter(DownstreamParcel::class.java).toJson(writer, value)
                }
            }
        }
    }
}
