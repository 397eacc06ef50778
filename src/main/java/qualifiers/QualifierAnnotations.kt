package qualifiers

import com.squareup.moshi.JsonQualifier

/** Finds the Moshi qualifier annotations a generated adapter class declares on its adapter properties. */
object QualifierAnnotations {

    /**
     * Qualifiers on the fields of [type] and on the holders Kotlin writes for property annotations
     * (the synthetic `$annotations` methods).
     */
    @JvmStatic
    fun forClass(type: Class<*>): Set<Annotation> {
        val annotated = type.declaredFields.flatMap { it.annotations.asList() } +
            type.declaredMethods.filter { it.name.endsWith("\$annotations") }.flatMap { it.annotations.asList() }
        return annotated.filter { it.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java) }.toSet()
    }
}
