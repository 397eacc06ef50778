package app.dispatch4

import java.lang.reflect.InvocationTargetException

/**
 * Runs a library's own member that a TaskDispatcher kind stands for when that member is not
 * public (a package-private method or the private body of one of the library's lambdas).
 */
object LibraryLambdas {
    @JvmStatic
    fun call(ownerClass: String, name: String, target: Any?, vararg args: Any?): Any? {
        val method = Class.forName(ownerClass).declaredMethods.first { it.name == name && it.parameterCount == args.size }
        method.isAccessible = true
        try {
            return method.invoke(target, *args)
        } catch (e: InvocationTargetException) {
            throw e.cause ?: e
        }
    }
}
