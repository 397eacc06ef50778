package billboard

import adlog.AdLog
import android.app.Activity
import android.app.Application
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.os.Bundle
import app.util.Singletons
import app.util.SdkUtils
import app.shared.Instances
import format.StringFormatter
import common.RewardCheck
import impression.ImpressionState
import app.ads.actions.AdapterLookupAction
import app.tasks.PreferenceStore
import app.tasks.ServiceLocator
import com.google.android.gms.internal.measurement.ab_2
import ir.tapsell.mediation.billboard.ad.event.ClickHandler
import ir.tapsell.mediation.billboard.ad.event.ClosureHandler
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.FailureHandler
import ir.tapsell.mediation.billboard.ad.event.ImpressionSender
import ir.tapsell.mediation.billboard.ad.callback.CallbackReporter
import app.util2.AppUtils
import jobs.SessionStorage
import lambdas.SwitchLambda
import scheduling.Schedulers
import signals.Signal
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import logging.Logger

/**
 * The billboard module's shared parts: what the full-screen ad activity is given, the loaded ads
 * the adapters show, and the pieces the Unity bridge reaches. One instance, kept in StringFormatter.
 */
class BillboardModule {
    /** The onboard ads by ad id, the native handler's too; an ad is dropped when the shared controller destroys it. */
    val adRegistry: AdRegistry by lazy {
        AdLog.nativeAdRegistry ?: AdRegistry(controller, 2).also { AdLog.nativeAdRegistry = it }
    }

    /** The shared controller, created on first use. */
    @JvmField
    val controller: BillboardController =
        AdLog.billboardController ?: BillboardController().also { AdLog.billboardController = it }

    /** Loaded ads by ad id, waiting to be shown; showing one removes it. */
    @JvmField
    val ads: LinkedHashMap<String, MediaConfig> = LinkedHashMap()

    /** Whether each Unity-drawn ad's impression was reported already, by ad id. */
    @JvmField
    val impressionStates: LinkedHashMap<String, ImpressionState> = LinkedHashMap()

    /** The banner size of each loaded banner ad, by ad id (the registry banner views read). */
    val bannerSizes: AdRegistry
        get() = Singletons.bannerSizeRegistry
            ?: AdRegistry(controller, 0).also { Singletons.bannerSizeRegistry = it }

    /** The application context the ad views are built in. */
    val context: Context
        get() = SdkUtils.coreComponent.createAdController().context

    /** Handles clicks on ad elements, sharing the elements' click tracker. */
    val clickHandler: ElementClickHandler by lazy {
        ElementClickHandler(Instances.sharedReporter(controller), controller)
    }

    /**
     * The ad events' store: [ab_2.a] the work scheduler, [ab_2.b] and [ab_2.c] the billboard config,
     * [ab_2.d] the events' JSON adapter, [ab_2.e] the kept events and [ab_2.f_2] the signal that an event
     * was kept, which asks for the event poster.
     */
    @JvmField
    val events: ab_2 = AppUtils.getBillboardComponent().let { callbacks ->
        val core = SdkUtils.coreComponent as ServiceLocator
        ab_2().also {
            it.a = callbacks.a
            it.b = callbacks.c
            it.c = callbacks.c
            it.d = lazy(AdapterLookupAction(core.getMoshi(), 3))
            it.e = PreferenceStore.getPersistedList(core.createPreferenceStore(), "billboard-events", Event::class.java)
            it.f_2 = Signal()
        }
    }

    init {
        // The ads' impressions, clicks and show failures are kept as events and posted.
        ir.tapsell.sdk.s0_2.v(controller.readyTrigger, ImpressionSender(events))
        ir.tapsell.sdk.s0_2.v(controller.impressionTrigger, ClickHandler(events))
        ir.tapsell.sdk.s0_2.v(controller.resumeTrigger, FailureHandler(events))
        ir.tapsell.sdk.s0_2.v(events.f_2 as Signal, SwitchLambda(events, 26))
        // A shown ad's tracking callbacks wait for their elements' events, and each callback report
        // that is kept asks for the report poster.
        val callbacks = AppUtils.getBillboardComponent()
        val tracker = Instances.sharedReporter(controller)
        ir.tapsell.sdk.s0_2.v(controller.showTrigger,
            SwitchLambda(CallbackReporter(controller, tracker, adRegistry, Schedulers.now(), callbacks.a as SessionStorage), 22))
        ir.tapsell.sdk.s0_2.v(callbacks.f_2 as Signal, SwitchLambda(callbacks, 23))
        // A page dismiss checks the ad's reward: once its reward pages are all complete, the reward listeners hear it.
        ir.tapsell.sdk.s0_2.v(controller.dismissTrigger, SwitchFunction1(RewardCheck(adRegistry) { controller.errorTrigger.emit(it) }, 5))
        // A full-screen ad's impression is its page on screen: the first resume of its activity.
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                val id = (activity as? FullScreenAdActivity)?.currentAd?.ad?.key ?: return
                val state = impressionStates.getOrPut(id) { ImpressionState() }
                if (!state.reported) {
                    Logger.instance.debug("Billboard", "Show", "Triggering ad impression")
                    controller.readyTrigger.emit(id)
                }
                state.record()
            }
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // An ad's closure is kept as an event too, read from the ad's pages before the destroy below drops the ad:
        // the closure handler's sink holds the registry (d) and the events' store (e).
        ir.tapsell.sdk.s0_2.v(controller.destroyTrigger, ClosureHandler(ab_2().also { it.d = adRegistry; it.e = events }))
        // The registered ads run through the shared controller's show, resume, dismiss, pause, failure and destroy.
        dispatch.BillboardController(context, adRegistry, controller)
    }

    companion object {
        /** The shared module. */
        @JvmStatic
        fun shared(): BillboardModule =
            StringFormatter.billboardModule ?: BillboardModule().also { StringFormatter.billboardModule = it }
    }
}
