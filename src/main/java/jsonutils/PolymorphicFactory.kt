/*
 * A Moshi adapter factory for a family of types under one base class, told apart by a string label
 * field. Each registration adds one entry to three parallel lists. create builds an adapter for
 * each registered subtype and wraps them in LabelAdapter, which finds the list index from the
 * label when reading and from the value when writing.
 */
package jsonutils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/** A factory that reads and writes [baseType] by the label under [labelKey]; see [PolymorphicFactory]. */
fun <T> polymorphicFactory(baseType: Class<T>, labelKey: String): PolymorphicFactory<T> =
    PolymorphicFactory(baseType, labelKey)

/**
 * Reads a JSON object as the subtype its [labelKey] field names, and writes the label back with
 * the value's own fields. A label may also stand for one fixed instance, written as the label
 * alone. An unknown label fails the read.
 */
class PolymorphicFactory<T>(private val baseType: Class<T>, private val labelKey: String) : JsonAdapter.Factory {
    // The three lists are parallel, so index i of each describes one registration. Only register
    // should add to them, so they keep the same length.
    private val labels = ArrayList<String>()
    private val subtypes = ArrayList<Class<*>?>()
    private val instances = ArrayList<Any?>()

    fun registerSubtype(subtype: Class<out T>, label: String) = register(label, subtype, null)

    fun registerInstance(instance: T, label: String) = register(label, null, instance)

    private fun register(label: String, subtype: Class<*>?, instance: Any?) {
        // A duplicate label throws IllegalArgumentException, because indexOf lookups would only
        // ever find the first entry.
        require(label !in labels) { "Labels must be unique: $label" }
        labels.add(label)
        subtypes.add(subtype)
        instances.add(instance)
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the exact base type with no qualifier annotations is handled. Returning null lets
        // Moshi try other factories, so a subtype requested directly gets its own adapter.
        if (annotations.isNotEmpty() || Types.getRawType(type) != baseType) return null
        // An instance-only registration keeps a null slot so that indices still line up with
        // labels.
        val adapters = subtypes.map { it?.let { subtype -> moshi.adapter<Any>(subtype) } }
        return LabelAdapter(adapters).nullSafe()
    }

    private inner class LabelAdapter(private val adapters: List<JsonAdapter<Any>?>) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            val value = reader.readJsonValue() as? Map<*, *>
                ?: throw JsonDataException("Expected an object at ${reader.path}")
            val label = value[labelKey] as? String
            // A missing or non-string label becomes null, which indexOf never finds, so it fails
            // like an unknown label.
            val index = labels.indexOf(label)
            if (index < 0) {
                throw JsonDataException("Unknown label '$label' for ${baseType.simpleName} at ${reader.path}")
            }
            return adapters[index]?.fromJsonValue(value) ?: instances[index]
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Identity is checked first, so a registered instance is written as its bare label
            // even when its class is also a registered subtype.
            var index = instances.indexOfFirst { it != null && it === value }
            // Otherwise the exact runtime class must be registered; a subclass of a registered
            // subtype is not found, and the require below fails.
            if (index < 0) index = subtypes.indexOf(value!!.javaClass)
            require(index >= 0) { "Unregistered ${baseType.simpleName} type ${value?.javaClass}" }
            writer.beginObject()
            writer.name(labelKey).value(labels[index])
            val adapter = adapters[index]
            if (adapter != null) {
                // Flattening merges the subtype adapter's object into this one, so its fields sit
                // beside the label instead of being nested.
                val token = writer.beginFlatten()
                adapter.toJson(writer, value)
                writer.endFlatten(token)
            }
            writer.endObject()
        }

        override fun toString(): String = "PolymorphicAdapter(${baseType.simpleName})"
    }
}
