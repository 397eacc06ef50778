@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.install

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

/**
 * The three type qualifiers of kotlin-reflect's predefined enhancement table (private there):
 * nullable, not platform (not null) and not nullable (definitely not null).
 */
object TypeQualifiers {
    @JvmField
    val NULLABLE = JavaTypeQualifiers(NullabilityQualifier.NULLABLE, null, false, false)

    @JvmField
    val NOT_PLATFORM = JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, false, false)

    @JvmField
    val NOT_NULLABLE = JavaTypeQualifiers(NullabilityQualifier.NOT_NULL, null, true, false)
}
