package billboard

import adlog.AdLog
import android.content.Context
import app.util.Singletons
import app.util.SdkUtils
import com.google.firebase.crashlytics.internal.common.y_2
import format.StringFormatter
import impression.ImpressionState
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler

/**
 * The billboard module's shared parts: what the full-screen ad activity is given, the loaded ads
 * the adapters show, and the pieces the Unity bridge reaches. One instance, kept in StringFormatter.
 */
class BillboardModule {
    /** The onboard ads by ad id; an ad is dropped when the shared controller destroys it. */
    val adRegistry: AdRegistry by lazy {
        AdRegistry(controller, 2)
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
        ElementClickHandler(y_2.instance ?: y_2(controller).also { y_2.instance = it }, controller)
    }

    init {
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
