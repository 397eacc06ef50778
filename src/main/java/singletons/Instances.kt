package singletons

import actions.RequestStateStore
import app.dispatch2.ClockContext

/** Shared single instances of the request state store and the report clock, created on first use by their callers. */
object Instances {
    @JvmField
    var reportStore: RequestStateStore? = null

    @JvmField
    var clockContext: ClockContext? = null
}
