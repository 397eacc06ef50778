package ir.dorravo.utils.common

import com.squareup.moshi.JsonQualifier

/** Moshi qualifier for durations in seconds. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Seconds
