package app.report

import app.ads.actions.AdShowController
import app.tasks.ConfigStore

/** The mediator's show side: the controller that hands out filled ads for display, and the SDK config. */
class ReportManager(
    @JvmField val showController: AdShowController,
    @JvmField val config: ConfigStore,
)
