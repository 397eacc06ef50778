package util

import logging.Logger

/** A one-line debug message through the mediation SDK's Logger. */
object DebugLog {
    @JvmStatic
    fun log(message: String) {
        Logger.debug("Utils", message)
    }
}
