package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

/** Ad requests are refused while the server marks the app inactive. */
object InactiveAppStatusError : TapsellException("Ad requests are disabled because the app status is inactive")
