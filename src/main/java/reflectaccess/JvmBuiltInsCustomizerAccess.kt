package reflectaccess

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor

/**
 * Reaches JvmBuiltInsCustomizer's private getJavaAnalogue. Code may not be declared in the kotlin
 * package, so the call is made reflectively from here.
 */
object JvmBuiltInsCustomizerAccess {
    private val getJavaAnalogue by lazy {
        JvmBuiltInsCustomizer::class.java
            .getDeclaredMethod("getJavaAnalogue", ClassDescriptor::class.java)
            .apply { isAccessible = true }
    }

    @JvmStatic
    fun javaAnalogue(customizer: JvmBuiltInsCustomizer, descriptor: ClassDescriptor): LazyJavaClassDescriptor? =
        getJavaAnalogue.invoke(customizer, descriptor) as LazyJavaClassDescriptor?
}
