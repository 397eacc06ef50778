/*
 * Moshi qualifier annotation; runtime retention lets Moshi find it when choosing adapters.
 */
package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Seconds
