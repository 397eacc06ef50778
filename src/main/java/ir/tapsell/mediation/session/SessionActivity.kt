package ir.tapsell.mediation.session

import app.advertising.Duration
import com.squareup.moshi.JsonClass

/** One activity visited in a user session; [duration] accumulates the milliseconds it was shown. */
@JsonClass(generateAdapter = true)
data class SessionActivity(
    val name: String,
    val startTime: Duration,
    var endTime: Duration,
    var duration: Long,
)
