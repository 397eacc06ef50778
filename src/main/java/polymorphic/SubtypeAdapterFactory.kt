/*
 * Lets Moshi read and write Action as one of several registered subtypes. registerSubtype keeps
 * three lists in step by index, so a label, its class and its adapter provider share one position.
 * create builds each provider's adapter once, so subtypes should be registered before Moshi first
 * asks for an Action adapter. Reading picks the adapter by the JSON label, and writing picks it by
 * the value's exact class.
 */
package polymorphic

import action.Action
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes notification actions by the one-letter label under "action_type". A missing or
 * unknown label is read with the fallback adapter, or gives [fallbackValue] when there is none.
 */
class SubtypeAdapterFactory : JsonAdapter.Factory {
    private val labels = ArrayList<String>()
    private val subtypes = ArrayList<Class<*>>()
    private val adapterProviders = ArrayList<(Moshi) -> JsonAdapter<*>>()

    @JvmField
    var fallbackAdapterProvider: ((Moshi) -> JsonAdapter<*>)? = null

    @JvmField
    var fallbackValue: Any? = null

    fun registerSubtype(label: String, subtype: Class<*>, adapterProvider: (Moshi) -> JsonAdapter<*>): SubtypeAdapterFactory {
        require(label !in labels) { "Labels must be unique: $label" }
        labels.add(label)
        subtypes.add(subtype)
        adapterProviders.add(adapterProvider)
        return this
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the unqualified, exact Action type is handled here; anything else returns null so
        // Moshi tries its other factories.
        if (annotations.isNotEmpty() || Types.getRawType(type) != Action::class.java) return null
        val adapters = adapterProviders.map { it(moshi) }
        return SubtypeAdapter(labels, subtypes, adapters, fallbackAdapterProvider?.invoke(moshi), fallbackValue).nullSafe()
    }

    private class SubtypeAdapter(
        val labels: List<String>,
        val subtypes: List<Class<*>>,
        val adapters: List<JsonAdapter<*>>,
        val fallbackAdapter: JsonAdapter<*>?,
        val fallbackValue: Any?,
    ) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            val value = reader.readJsonValue() as? Map<*, *>
                ?: throw JsonDataException("Expected an action object at ${reader.path}")
            // A missing or non-string label becomes null, and indexOf(null) gives -1, which
            // selects the fallback.
            val index = labels.indexOf(value[LABEL_KEY] as? String)
            val adapter = if (index >= 0) adapters[index] else fallbackAdapter
            return if (adapter == null) fallbackValue else adapter.fromJsonValue(value)
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Matching is by exact class, so a subclass of a registered subtype uses the fallback
            // and is written without a label.
            val index = subtypes.indexOf(value!!.javaClass)
            @Suppress("UNCHECKED_CAST")
            val adapter = (if (index >= 0) adapters[index] else fallbackAdapter) as JsonAdapter<Any>?
                ?: throw IllegalArgumentException("Unregistered action type ${value.javaClass}")
            writer.beginObject()
            if (index >= 0) {
                writer.name(LABEL_KEY).value(labels[index])
            }
            // Flattening merges the subtype adapter's own object into this one, so its fields sit
            // beside action_type.
            val flushToken = writer.beginFlatten()
            adapter.toJson(writer, value)
            writer.endFlatten(flushToken)
            writer.endObject()
        }

        override fun toString(): String = "SubtypeAdapter($LABEL_KEY)"
    }

    private companion object {
        const val LABEL_KEY = "action_type"
    }
}
