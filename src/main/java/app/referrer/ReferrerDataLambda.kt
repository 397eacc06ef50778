/*
 * Runs one of two actions against a CafebazaarConnection, chosen by caseIndex. Index 1 turns the
 * callback's referrer bundle into ReferrerData, and every other index calls fetchReferrer and
 * returns Unit.
 */
package app.referrer

import app.advertising.Duration as Time
import ir.dorravo.ReferrerStore
import ir.dorravo.referrer.ReferrerData
import java.util.concurrent.TimeUnit

class ReferrerDataLambda(private val connection: CafebazaarConnection, private val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                connection.fetchReferrer()
                return Unit
            }
            1 -> {
                // Yields null when the callback, its bundle or the install_referrer string is
                // missing. The two timestamps are read as milliseconds, and Bundle.getLong returns
                // 0 for an absent key.
                return with(connection.callback?.getReferrerBundle()) {
                    val referrer = this?.getString("install_referrer")
                    if (this != null && referrer != null) {
                        ReferrerData(
                            true,
                            ReferrerStore.CAFEBAZAAR.name,
                            Time(this.getLong("install_begin_timestamp_milliseconds"), TimeUnit.MILLISECONDS),
                            Time(this.getLong("referrer_click_timestamp_milliseconds"), TimeUnit.MILLISECONDS),
                            referrer
                        )
                    } else {
                        null
                    }
                }
            }
            else -> {
                connection.fetchReferrer()
                return Unit
            }
        }
    }
}
