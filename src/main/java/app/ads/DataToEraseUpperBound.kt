/*
 * Key object holding a type parameter, a raw flag and type attributes, whose equality and hash use
 * only those first two plus four of the attribute fields.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes

data class DataToEraseUpperBound(
    val typeParameter: TypeParameterDescriptor,
    val isRaw: Boolean,
    val typeAttr: JavaTypeAttributes
) {
    // Only part of the type attributes takes part in equality
    override fun equals(other: Any?): Boolean {
        // Attribute fields outside these four are ignored, so two keys that differ only there
        // compare equal.
        if (other !is DataToEraseUpperBound) return false
        val otherAttr = other.typeAttr
        return other.typeParameter == typeParameter &&
            other.isRaw == isRaw &&
            otherAttr.flexibility == typeAttr.flexibility &&
            otherAttr.howThisTypeIsUsed == typeAttr.howThisTypeIsUsed &&
            otherAttr.isForAnnotationParameter == typeAttr.isForAnnotationParameter &&
            otherAttr.defaultType == typeAttr.defaultType
    }

    override fun hashCode(): Int {
        // The hash mixes exactly the fields that equals compares, so equal keys produce the same
        // hash.
        var result = typeParameter.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + typeAttr.flexibility.hashCode()
        result += 31 * result + typeAttr.howThisTypeIsUsed.hashCode()
        result += 31 * result + if (typeAttr.isForAnnotationParameter) 1 else 0
        result += 31 * result + (typeAttr.defaultType?.hashCode() ?: 0)
        return result
    }
}
