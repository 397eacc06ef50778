package ir.dorravo.utils.common

import com.squareup.moshi.JsonQualifier

/** Moshi qualifier for durations in hours. */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Hours
