package ir.dorravo.utils.common

import com.squareup.moshi.JsonQualifier

/** Moshi qualifier for durations in milliseconds. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Millis
