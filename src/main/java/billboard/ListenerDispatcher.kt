/*
 * Fires the listeners a BillboardController holds for one ad, picking the map by event code and
 * casting arg to the matching key or info type.
 */
package billboard

internal class ListenerDispatcher(private val listeners: BillboardController, private val event: Int) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (event) {
            // Event 0 runs and removes the impression listeners, then clears every other listener
            // map for that key, so later events for the ad find nothing.
            0 -> {
                val key = arg as String
                (listeners.impressionAds.remove(key) as List<*>?)?.forEach { (it as () -> Any?)() }
                listeners.loadedAds.remove(key)
                listeners.loadingAds.remove(key)
                listeners.failedAds.remove(key)
                listeners.clickedAds.remove(key)
                listeners.closedAds.remove(key)
                listeners.expiredAds.remove(key)
                listeners.pendingShow.remove(key)
                listeners.pendingDismiss.remove(key)
                listeners.pendingDestroy.remove(key)
            }
            // Events 1 to 6 leave their listeners registered, so they run again on each repeat.
            1 -> (listeners.loadedAds[arg as String] as List<*>?)?.forEach { (it as () -> Any?)() }
            // Event 2 reads loadingAds by the ClickedAdInfo's adId and passes the info to each
            // listener.
            2 -> {
                val info = arg as ClickedAdInfo
                (listeners.loadingAds[info.adId] as List<*>?)?.forEach { (it as (Any?) -> Any?)(info) }
            }
            3 -> (listeners.failedAds[arg as String] as List<*>?)?.forEach { (it as () -> Any?)() }
            4 -> (listeners.clickedAds[arg as String] as List<*>?)?.forEach { (it as () -> Any?)() }
            5 -> (listeners.closedAds[arg as String] as List<*>?)?.forEach { (it as () -> Any?)() }
            6 -> (listeners.pendingDestroy[arg as String] as List<*>?)?.forEach { (it as () -> Any?)() }
            else -> {
                // Any other code reads expiredAds with a FailedAdInfo; an arg of the wrong type
                // throws ClassCastException.
                val info = arg as FailedAdInfo
                (listeners.expiredAds[info.adId] as List<*>?)?.forEach { (it as (Any?) -> Any?)(info) }
            }
        }
    }
}
