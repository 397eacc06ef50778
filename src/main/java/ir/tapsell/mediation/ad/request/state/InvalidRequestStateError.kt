package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

/** An ad request's kept state does not fit the step being taken (missing waterfall, sub request or info). */
class InvalidRequestStateError(message: String) : TapsellException(message)
