package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.jvm.functions.Function2 as BinaryFunction

/**
 * A Binary Predicate which returns true,
 * when it receives first and second arguments respectively equal to [first] and [second].
 */
internal class DescriptorPairEquality(
    @JvmField val first: CallableDescriptor,
    @JvmField val second: CallableDescriptor
) : BinaryFunction<DeclarationDescriptor, DeclarationDescriptor, Boolean> {

    /**
     * Order matters: the swapped pair yields false. Matching uses equals, so equal but distinct
     * descriptors also match.
     */
    override operator fun invoke(p1: DeclarationDescriptor, p2: DeclarationDescriptor) = p1 == first && p2 == second
}
