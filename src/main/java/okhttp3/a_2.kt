/*
 * Each helper joins its parts around value, where null prints as "null", and then throws; none
 * returns normally. E.g. g(3, "Size ", " too big") throws IllegalStateException("Size 3 too big").
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package okhttp3

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

/** Shared throw helpers: each builds its message around the given value and throws. */
object a_2 {
    @JvmStatic
    fun g(value: Any?, prefix: String, suffix: String) {
        throw IllegalStateException(prefix + value + suffix)
    }

    @JvmStatic
    fun l(value: Any?, prefix: String) {
        throw KotlinReflectionInternalError(prefix + value)
    }

    @JvmStatic
    fun s(value: Any?, prefix: String) {
        throw IllegalArgumentException(prefix + value)
    }

    @JvmStatic
    fun h(value: Any?, prefix: String, middle: String, suffix: Any?) {
        throw IllegalArgumentException(prefix + value + middle + suffix)
    }
}
