/*
 * Runs one billboard ad lifecycle operation, chosen by kind, on the ad that the host's adRegistry
 * holds under the given id. Kind 0 attaches and draws, 1 resumes, 2 draws the next page or ends
 * the sequence, 3 pauses, 4 handles a show failure, and any other kind destroys. Every branch
 * throws the controller's invalid-state error when the id has no ad. Resume and pause mirror each
 * other: each runs the callbacks stored in the page's sharedState under its placement id, then
 * moves elements between PAUSED and ACTIVE.
 */
package billboard

import dispatch.BillboardController
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import logging.Logger

/**
 *  Controller methods
 */
class BillboardActionHandler(
    val host: BillboardController,
    val kind: Int
) : Function1<Any, Unit> {
    /**
     * For every kind except 4, data must be the ad id String; kind 4 expects a FailedAdInfo, and a
     * value of the other type fails at the cast with ClassCastException.
     */
    override fun invoke(data: Any) {
        when (kind) {
            0 -> {
                val adId = data as String
                val ad = host.adRegistry[adId]
                    ?: throw BillboardController.invalidStateError(host, "Init")
                val context = host.context
                // Attach runs before draw, and both use the host's context.
                ad.onAttach(context)
                ad.onDraw(context)
            }
            1 -> with(host) {
                val adId = data as String
                val ad = adRegistry[adId]
                    ?: throw BillboardController.invalidStateError(host, "Resume")
                // Only a PAUSED ad is resumed; in any other state reportInvalidState is called and
                // the ad's state is left unchanged.
                when (ad.state) {
                    LifecycleState.PAUSED -> {
                        // Resume current page
                        ad.currentPage?.let { currentPage ->
                            val manager = currentPage.sharedState
                            val id = currentPage.placementId
                            Logger.debug("Billboard", "Show", "Triggering page resume")
                            (manager.pendingDismiss[id] as List<*>?)?.forEach { (it as () -> Any?)() }
                            currentPage.components.forEach { element ->
                                when (element.lifecycle) {
                                    ElementState.PAUSED -> {
                                        element.resume()
                                        element.setLifecycle(ElementState.ACTIVE)
                                    }
                                    // ONSCREEN_PAUSED elements are skipped, so they stay paused
                                    // after the ad resumes; any other state, such as an element
                                    // already ACTIVE, is only logged.
                                    ElementState.ONSCREEN_PAUSED -> {}
                                    else -> element.logInvalidState("Resume")
                                }
                            }
                            (currentPage.pageContent?.elements as List<BillboardElement>?)?.forEach { element ->
                                when (element.lifecycle) {
                                    // The page content's elements follow the same rule as the page
                                    // components above.
                                    ElementState.PAUSED -> {
                                        element.resume()
                                        element.setLifecycle(ElementState.ACTIVE)
                                    }
                                    ElementState.ONSCREEN_PAUSED -> {}
                                    else -> element.logInvalidState("Resume")
                                }
                            }
                        }

                        // Set the ad state to active
                        ad.state = LifecycleState.ACTIVE
                    }
                    else -> {
                        ad.reportInvalidState("Resume")
                    }
                }
            }
            2 -> {
                val adId = data as String
                with(host) {
                    val ad =
                        adRegistry[adId] ?: throw BillboardController.invalidStateError(host, "PageDismiss")
                    // currentPageIndex holds the index of the next page to draw; it is read before
                    // the increment below, so the first call draws pages[0].
                    val pages = ad.ad.items
                    // Only an active ad can draw its next page
                    if (ad.state != LifecycleState.ACTIVE) throw IllegalAdStateException(
                        "Illegal Billboard ad state was encountered: " +
                                "Received next page draw call for a ${ad.state} ad"
                    )
                    // Check if there is no page left to be drawn
                    if (pages.size == ad.currentPageIndex) {
                        Logger.debug("Billboard", "Show", "Triggering ad dismiss")
                        // Trigger ad dismiss callback (its own signal: closeTrigger is the activity's pause)
                        ad.billboardManager.replayTrigger.emit(ad.ad.key)
                        // Announce the end of ad sequence
                        ad.onNoPageFound()
                        // Leaving the with block here skips the page release and the state
                        // assignment, so the state stays ACTIVE as checked above.
                        return@with
                    }
                    // Release the current page
                    ad.currentPage?.release()
                    // Get the index of the next page to be drawn from ad state data
                    (ad.currentPageIndex)
                        .takeIf { it < pages.size }
                        ?.also { index ->
                            // Increment to next page
                            ad.currentPageIndex++
                            // Initialize the page
                            (pages[index] as AdPage).let { page ->
                                val layout = ad.rootLayout
                                // Setup the elements onto the UI
                                with(page) {
                                    layout?.setBackgroundColor(pageIndex)
                                    // Media is bound to the layout and components before the page
                                    // attaches itself to the layout.
                                    mediaCache.bind(layout, components)
                                    layout?.let { attachToLayout(it) }
                                    // Schedule events
                                    timing.scheduleAt(closeTrigger, placementId, SingletonKey.SECOND,
                                        PageTask(page, 2))
                                    primaryTrigger?.also {
                                        timing.scheduleAt(it, placementId, SingletonKey.SECOND,
                                            PageTask(page, 0)
                                        )
                                    }
                                }
                            }
                        }
                    // This also runs when no page was drawn, because the null from takeIf skips
                    // only the drawing.
                    ad.state = LifecycleState.ACTIVE
                }
            }
            3 -> with(host) {
                val adId = data as String
                val ad = adRegistry[adId]
                    ?: throw BillboardController.invalidStateError(host, "Pause")
                // Pause current page
                if (ad.state == LifecycleState.ACTIVE)
                    with(ad) {
                        currentPage?.let { currentPage ->
                            val manager = currentPage.sharedState
                            val id = currentPage.placementId
                            Logger.debug("Billboard", "Show", "Triggering page pause")
                            (manager.pendingShow[id] as List<*>?)?.forEach { (it as () -> Any?)() }
                            currentPage.components.forEach { element ->
                                when (element.lifecycle) {
                                    ElementState.ACTIVE -> {
                                        element.pause()
                                        element.setLifecycle(ElementState.PAUSED)
                                    }
                                    // As in resume, ONSCREEN_PAUSED elements are left untouched;
                                    // only ACTIVE elements are paused.
                                    ElementState.ONSCREEN_PAUSED -> {}
                                    else -> element.logInvalidState("Pause")
                                }
                            }
                            (currentPage.pageContent?.elements as List<BillboardElement>?)?.forEach { element ->
                                when (element.lifecycle) {
                                    ElementState.ACTIVE -> {
                                        element.pause()
                                        element.setLifecycle(ElementState.PAUSED)
                                    }
                                    ElementState.ONSCREEN_PAUSED -> {}
                                    else -> element.logInvalidState("Pause")
                                }
                            }
                        }
                        // The ad becomes PAUSED even when it has no current page.
                        state = LifecycleState.PAUSED
                    }
                else
                    ad.reportInvalidState("Pause")
            }
            4 -> with(host) {
                val failure = data as FailedAdInfo
                val ad = adRegistry[failure.adId]
                    ?: throw BillboardController.invalidStateError(host, "ShowFailure")
                // A show failure ends the sequence through the same onNoPageFound call that page
                // draw makes, without changing the ad's state.
                ad.onNoPageFound()
            }
            else -> with(host) {
                val adId = data as String
                val ad = adRegistry[adId]
                    ?: throw BillboardController.invalidStateError(host, "Destroy")

                // Release current Page
                with(ad) {
                    // Destroy runs once: a second destroy only reports an invalid state, because
                    // the state is already TERMINATED.
                    if (state != LifecycleState.TERMINATED) {
                        currentPage?.release()
                        state = LifecycleState.TERMINATED
                    } else {
                        reportInvalidState("Destroy")
                    }
                }

                // Delete the ad from the display ads
                adRegistry.handlers.remove(adId)
            }
        }
    }
}
