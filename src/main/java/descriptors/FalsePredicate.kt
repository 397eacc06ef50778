package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.jvm.functions.Function2 as BinaryFunction

/**
 * A singleton Binary Predicate which evaluates to false for any two arguments
 */
object FalsePredicate : BinaryFunction<DeclarationDescriptor, DeclarationDescriptor, Boolean> {

    /**
     * Ignores both arguments, for use wherever a predicate that never matches is needed.
     */
    override operator fun invoke(p1: DeclarationDescriptor, p2: DeclarationDescriptor) = false
}
