package adlog

import ads.mediation.AdMediator
import app.ads.actions.AdNetworkRegistry
import app.ads.actions.AdShowController
import app.ads.actions.AdSession
import app.dispatch2.Dispatcher2
import app.dispatch2.TypedHolder
import app.dispatch2.WaterfallFetcher
import app.report.ReportManager
import app.tasks.PreferenceStore
import app.tasks.ServiceLocator
import app.tasks.ThreadPools
import app.util.SdkUtils
import billboard.AdLoader
import billboard.AdRegistry
import billboard.BillboardBannerAdapter
import billboard.BillboardController
import billboard.BillboardInterstitialAdapter
import billboard.RewardedAdAdapter
import com.google.firebase.crashlytics.internal.common.y_2
import display.TaskRunner
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.sdk.ContextStore
import tracking.EventTracker

/** Shared single instances of the mediator's and the billboard's state holders, created on first use by their callers. */
object AdLog {
    @JvmField
    var billboardController: BillboardController? = null

    /** The billboard's ad loader that requests ads through the billboard repository (AppUtils.createEnvironment). */
    @JvmField
    var environmentHolder: AdLoader? = null

    /** The billboard's ad loader over [billboardController]: registers the ad listeners by placement. */
    @JvmField
    var coreHolder: AdLoader? = null

    /** The billboard network's adapters, built once by its initializer. */
    @JvmField
    var rewardedAdapter: RewardedAdAdapter? = null

    @JvmField
    var interstitialAdapter: BillboardInterstitialAdapter? = null

    @JvmField
    var bannerAdapter: BillboardBannerAdapter? = null

    /** The native adapter's loader over the registry of variant 0 (Singletons.bannerSizeRegistry). */
    @JvmField
    var nativeLoader: AdLoader? = null

    /** The native adapter's registry of variant 2, built without hooking any controller trigger. */
    @JvmField
    var nativeAdRegistry: AdRegistry? = null

    @JvmField
    var reportRepository: AdNetworkRegistry? = null

    @JvmField
    var actionDispatcher: AdSession? = null

    /** The mediator's shared executor (kind 15), which the network enabler and the action dispatcher share. */
    @JvmField
    var dispatcher: Dispatcher2? = null

    /** The request state holder wrapped for the report side (Dispatcher2 kind 17). */
    @JvmField
    var requestDispatcher: Dispatcher2? = null

    @JvmField
    var adMediator: AdMediator? = null

    /** The mediator's request taker, wrapping [adMediator]. */
    @JvmField
    var mediationController: TypedHolder? = null

    @JvmField
    var waterfallFetcher: WaterfallFetcher? = null

    @JvmField
    var contextStore: ContextStore? = null

    @JvmField
    var unityGateway: UnityGateway? = null

    @JvmField
    var waterfallStore: y_2? = null

    @JvmField
    var showController: AdShowController? = null

    @JvmField
    var eventTracker: EventTracker? = null

    @JvmField
    var reportManager: ReportManager? = null

    /**
     * The mediator's waterfall store, built on first use: the waterfalls kept by zone id in the
     * preferences, the computation thread running the requests in order, the SDK config and the
     * task scheduler that runs the waterfall updates. The core component must be set up first.
     */
    @JvmStatic
    fun waterfallStore(): y_2 {
        waterfallStore?.let { return it }
        val locator = SdkUtils.coreComponent as ServiceLocator
        val waterfalls = PreferenceStore.getPreferenceMap(locator.createPreferenceStore(), WATERFALLS_KEY, Waterfall::class.java)
        return y_2(waterfalls, TaskRunner(ThreadPools.computationPool), locator.getConfig(), locator.getFetchService())
            .also { waterfallStore = it }
    }

    private const val WATERFALLS_KEY = "zone_waterfalls"
}
