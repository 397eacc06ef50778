package la

import app.providers.Provider2

/** Holds the value [b] the given provider supplies. */
class j_2(source: Provider2) {
    @JvmField
    val b: Any? = source.get<Any?>()
}
