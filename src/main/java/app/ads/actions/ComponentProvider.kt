/*
 * Builds the mediation SDK's long-lived objects on first request and caches them in static holders
 * on AdLog, Instances and AppUtils, so later calls return the same instances.
 * getMediationController assembles an AdMediator from the waterfall store, request state holder,
 * waterfall repository, context store, fetcher and core config, then wraps it in a TypedHolder.
 * getReportManager builds a show controller around a second dispatcher and wraps it in a
 * ReportManager. The getters share cached pieces, such as the request state holder and the
 * waterfall repository, so whichever getter runs first creates them. SdkUtils.coreComponent must
 * already be a ServiceLocator, or the casts throw.
 */
package app.ads.actions

import app.util.SdkUtils
import tracking.EventTracker as DeviceInfo
import app.di.ComponentFactory
import app.dispatch2.CommonUtils
import app.dispatch2.Dispatcher2
import app.dispatch2.TypedHolder
import app.dispatch2.WaterfallFetcher
import app.ads.actions.AdShowController as ReportCollector
import adlog.AdLog
import ads.mediation.AdMediator
import app.report.ReportManager
import app.tasks.ServiceLocator
import app.adapter.UnityBridge as UnityAdapter
import app.util2.AppUtils
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.sdk.ContextStore
import singletons.Instances
import app.ads.actions.AdSession as WaterfallRepository
import actions.RequestStateStore as RequestRegistry
import app.ads.actions.AdNetworkRegistry as RequestStateHolder

class ComponentProvider : UnityMediatorComponent {

    /**
     * Whichever getter runs first creates AdLog.dispatcher. The repository and the waterfall
     * fetcher then share that one instance.
     */
    override fun getWaterfallRepository(): WaterfallRepository {
        if (AdLog.actionDispatcher == null) {
            if (AdLog.dispatcher == null) {
                AdLog.dispatcher = Dispatcher2(15)
            }
            AdLog.actionDispatcher = WaterfallRepository(
                AdLog.dispatcher!!
            )
        }

        return AdLog.actionDispatcher!!
    }

    override fun getMediationController(): TypedHolder {
        if (AdLog.mediationController == null) {
            // When the mediator is already cached but the controller is not, only the TypedHolder
            // wrapper is built.
            if (AdLog.adMediator == null) {
                val waterfallStore = AdLog.waterfallStore()
                if (AdLog.reportRepository == null) {
                    if (Instances.reportStore == null) {
                        // The RequestRegistry and its wrapping holder are created once and shared
                        // with getReportManager, so the mediator and the report dispatcher work on
                        // the same request state.
                        Instances.reportStore = RequestRegistry()
                    }
                    AdLog.reportRepository = RequestStateHolder(Instances.reportStore!!)
                }
                val requestStateHolder = AdLog.reportRepository!!
                val waterfallRepository = getWaterfallRepository()
                if (AdLog.contextStore == null) {
                    val context = (SdkUtils.coreComponent as ServiceLocator).context
                    AdLog.contextStore = ContextStore(context, 15)
                }
                val contextStore = AdLog.contextStore!!
                // The fetcher takes the shared network client and the core component's fetch
                // service; like the repository, it is built only once.
                if (AdLog.waterfallFetcher == null) {
                    val networkClient = WaterfallMapper.shared()
                    val taskManager = (SdkUtils.coreComponent as ServiceLocator).getFetchService()
                    if (AdLog.dispatcher == null) {
                        AdLog.dispatcher = Dispatcher2(15)
                    }
                    AdLog.waterfallFetcher = WaterfallFetcher(
                        networkClient,
                        taskManager,
                        AdLog.dispatcher!!
                    )
                }
                val waterfallFetcher = AdLog.waterfallFetcher!!
                val executor = (SdkUtils.coreComponent as ServiceLocator).getConfig()
                AdLog.adMediator = AdMediator(
                    waterfallStore,
                    requestStateHolder,
                    waterfallRepository,
                    contextStore,
                    waterfallFetcher,
                    executor
                )
            }

            AdLog.mediationController =
                TypedHolder(AdLog.adMediator!!, (SdkUtils.coreComponent as ServiceLocator).getConfig())
        }

        return AdLog.mediationController!!
    }

    override fun getReportManager(): ReportManager {
        if (AdLog.reportManager == null) {
            if (AdLog.showController == null) {
                if (AdLog.requestDispatcher == null) {
                    // This is the same lazy setup of the request state holder as in
                    // getMediationController, and whichever getter runs first creates it.
                    if (AdLog.reportRepository == null) {
                        if (Instances.reportStore == null) {
                            Instances.reportStore = RequestRegistry()
                        }
                        AdLog.reportRepository = RequestStateHolder(Instances.reportStore!!)
                    }
                    // This dispatcher wraps the request state holder. It is a separate instance
                    // from AdLog.dispatcher.
                    AdLog.requestDispatcher = Dispatcher2(AdLog.reportRepository!!)
                }
                val requestDispatcher = AdLog.requestDispatcher!!
                val waterfallRepository = getWaterfallRepository()
                if (AdLog.eventTracker == null) {
                    // The core component has to be initialized at this point
                    (SdkUtils.coreComponent as ServiceLocator).context
                    // DeviceInfo is the import alias of tracking.EventTracker, created without
                    // arguments once the context read above has succeeded.
                    AdLog.eventTracker = DeviceInfo()
                }
                val deviceInfo = AdLog.eventTracker!!
                // The show controller combines the report dispatcher, the shared waterfall
                // repository, the tracker and the report manager from CommonUtils.
                AdLog.showController = ReportCollector(
                    requestDispatcher,
                    waterfallRepository,
                    deviceInfo,
                    CommonUtils.getReportManager()
                )
            }

            // If the show controller is already cached, only this ReportManager is created around
            // it, with the current core config.
            AdLog.reportManager = ReportManager(
                AdLog.showController!!,
                (SdkUtils.coreComponent as ServiceLocator).getConfig()
            )
        }

        return AdLog.reportManager!!
    }

    override fun getUnityAdapter(): UnityAdapter {
        // Unlike the others, the adapter is cached on AppUtils; it wraps the gateway from
        // getUnityGateway, so both share one UnityGateway.
        if (AppUtils.unityAdapter == null) {
            AppUtils.unityAdapter =
                UnityAdapter(
                    getUnityGateway(),
                    (SdkUtils.coreComponent as ServiceLocator).getMoshi()
                )
        }

        return AppUtils.unityAdapter!!
    }

    override fun getUnityGateway(): UnityGateway {
        if (AdLog.unityGateway == null) {
            AdLog.unityGateway = UnityGateway()
        }

        return AdLog.unityGateway!!
    }
}
