package app.dispatch2

import android.content.Context
import ir.tapsell.mediation.clock.ClockProvider

/** The clock the reports are stamped with, together with the app context. */
class ClockContext(@JvmField val clock: ClockProvider, @JvmField val context: Context)
