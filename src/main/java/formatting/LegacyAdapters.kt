package formatting

import app.adapter.BannerAdapter
import app.adapter.RewardedAdapter

/** The legacy network's shared banner and rewarded adapters, each built once by its first registry build. */
object LegacyAdapters {
    @JvmField
    var bannerAdapter: BannerAdapter? = null

    @JvmField
    var rewardedAdapter: RewardedAdapter? = null
}
