package ir.tapsell.mediation.billboard.utils.media

import ir.tapsell.mediation.core.internal.TapsellException

/** Errors of the billboard's video player. */
object Player {
    /** A playback error the underlying player reported, kept as the cause. */
    class PlaybackException(message: String, cause: Throwable) : TapsellException(message, cause)
}
