package ir.tapsell.mediation.ad

import ads.AdType
import app.ads.actions.ConnectionType
import app.advertising.Duration
import ir.tapsell.mediation.adnetwork.AdNetwork.AdNetworkType

/** What is known of one filled ad; its impression reports are built from these fields. */
class AdFillInfo(
    @JvmField val requestId: String,
    @JvmField val zoneId: String,
    @JvmField val adId: String,
    @JvmField val fillType: ConnectionType,
    @JvmField val adNetwork: AdNetworkType,
    @JvmField val networkZoneId: String?,
    @JvmField val duration: Duration,
    @JvmField val adType: AdType,
)
