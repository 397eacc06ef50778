/*
 * Draws a billboard ad page by page into a container. Each draw call takes the next page from
 * ad.items, binds its media and views into rootLayout, and schedules the page's close trigger and
 * its optional primary trigger. A draw is accepted only while state is INITIATED, and a successful
 * draw moves it to ACTIVE. Every instance shares one BillboardController held in AdLog, which the
 * first instance that needs it creates.
 */
package billboard

import android.content.Context
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import adlog.AdLog
import app.tasks.MediationRegistry
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import logging.Logger

/**
 * The abstract class responsible for drawing an ad into the screen.
 */
abstract class BaseBillboardAd(
    val ad: MediaConfig,   // The billboard ad to be drawn.
    val container: FrameLayout
    // The container view in which the ad should be drawn.
) {
    /**
     * Property initializers run before the init block, so this lookup happens first. If no
     * ResultListener is registered, construction ends with NullPointerException.
     */
    val component: ResultListener = MediationRegistry.getInitializer(
        ResultListener::class.java
    ) ?: run {
        com.google.firebase.h_2.n("Unable to find billboard component in onboard ad")
        throw NullPointerException()
    }
    val billboardManager: BillboardController
    var rootLayout: ConstraintLayout? = null
    /**
     * Counts the pages already drawn, so it is one ahead of the shown page's position in ad.items.
     */
    var currentPageIndex = 0
    var state: LifecycleState

    fun reportInvalidState(runnableName: String) {
        Logger.error(
            "Billboard",
            "Draw",
            "Ad `$runnableName` was called with an invalid state",
            "State" to state.name
        )
    }

    abstract fun onAttach(
        context: Context
    )

    @Throws(IllegalAdStateException::class)
    abstract fun onDraw(context: Context)

    abstract fun onNoPageFound()

    /**
     * After the first draw currentPageIndex is 1 and this returns ad.items[0]. Before any draw it
     * returns null.
     */
    val currentPage: AdPage?
        get() = if (currentPageIndex > 0) ad.items[currentPageIndex - 1] as AdPage else null

    @Throws(IllegalAdStateException::class)
    fun draw() {

        val pages = ad.items
        // A second draw throws unless something has set state back to INITIATED in between.
        if (state != LifecycleState.INITIATED) {
            throw IllegalAdStateException(
                "Illegal Billboard ad state was encountered: " +
                        "Received draw call for a $state ad"
            )
        }
        var page: AdPage? = null
        if (currentPageIndex < pages.size) {
            page = pages[currentPageIndex] as AdPage
            currentPageIndex++
        }
        // When all pages are used, or the list is empty, state stays INITIATED and the subclass's
        // onNoPageFound decides what follows.
        if (page == null) {
            Logger.warn(
                "Billboard",
                "Draw",
                "Received draw call but no page was found"
            )
            onNoPageFound()
            return
        }
        val adId = page.placementId
        rootLayout?.setBackgroundColor(page.pageIndex)

        page.mediaCache.bind(
            rootLayout, page.components
        )

        // Attach to layout
        if (rootLayout != null) {
            // Without a rootLayout the page is not attached, but the triggers below are still
            // scheduled.
            page.attachToLayout(rootLayout!!)
        }

        val schedule = page.closeTrigger
        // The close trigger is always scheduled, keyed by the page's placementId with
        // SingletonKey.SECOND. PageTask case 2 runs for it, and case 0 runs for the primary
        // trigger when one is set.
        page.timing.scheduleAt(schedule, adId, SingletonKey.SECOND, PageTask(page, 2))

        val primaryTrigger = page.primaryTrigger
        if (primaryTrigger != null) {
            page.timing.scheduleAt(
                primaryTrigger,
                adId,
                SingletonKey.SECOND,
                PageTask(page, 0)
            )
        }

        state = LifecycleState.ACTIVE
    }

    init {
        // The first instance constructed creates the shared controller, and later instances reuse
        // it.
        if (AdLog.billboardController == null) {
            AdLog.billboardController = BillboardController()
        }
        this.billboardManager = AdLog.billboardController!!
        state = LifecycleState.INITIATED
    }
}
