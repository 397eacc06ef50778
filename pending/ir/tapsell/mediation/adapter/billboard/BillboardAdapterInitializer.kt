/*
 * Builds the registry that maps the rewarded, interstitial, banner and native ad types to
 * billboard adapters. Each adapter, and each dependency it is built from, is first looked up in a
 * static slot. It is constructed and stored there only when that slot is empty, so repeated calls
 * get the same instances. The private helpers core, environmentHolder and coreHolder follow the
 * same pattern and supply the shared core and environment to the adapters.
 */
package ir.tapsell.mediation.adapter.billboard

import ads.AdType
import android.support.v4.media.session.b_2
import mediation.BannerAdapter
import billboard.BillboardCore
import billboard.BillboardHelper
import billboard.DependencyHolder
import billboard.InterstitialAdapter
import billboard.NativeAdAdapter
import billboard.ProviderFactory
import billboard.RewardedAdAdapter
import com.google.firebase.messaging.a0_2
import app.util.SdkUtils
import deps.HelperStore
import deps.NativeLoader
import ir.tapsell.mediation.billboard.AbstractBillboardInitializer
import ir.tapsell.sdk.ViewUtils
import parcel.ParcelReader
import providers.AdLog
import mediation.AdapterRegistry
import app.bootstrap.AppServices
import app.util2.AppUtils

class BillboardAdapterInitializer : AbstractBillboardInitializer() {

    // Each adapter and its dependencies are created once and cached in shared holders.
    override fun createAdapterRegistry(): AdapterRegistry {
        // A fresh registry is made on each call, even when all four adapters come from the cache.
        val adapterRegistry = AdapterRegistry(adNetwork)

        // The component has to be the billboard implementation.
        component as ProviderFactory
        val rewardedAdapter = SdkUtils.rewardedAdapter
            ?: RewardedAdAdapter(environmentHolder(), b_2.F(), coreHolder()).also { SdkUtils.rewardedAdapter = it }
        adapterRegistry.register(AdType.REWARDED, rewardedAdapter)

        component as ProviderFactory
        val interstitialAdapter = b_2.g
            ?: InterstitialAdapter(environmentHolder(), b_2.F(), coreHolder()).also { b_2.g = it }
        adapterRegistry.register(AdType.INTERSTITIAL, interstitialAdapter)

        component as ProviderFactory
        val bannerAdapter = ViewUtils.bannerAdapter
            ?: BannerAdapter(environmentHolder(), b_2.F(), coreHolder()).also { ViewUtils.bannerAdapter = it }
        adapterRegistry.register(AdType.BANNER, bannerAdapter)

        component as ProviderFactory
        // The native adapter needs a nested chain: a provider built from a NativeLoader, two
        // BillboardHelper instances and the core, each cached in its own slot. Once the adapter
        // itself is stored, later calls return it without touching the chain.
        val nativeAdapter = AppUtils.nativeAdapter ?: NativeAdAdapter(
            ParcelReader.nativeProvider ?: a0_2(
                AppServices.nativeLoader ?: NativeLoader(
                    ParcelReader.nativeHelper ?: BillboardHelper(core(), 0).also { ParcelReader.nativeHelper = it }
                ).also { AppServices.nativeLoader = it },
                AdLog.helper ?: BillboardHelper(2).also { AdLog.helper = it },
                core(),
                HelperStore.helper ?: BillboardHelper(1).also { HelperStore.helper = it }
            ).also { ParcelReader.nativeProvider = it },
            coreHolder(),
            environmentHolder()
        ).also { AppUtils.nativeAdapter = it }
        adapterRegistry.register(AdType.NATIVE, nativeAdapter)
        return adapterRegistry
    }

    private fun core() =
        AdLog.core ?: BillboardCore().also { AdLog.core = it }

    private fun environmentHolder() =
        AdLog.environmentHolder ?: DependencyHolder(AppUtils.createEnvironment()).also { AdLog.environmentHolder = it }

    /**
     * When it first builds the holder, it wraps the instance that core() returns, so the holder
     * and the native chain use the same cached BillboardCore.
     */
    private fun coreHolder() =
        AppServices.coreHolder ?: DependencyHolder(core()).also { AppServices.coreHolder = it }
}
