package adlog

import app.ads.actions.AdNetworkRegistry
import app.ads.actions.AdSession
import billboard.BillboardController

/** Shared single instances of the mediator's and the billboard's state holders, created on first use by their callers. */
object AdLog {
    @JvmField
    var billboardController: BillboardController? = null

    @JvmField
    var reportRepository: AdNetworkRegistry? = null

    @JvmField
    var actionDispatcher: AdSession? = null
}
