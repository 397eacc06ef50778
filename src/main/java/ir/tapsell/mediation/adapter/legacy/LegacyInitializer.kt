/*
 * Builds the adapter registry for the legacy network, mapping four ad types to adapters. Rewarded,
 * interstitial and banner adapters live in static slots on LegacyAdapters and CommonUtils, so a
 * repeated initialization reuses the first instances instead of creating new ones. Their
 * constructors read the context from SdkUtils.coreComponent, which the parent's buildComponent
 * must already have set.
 */
package ir.tapsell.mediation.adapter.legacy

import app.util.SdkUtils
import app.adapter.BannerAdapter
import app.adapter.InterstitialAdapter
import app.adapter.RewardedAdapter
import ads.AdType
import app.tasks.ServiceLocator
import formatting.LegacyAdapters
import app.util.SdkUtils as NativeAdProvider
import mediation.AdapterRegistry
import app.dispatch2.CommonUtils

class LegacyInitializer : AbstractLegacyInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry(adNetwork).apply {
            // Each adapter instance is created on first use and shared afterwards
            if (LegacyAdapters.rewardedAdapter == null) {
                // Throws if SdkUtils.coreComponent is unset or is not a ServiceLocator. The
                // same applies to the two adapters below.
                LegacyAdapters.rewardedAdapter = RewardedAdapter((SdkUtils.coreComponent as ServiceLocator).context)
            }
            // The elvis throw fires only if the slot is null at this read despite the assignment
            // just above.
            register(
                AdType.REWARDED,
                LegacyAdapters.rewardedAdapter ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            )
            // The interstitial adapter is kept in CommonUtils.reporter rather than on
            // LegacyAdapters, so anything else reading that field sees the same instance.
            if (CommonUtils.reporter == null) {
                CommonUtils.reporter = InterstitialAdapter((SdkUtils.coreComponent as ServiceLocator).context)
            }
            register(
                AdType.INTERSTITIAL,
                CommonUtils.reporter ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            )
            if (LegacyAdapters.bannerAdapter == null) {
                LegacyAdapters.bannerAdapter = BannerAdapter((SdkUtils.coreComponent as ServiceLocator).context)
            }
            register(
                AdType.BANNER,
                LegacyAdapters.bannerAdapter ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            )
            // No null check or caching is applied to the native entry, and whatever
            // getRequestManager() returns is registered.
            register(AdType.NATIVE, NativeAdProvider.getRequestManager())
        }
    }

}
