/*
 * Moshi adapter pair converting Date to and from one SimpleDateFormat pattern string; reading
 * tries an epoch-millisecond long first, so the pattern parse runs only for non-numeric text.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

internal class DateAdapter {

    // Accepts either epoch milliseconds or an ISO-like date string
    @FromJson
    @Throws(ParseException::class)
    fun fromJson(json: String): Date? = json.toLongOrNull()?.let {
        Date(it.toLong())
    } ?: run {
        // Text that is neither a long nor in this pattern throws ParseException.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(json)
    }

    @ToJson
    fun toJson(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date)
}
