/*
 * Builds the mediator and prepares the core for it, in a fixed order. It takes the core component
 * from the registry and fails at once if it is missing. It teaches the core's Moshi four
 * polymorphic families, each keyed by a "type" field, and then registers the mediator. Finally it
 * connects the report manager's event streams to report actions and schedules the two startup
 * fetches. The JSON adapters and the "Mediator" registration are in place before either fetch is
 * scheduled.
 */
package ir.tapsell.mediation

import android.content.Context
import adoptions.AdOptionsDefaults
import ads.AdType
import app.ads.actions.ComponentProvider
import app.ads.actions.ReportAction
import app.ads.actions.TaskSpec
import app.dispatch2.CommonUtils
import ir.tapsell.sdk.s0_2
import app.util.SdkUtils as ParcelReader
import app.di.ComponentFactory
import app.tasks.MediationRegistry
import components.ComponentBase
import core.AppContext
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import lc.AdOptionsSpec
import jsonutils.polymorphicFactory

/**
 * Builds the mediator component on the core and registers it for the ad network adapters and the Unity bridge; the
 * core's JSON learns the waterfall kinds by their "type", and the enabled ad networks and default waterfalls are
 * requested; the mediation's reports are kept as the ads live and posted.
 */
class MediatorInitializer : ComponentBase() {
    /**
     * Assigned only inside initialize; reading it before initialize has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mediator: ComponentProvider

    @Throws(ComponentNotAvailableException::class)
    override fun initialize(context: Context) {
        // A missing core makes the lookup null, and the elvis throws before any later step runs.
        // Nothing is stored, configured or scheduled in that case.
        val core = MediationRegistry.getInitializer(AppContext::class.java) as AppContext?
            ?: throw ComponentNotAvailableException("Could not obtain Tapsell component " + "Core")

        // Hands the same core to the shared holder before anything else runs.
        ParcelReader.coreComponent = core
        mediator = ComponentProvider()
        // Every adapter added in this block joins the core's shared Moshi, so all of the core's
        // JSON reading and writing sees these types.
        core.getMoshi().configure { builder: com.squareup.moshi.Moshi.Builder ->
            builder.add(polymorphicFactory(WaterfallResponse::class.java, "type").apply {
                // The labels are the AdType enum constant names, so a response with "type":
                // "REWARDED" becomes WaterfallResponse.Rewarded. Renaming an enum constant changes
                // the label on the wire.
                registerSubtype(WaterfallResponse.Rewarded::class.java, AdType.REWARDED.name)
                registerSubtype(WaterfallResponse.Interstitial::class.java, AdType.INTERSTITIAL.name)
                registerSubtype(WaterfallResponse.Banner::class.java, AdType.BANNER.name)
                registerSubtype(WaterfallResponse.Native::class.java, AdType.NATIVE.name)
                registerSubtype(WaterfallResponse.PreRoll::class.java, AdType.PRE_ROLL.name)
                registerSubtype(WaterfallResponse.AppOpen::class.java, AdType.APP_OPEN.name)
            })
            // The stored waterfalls keep their configs' kinds, and the default options by their format.
            builder.add(polymorphicFactory(AdNetworkAdConfig::class.java, "type").apply {
                registerSubtype(AdNetworkAdConfig.Rewarded::class.java, AdType.REWARDED.name)
                registerSubtype(AdNetworkAdConfig.Interstitial::class.java, AdType.INTERSTITIAL.name)
                registerSubtype(AdNetworkAdConfig.Banner::class.java, AdType.BANNER.name)
                registerSubtype(AdNetworkAdConfig.Native::class.java, AdType.NATIVE.name)
                registerSubtype(AdNetworkAdConfig.PreRoll::class.java, AdType.PRE_ROLL.name)
                registerSubtype(AdNetworkAdConfig.AppOpen::class.java, AdType.APP_OPEN.name)
            })
            // Unlike the other families, each label maps to one fixed default instance rather than
            // a subclass. Only five formats are listed here, and NATIVE has no entry.
            builder.add(polymorphicFactory(AdOptionsSpec::class.java, "type").apply {
                registerInstance(AdOptionsDefaults.rewarded, AdType.REWARDED.name)
                registerInstance(AdOptionsDefaults.interstitial, AdType.INTERSTITIAL.name)
                registerInstance(AdOptionsDefaults.banner, AdType.BANNER.name)
                registerInstance(AdOptionsDefaults.preRoll, AdType.PRE_ROLL.name)
                registerInstance(AdOptionsDefaults.appOpen, AdType.APP_OPEN.name)
            })
            // The kept reports, by their kind.
            builder.add(polymorphicFactory(Report::class.java, "type").apply {
                // These labels are literal strings, not enum names, and several differ from the
                // class names. For example, Report.Impression.Clicked goes out and comes back as
                // "CLICK", and Report.Impression.Closed as "CLOSE".
                registerSubtype(Report.Fill::class.java, "FILL")
                registerSubtype(Report.Refill::class.java, "REFILL")
                registerSubtype(Report.Revenue::class.java, "REVENUE")
                registerSubtype(Report.Impression.Initial::class.java, "IMPRESSION")
                registerSubtype(Report.Impression.Clicked::class.java, "CLICK")
                registerSubtype(Report.Impression.Rewarded::class.java, "REWARD")
                registerSubtype(Report.Impression.Verified::class.java, "VERIFIED_IMPRESSION")
                registerSubtype(Report.Impression.Closed::class.java, "CLOSE")
                registerSubtype(Report.Impression.Failed::class.java, "FAILED_IMPRESSION")
            })
        }
        // Registered under "Mediator" only after the core's JSON is configured.
        MediationRegistry.register("Mediator", ComponentFactory::class.java, mediator)
        // The requests' fills and refills are reported, and each kept report asks for the report poster.
        val reports = CommonUtils.getReportManager()
        s0_2.v(reports.networkClient.source.resultEvents, ReportAction(reports, 2))
        s0_2.v(reports.networkClient.source.stateEvents, ReportAction(reports, 3))
        // All three streams feed actions on the same report manager, each action built with a
        // different kind number.
        s0_2.v(reports.reportsChanged, ReportAction(reports, 0))
        // Both fetches are one-time jobs handed to the core's fetch service, one per initialize
        // call.
        core.getFetchService().scheduleOneTime(TaskSpec.adNetworksConfig)
        core.getFetchService().scheduleOneTime(TaskSpec.defaultWaterfalls)
    }
}
