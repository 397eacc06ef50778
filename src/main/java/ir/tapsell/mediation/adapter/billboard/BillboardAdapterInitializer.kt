/*
 * Builds the adapter registry that maps the rewarded, interstitial, banner and native ad types to
 * their billboard adapters. Each adapter is read from a static holder and is built only when that
 * holder is null, so repeated calls return a new registry that wraps the same adapter objects. The
 * private helpers core, environmentHolder and coreHolder follow the same lazy pattern, so every
 * adapter shares one BillboardCore and one environment holder.
 */
package ir.tapsell.mediation.adapter.billboard

import ads.AdType
import android.support.v4.media.session.b_2
import billboard.BillboardBannerAdapter as BannerAdapter
import billboard.BillboardController as BillboardCore
import billboard.AdRegistry as BillboardHelper
import billboard.AdLoader as DependencyHolder
import billboard.BillboardInterstitialAdapter as InterstitialAdapter
import billboard.NativeAdLoader as NativeAdAdapter
import billboard.ProviderFactory
import billboard.BillboardModule
import billboard.RewardedAdAdapter
import billboard.NativeAdHandler as a0_2
import app.util.SdkUtils
import app.util.Singletons
import billboard.AdLoader as NativeLoader
import ir.tapsell.mediation.billboard.AbstractBillboardInitializer
import ir.tapsell.sdk.ViewUtils
import adlog.AdLog
import mediation.AdapterRegistry
import app.bootstrap.AppServices
import app.util2.AppUtils

class BillboardAdapterInitializer : AbstractBillboardInitializer() {

    // Each adapter and its dependencies are created once and cached in shared holders.
    override fun createAdapterRegistry(): AdapterRegistry {
        // A fresh registry is made on each call; only the adapters inside it are reused.
        val adapterRegistry = AdapterRegistry(adNetwork)

        // The component has to be the billboard implementation.
        component as ProviderFactory
        // On first use the adapter is built from the environment holder, BillboardModule.shared()
        // and the core holder, then stored so that later calls skip construction.
        val rewardedAdapter = AdLog.rewardedAdapter
            ?: RewardedAdAdapter(environmentHolder(), BillboardModule.shared(), coreHolder()).also { AdLog.rewardedAdapter = it }
        adapterRegistry.register(AdType.REWARDED, rewardedAdapter)

        component as ProviderFactory
        val interstitialAdapter = AdLog.interstitialAdapter
            ?: InterstitialAdapter(environmentHolder(), BillboardModule.shared(), coreHolder()).also { AdLog.interstitialAdapter = it }
        adapterRegistry.register(AdType.INTERSTITIAL, interstitialAdapter)

        component as ProviderFactory
        val bannerAdapter = AdLog.bannerAdapter
            ?: BannerAdapter(environmentHolder(), BillboardModule.shared(), coreHolder()).also { AdLog.bannerAdapter = it }
        adapterRegistry.register(AdType.BANNER, bannerAdapter)

        component as ProviderFactory
        // The native adapter nests its dependencies. The handler needs a loader, which needs a
        // registry built over the shared core, plus two more registries. Each level is looked up
        // in its own holder before it is built.
        val nativeAdapter = AppUtils.nativeAdapter ?: NativeAdAdapter(
            a0_2.instance ?: a0_2(
                AdLog.nativeLoader ?: NativeLoader(
                    Singletons.bannerSizeRegistry ?: BillboardHelper(core(), 0).also { Singletons.bannerSizeRegistry = it }
                ).also { AdLog.nativeLoader = it },
                AdLog.nativeAdRegistry ?: BillboardHelper(2).also { AdLog.nativeAdRegistry = it },
                core(),
                Singletons.nativeShowInfoRegistry ?: BillboardHelper(1).also { Singletons.nativeShowInfoRegistry = it }
            ).also { a0_2.instance = it },
            coreHolder(),
            environmentHolder()
        ).also { AppUtils.nativeAdapter = it }
        adapterRegistry.register(AdType.NATIVE, nativeAdapter)
        return adapterRegistry
    }

    private fun core() =
        AdLog.billboardController ?: BillboardCore().also { AdLog.billboardController = it }

    private fun environmentHolder() =
        AdLog.environmentHolder ?: DependencyHolder(AppUtils.createEnvironment()).also { AdLog.environmentHolder = it }

    /**
     * Calls core() first, so this holder wraps the same BillboardCore that core() passes to the
     * native handler.
     */
    private fun coreHolder() =
        AdLog.coreHolder ?: DependencyHolder(core()).also { AdLog.coreHolder = it }
}
