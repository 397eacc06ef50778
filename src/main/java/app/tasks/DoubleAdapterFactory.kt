package app.tasks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * A Moshi adapter factory that handles only primitive and boxed Double. It wraps the next Double
 * adapter in a DoubleJsonAdapter, using mode 0 for kind 0 and mode 3 for any other kind.
 */
class DoubleAdapterFactory(val kind: Int) : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        if (type != Double::class.javaPrimitiveType &&
            type != Double::class.javaObjectType)
            // Returning null lets Moshi try the remaining factories for every other type.
            return null
        // nextAdapter skips this factory, so the wrapper gets the adapter that would otherwise
        // apply, and this factory does not recurse into itself.
        val base = moshi.nextAdapter<Double>(this, type, annotations)
        return when (kind) {
            0 -> DoubleJsonAdapter(base, 0)
            else -> DoubleJsonAdapter(base, 3)
        }
    }
}
