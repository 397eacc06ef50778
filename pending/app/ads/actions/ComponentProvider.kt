/*
 * Lazily builds the mediation objects and caches each one in a static field on a holder object, so
 * later calls return the same instance. Several pieces are shared between getters: the dispatcher
 * in ViewUtils, the request registry and the request state holder. Whichever getter runs first
 * creates them, and the others reuse them. getMediationController wires an AdMediator into a
 * TypedHolder, and getReportManager wires a ReportCollector into a ReportManager. Every path that
 * reads the core component casts it to ServiceLocator, so the core component must be set up as one
 * before these getters run, or the cast throws.
 */
package app.ads.actions

import app.util.SdkUtils
import android.support.v4.media.session.b_2
import app.cache.CacheInstances
import app.core.ParcelReader
import app.device.DeviceInfo
import app.di.ComponentFactory
import app.dispatch2.CommonUtils
import app.dispatch2.Dispatcher2
import app.dispatch2.TypedHolder
import app.dispatch2.WaterfallFetcher
import app.instances.AdLog
import ads.mediation.AdMediator
import app.report.ReportManager
import app.shared.SharedInstances
import app.tasks.ServiceLocator
import app.unity.UnityAdapter
import app.util2.AppUtils
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.sdk.ContextStore
import ir.tapsell.sdk.ViewUtils

class ComponentProvider : ComponentFactory {

    /**
     * The repository is built on the shared ViewUtils.dispatcher, created with 15 if absent, and
     * the waterfall fetcher in getMediationController reuses that same instance.
     */
    override fun getWaterfallRepository(): WaterfallRepository {
        if (AdLog.waterfallRepository == null) {
            if (ViewUtils.dispatcher == null) {
                ViewUtils.dispatcher = Dispatcher2(15)
            }
            AdLog.waterfallRepository = WaterfallRepository(
                ViewUtils.dispatcher!!
            )
        }

        return AdLog.waterfallRepository!!
    }

    /**
     * The TypedHolder is built once, and an AdMediator already present in ViewUtils.adMediator is
     * reused rather than rebuilt.
     */
    override fun getMediationController(): TypedHolder {
        if (ParcelReader.typedHolder == null) {
            if (ViewUtils.adMediator == null) {
                val waterfallStore = CacheInstances.waterfallStore()
                // Registry and state holder are created in dependency order, and getReportManager
                // follows the same chain, so both paths end up sharing one RequestStateHolder over
                // one RequestRegistry.
                if (AdLog.requestStateHolder == null) {
                    if (AppUtils.requestRegistry == null) {
                        AppUtils.requestRegistry = RequestRegistry()
                    }
                    AdLog.requestStateHolder = RequestStateHolder(AppUtils.requestRegistry!!)
                }
                val requestStateHolder = AdLog.requestStateHolder!!
                // Calling getWaterfallRepository here may create ViewUtils.dispatcher, in which
                // case the null check before the fetcher finds it already set.
                val waterfallRepository = getWaterfallRepository()
                if (CacheInstances.contextStore == null) {
                    val context = (SdkUtils.coreComponent as ServiceLocator).context
                    CacheInstances.contextStore = ContextStore(context, 15)
                }
                val contextStore = CacheInstances.contextStore!!
                if (AppUtils.waterfallFetcher == null) {
                    val networkClient = SharedInstances.networkClient()
                    val taskManager = (SdkUtils.coreComponent as ServiceLocator).taskManager()
                    if (ViewUtils.dispatcher == null) {
                        ViewUtils.dispatcher = Dispatcher2(15)
                    }
                    AppUtils.waterfallFetcher = WaterfallFetcher(
                        networkClient,
                        taskManager,
                        ViewUtils.dispatcher!!
                    )
                }
                val waterfallFetcher = AppUtils.waterfallFetcher!!
                val executor = (SdkUtils.coreComponent as ServiceLocator).executor()
                ViewUtils.adMediator = AdMediator(
                    waterfallStore,
                    requestStateHolder,
                    waterfallRepository,
                    contextStore,
                    waterfallFetcher,
                    executor
                )
            }

            // The executor is fetched fresh from the service locator here, separately from the one
            // passed to AdMediator.
            ParcelReader.typedHolder =
                TypedHolder(ViewUtils.adMediator!!, (SdkUtils.coreComponent as ServiceLocator).executor())
        }

        return ParcelReader.typedHolder!!
    }

    override fun getReportManager(): ReportManager {
        if (b_2.c == null) {
            if (CacheInstances.reportCollector == null) {
                if (AdLog.requestDispatcher == null) {
                    if (AdLog.requestStateHolder == null) {
                        if (AppUtils.requestRegistry == null) {
                            AppUtils.requestRegistry = RequestRegistry()
                        }
                        AdLog.requestStateHolder = RequestStateHolder(AppUtils.requestRegistry!!)
                    }
                    // This dispatcher is built from the request state holder and kept in
                    // AdLog.requestDispatcher, apart from the ViewUtils.dispatcher built with 15.
                    AdLog.requestDispatcher = Dispatcher2(AdLog.requestStateHolder!!)
                }
                val requestDispatcher = AdLog.requestDispatcher!!
                val waterfallRepository = getWaterfallRepository()
                if (SharedInstances.deviceInfo == null) {
                    // The core component has to be initialized at this point
                    (SdkUtils.coreComponent as ServiceLocator).context
                    SharedInstances.deviceInfo = DeviceInfo()
                }
                val deviceInfo = SharedInstances.deviceInfo!!
                CacheInstances.reportCollector = ReportCollector(
                    requestDispatcher,
                    waterfallRepository,
                    deviceInfo,
                    CommonUtils.reportDelegate()
                )
            }

            // An existing ReportCollector is reused, so only the ReportManager wrapper is created
            // on this path.
            b_2.c = ReportManager(
                CacheInstances.reportCollector!!,
                (SdkUtils.coreComponent as ServiceLocator).executor()
            )
        }

        return b_2.c!!
    }

    /**
     * The adapter takes its gateway from getUnityGateway, so it shares the same UnityGateway
     * instance that getUnityGateway returns.
     */
    override fun getUnityAdapter(): UnityAdapter {
        if (AppUtils.unityAdapter == null) {
            AppUtils.unityAdapter =
                UnityAdapter(
                    getUnityGateway(),
                    (SdkUtils.coreComponent as ServiceLocator).moshi()
                )
        }

        return AppUtils.unityAdapter!!
    }

    override fun getUnityGateway(): UnityGateway {
        if (ViewUtils.unityGateway == null) {
            ViewUtils.unityGateway = UnityGateway()
        }

        return ViewUtils.unityGateway!!
    }
}
