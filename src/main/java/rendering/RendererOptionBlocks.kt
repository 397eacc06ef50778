package rendering

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions

/** Option blocks for DescriptorRenderer.withOptions. */
object RendererOptionBlocks {
    /** Leaves the extension-function and context-parameter annotations out of rendered function types. */
    @JvmField
    val optionsBlock: (DescriptorRendererOptions) -> Unit = { options ->
        options.excludedTypeAnnotationClasses = options.excludedTypeAnnotationClasses +
            listOf(StandardNames.FqNames.extensionFunctionType, StandardNames.FqNames.contextFunctionTypeParams)
    }
}
