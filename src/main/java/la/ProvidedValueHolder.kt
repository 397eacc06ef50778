package la

import app.providers.Provider2

/** Holds the value [value] the given provider supplies. */
class ProvidedValueHolder(source: Provider2) {
    @JvmField
    val value: Any? = source.get<Any?>()
}
