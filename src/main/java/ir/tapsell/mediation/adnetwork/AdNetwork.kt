package ir.tapsell.mediation.adnetwork

/** The ad networks the mediator can serve ads from. */
object AdNetwork {
    enum class AdNetworkType {
        Tapsell,
        Legacy,
        Adivery,
    }
}
