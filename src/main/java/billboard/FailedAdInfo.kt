/*
 * Holds a failed ad's id and message; ShowAction kind 0 reports only the message to the session.
 */
package billboard

data class FailedAdInfo(
    val adId: String,
    val message: String
)
