/*
 * Shows one full-screen ad inside a dedicated activity. onCreate reads an ad ID from the launching
 * intent or from saved state, resolves it through onboardAdsHolder, makes the ad's container the
 * content view and draws it. The resolved ad is kept in currentAd, and its key is the id for every
 * later event. Back presses run callbacks stored under that id, and configuration changes invoke
 * an orientation listener. Pause and resume emit the id on stateHolder's triggers, and a real
 * destroy asks stateHolder to destroy the ad. Injection must run before loadAd, because loadAd
 * reads the lateinit onboardAdsHolder.
 */
package ir.tapsell.mediation.billboard.ad

import app.dispatch2.Dispatcher2 as BackButtonAction
import app.dispatch2.CommonUtils.Companion.injectActivityDependencies

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher

import billboard.AD_LOAD_ERR
import billboard.AdRegistry
import billboard.BillboardController
import billboard.FullScreenAdView
import billboard.WebviewAction.Companion.MISSING_AD_ID
import billboard.ResultListener

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.sdk.CutoutInsetsListener
import ir.tapsell.sdk.AdRepositoryHelper as OrientationChange

import app.logging.LogLevel
import logging.LogEntryBuilder
import logging.LogTag
import logging.Logger

import app.tasks.MediationRegistry
import tasks.runIgnoringErrorsAsync

class FullScreenAdActivity : Activity() {
    companion object {
        const val defaultValue = 0
    }

    /**
     * Null until onCreate shows an ad; every lifecycle callback below checks it, or its key,
     * before acting.
     */
    var currentAd: FullScreenAdView? = null

    lateinit var onboardAdsHolder: AdRegistry

    lateinit var stateHolder: BillboardController

    lateinit var backButtonClickNotifier: BackButtonAction

    lateinit var orientationChangeNotifier: OrientationChange

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the full-screen, title-less theme applies to the window
        // being created.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        super.onCreate(savedInstanceState)

        try {
            // Throws TapsellException when no initializer is registered for ResultListener; the
            // catch below logs it and closes the activity.
            MediationRegistry.getInitializer(ResultListener::class.java)
                ?: throw TapsellException("Unable to get billboard component in ad activity")

            // Injection
            injectActivityDependencies(this)

            // Finding the ad instance out of arguments
            val extras = intent?.extras ?: savedInstanceState
            // Intent extras win; savedInstanceState is read only when the intent carries no extras
            // at all.
            val ad = loadAd(extras)

            // If ad was found, we'll show it
            if (ad != null) {
                // Handing activity to ad instance
                ad.activity = this

                // Event handler for back button
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and later the back gesture arrives here and runs the same per-ad
                    // callback list as onBackPressed, looked up by the current ad's key.
                    onBackInvokedDispatcher.registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT
                    ) {
                        currentAd?.ad?.key?.let { id -> (backButtonClickNotifier.secondary as Map<String, List<() -> Unit>>)[id]?.forEach { it() } }
                    }
                }

                // Showing the ad
                (ad.container.parent as? ViewGroup)?.removeView(ad.container)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ad.container.setOnApplyWindowInsetsListener(CutoutInsetsListener(0))
                }
                // The container was detached from any earlier parent just above, since a view can
                // have only one parent.
                setContentView(ad.container)
                ad.draw()

                // Saving found ad for later use
                currentAd = ad
            } else {
                // No usable ad for the ID, so the activity closes at once; loadAd has already
                // reported why.
                finishAfterTransition()
            }
        }
        // Unexpected error in creating or showing ad
        catch (e: Exception) {
            // Any exception from the lookup, injection or drawing ends here. It is logged at ERROR
            // with the Billboard, Show and Activity tags and an empty data map, and then the
            // activity closes.
            val logger = Logger.instance
            val data = emptyArray<Pair<String, Any?>>()
            val tags = setOf(LogTag("Billboard"), LogTag("Show"), LogTag("Activity"))
            logger.log(
                LogEntryBuilder(logger,
                    "Unknown error occurred in fullscreen ad activity creation",
                    tags,
                    LogLevel.ERROR,
                    e,
                    data = mapOf(*data)
                )
            )
            finishAfterTransition()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val id = currentAd?.ad?.key
        // Only the listener stored under this ad's id runs; if none is stored, nothing happens.
        if (id != null) orientationChangeNotifier.listeners[id]?.invoke()
        else Logger.instance.warn("Billboard", "Activity", "Config change was called while no ad info was available.")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped during configuration-driven recreation so the ad survives a rotation; only a
        // real finish destroys it.
        if (!isChangingConfigurations) {
            currentAd?.ad?.key?.let { stateHolder.destroyAd(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        val ad = currentAd
        if (ad != null) {
            // onCreate already set activity, so the first onResume emits nothing. After onPause
            // clears it, the next resume emits the id on loadedTrigger and reattaches this
            // activity.
            if (ad.activity == null) {
                val holder = stateHolder
                val id = ad.ad.key
                Logger.instance.debug("Billboard", "Show", "Triggering ad resume")
                holder.loadedTrigger.emit(id)
                ad.activity = this
            }
        } else {
            Logger.instance.warn("Billboard", "Activity", "Cannot trigger ad resume due to missing ad info.")
        }
    }

    override fun onPause() {
        super.onPause()
        val ad = currentAd
        // Clearing the reference is what lets onResume tell a return from the first start.
        ad?.activity = null
        // Triggering pause event
        if (ad != null) {
            val holder = stateHolder
            val id = ad.ad.key
            Logger.instance.debug("Billboard", "Show", "Triggering ad pause")
            holder.closeTrigger.emit(id)
        } else {
            Logger.instance.warn("Billboard", "Activity", "Cannot trigger ad resume due to missing ad info.")
        }
    }

    /**
     * super is not called, so the default back action never finishes the activity here; only the
     * per-ad callbacks react.
     */
    override fun onBackPressed() {
        currentAd?.ad?.key?.let { id -> (backButtonClickNotifier.secondary as Map<String, List<() -> Unit>>)[id]?.forEach { it() } }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Storing arguments for later retrieval
        currentAd?.ad?.key?.let { outState.putString("fullscreen-ad-id", it) }
            ?: Logger.instance.warn("Billboard", "Activity", "Saved instance was called while no ad info was available.")

        // Uses the same key that loadAd reads, so an activity recreated from saved state finds the
        // same ad.
        super.onSaveInstanceState(outState)
    }

    /**
     * Finds the ad instance out of the bundle.
     * Reads the ad ID out of the bundle, looks it up in [onboardAdsHolder] and casts it
     * into a [FullScreenAdView], reporting through [runIgnoringErrorsAsync] when either step fails.
     */
    fun loadAd(bundle: Bundle?): FullScreenAdView? {
        // Getting the ID
        val adId = bundle?.getString("fullscreen-ad-id")
            ?: run {
                // A missing ID is reported asynchronously and the function returns null.
                runIgnoringErrorsAsync(MISSING_AD_ID)
                null
            }

        // Finding the ad instance
        return if (adId != null) {
            // Loading ad
            val ad = onboardAdsHolder[adId]
            // A lookup miss and an entry of another type are treated alike: both report
            // AD_LOAD_ERR with the id and return null.
            val castAd = ad as? FullScreenAdView
            if (castAd == null) {
                runIgnoringErrorsAsync(AD_LOAD_ERR(adId))
                return null
            }

            castAd
        } else null
    }
}
