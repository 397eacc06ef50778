package app.advertising

import kotlin.jvm.internal.Lambda

/**
 * Exposes a no-argument [function] as a one-argument function.
 * In [mode] 1 the argument is an array and the function's result is returned;
 * otherwise the argument is a Boolean and Unit is returned.
 */
class Function0Adapter(val function: () -> Any?, val mode: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // Modes other than 1 behave exactly like mode 0.
        when (mode) {
            0 -> {
                value as Boolean
                function()
                return Unit
            }
            1 -> {
                // Only mode 1 returns the function's result. A wrong argument type throws before
                // the function runs.
                value as Array<*>
                return function()
            }
            else -> {
                value as Boolean
                function()
                return Unit
            }
        }
    }
}
