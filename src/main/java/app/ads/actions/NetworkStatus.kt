package app.ads.actions

/** Where an ad network stands in its initialization. */
abstract class NetworkStatus

/** The network has not started initializing; every network starts here. */
object NotInitializedStatus : NetworkStatus() {
    override fun toString(): String = "NotInitialized"
}
