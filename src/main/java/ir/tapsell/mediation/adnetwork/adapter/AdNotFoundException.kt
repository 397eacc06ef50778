package ir.tapsell.mediation.adnetwork.adapter

import ads.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType
import mediation.AdAction

/** Thrown when an adapter holds no ad under the id it was asked to show or destroy. */
class AdNotFoundException @JvmOverloads constructor(
    @JvmField val adNetwork: AdNetworkType,
    @JvmField val adType: AdType,
    @JvmField val adId: String,
    @JvmField val action: AdAction = AdAction.SHOW,
) : Exception("Could not ${action.name.lowercase()} $adNetwork ${adType.name.lowercase()} ad: no ad found with id $adId")
