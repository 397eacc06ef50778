package app.ads

import app.ads.actions.AdShowController
import java.util.Collections

/**
 * The show side of the mediated ads: [pending] holds the ids of ads whose preparation has not
 * finished yet, and [showController] hands out filled ads for display.
 */
class AdsState(@JvmField val showController: AdShowController) {
    @JvmField
    val pending: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
}
