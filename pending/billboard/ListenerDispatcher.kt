/*
 * Routes one ad event, chosen by its code, to the listener lists BillboardController keeps per ad
 * id. A missing entry calls nothing, and an argument of the wrong type throws ClassCastException.
 */
package billboard

internal class ListenerDispatcher(private val listeners: BillboardController, private val event: Int) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (event) {
            // Code 0 clears every table for the key, and the impression listeners are invoked once
            // as they are removed.
            0 -> {
                val key = arg as String
                listeners.impressionAds.remove(key)?.forEach { it() }
                listeners.loadedAds.remove(key)
                listeners.loadingAds.remove(key)
                listeners.failedAds.remove(key)
                listeners.clickedAds.remove(key)
                listeners.closedAds.remove(key)
                listeners.expiredAds.remove(key)
                listeners.pendingShow.remove(key)
                listeners.pendingDismiss.remove(key)
                listeners.completedAds.remove(key)
            }
            1 -> listeners.loadedAds[arg as String]?.forEach { it() }
            // Code 2 takes a ClickedAdInfo and passes it to the loadingAds listeners stored under
            // its ad id.
            2 -> {
                val info = arg as ClickedAdInfo
                listeners.loadingAds[info.adId]?.forEach { it(info) }
            }
            3 -> listeners.failedAds[arg as String]?.forEach { it() }
            4 -> listeners.clickedAds[arg as String]?.forEach { it() }
            5 -> listeners.closedAds[arg as String]?.forEach { it() }
            6 -> listeners.completedAds[arg as String]?.forEach { it() }
            else -> {
                // Any code other than 0 to 6 expects an AdEventInfo.
                val info = arg as AdEventInfo
                listeners.expiredAds[info.adId]?.forEach { it(info) }
            }
        }
    }
}
