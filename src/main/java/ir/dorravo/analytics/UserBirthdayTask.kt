/*
 * Wraps the milliseconds in a Duration and stores it as the user's birthday through updateUser. An
 * equal stored Duration returns false, so nothing is sent.
 */
package ir.dorravo.analytics

import app.advertising.Duration
import java.util.concurrent.TimeUnit

/** Sets the user's birthday, given in milliseconds since the epoch. */
class UserBirthdayTask(private val birthdayMillis: Long) : () -> Unit {
    override fun invoke() {
        updateUser("Unable to set user birthday") { user ->
            val birthday = Duration(birthdayMillis, TimeUnit.MILLISECONDS)
            if (user.q == birthday) {
                false
            } else {
                user.q = birthday
                true
            }
        }
    }
}
