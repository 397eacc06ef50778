/*
 * Converts WorkManager BackoffPolicy values to and from the strings "exponential" and "linear".
 */
package ir.dorravo.notification

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import androidx.work.BackoffPolicy

internal class BackoffPolicyAdapter {

    @FromJson
    fun fromJson(json: String): BackoffPolicy? {
        // Any other string decodes to null instead of raising an error.
        return when (json) {
            "exponential" -> BackoffPolicy.EXPONENTIAL
            "linear" -> BackoffPolicy.LINEAR
            else -> null
        }
    }

    @ToJson
    fun toJson(backoffPolicy: BackoffPolicy): String {
        // Any other policy value encodes as an empty string.
        return when (backoffPolicy) {
            BackoffPolicy.EXPONENTIAL -> "exponential"
            BackoffPolicy.LINEAR -> "linear"
            else -> ""
        }
    }
}
