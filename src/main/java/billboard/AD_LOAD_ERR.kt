package billboard

import logging.Logger

/** Reports that no full-screen ad could be loaded for [adId]. */
internal class AD_LOAD_ERR(private val adId: String) : () -> Unit {
    override fun invoke() {
        Logger.error("Billboard", "No full screen ad was found for the given id.", "Id" to adId)
    }
}
