@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package reflection

import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

/** Renders a function descriptor with its JVM signature, for listing candidates in resolution errors. */
class DescriptorToString private constructor() : (FunctionDescriptor) -> CharSequence {
    override fun invoke(descriptor: FunctionDescriptor): CharSequence =
        DescriptorRenderer.DEBUG_TEXT.render(descriptor) + " | " + RuntimeTypeMapper.mapSignature(descriptor).asString()

    companion object {
        @JvmField
        val INSTANCE = DescriptorToString()
    }
}
