/*
 * Represents one page of a billboard ad, identified by its ad id and placement id. Building a page
 * requires a registered billboard component and throws otherwise. After that check, the page
 * reuses or lazily creates three shared objects held in static holders: the controller state, the
 * task dispatcher and the registry. attachToLayout schedules the appear and dismiss triggers of
 * the page content on the timing scheduler. release detaches every element and clears the
 * registry's page index. Equality and hashing use only the two ids.
 */
package billboard

import actions.LayoutAction
import androidx.constraintlayout.widget.ConstraintLayout
import app.bootstrap.AppServices
import cache.DispatcherHolder
import core.Components
import billboard.AdRegistry
import media.TaskDispatcher
import ir.tapsell.sdk.ViewUtils
import scheduling.Schedulers
import state.AdLog
import trigger.Spacing
import java.util.Objects

class AdPage(
    val adId: String,
    val placementId: String,
    val components: ArrayList<BillboardElement>,
    val pageIndex: Int,
    val primaryTrigger: Spacing?,
    val pageContent: PauseLayout?,
    val closeTrigger: Spacing
) {

    var released = false

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this check runs
     * before any shared holder below is read or filled.
     */
    init {
        if (Components.get(BillboardComponent::class.java) == null) {
            com.google.firebase.h_2.n("Unable to find billboard component in ad page")
            throw NullPointerException()
        }
    }

    val timing = Schedulers.now()
    val sharedState = AdLog.instance ?: run {
        AdLog.instance = BillboardController()
        AdLog.instance!!
    }

    /**
     * The first page built stores a new dispatcher in the holder, and later pages reuse it. The
     * registry below is built from this dispatcher, so this field must stay above it.
     */
    val mediaCache = DispatcherHolder.instance ?: run {
        DispatcherHolder.instance = TaskDispatcher(AppServices.core.context, Schedulers.now())
        DispatcherHolder.instance!!
    }

    val downloader = ViewUtils.instance ?: run {
        ViewUtils.instance = AdRegistry(AppServices.core.context, mediaCache)
        ViewUtils.instance!!
    }

    fun release() {
        components.forEach { it.detach() }
        pageContent?.elements?.forEach { it.detach() }
        downloader.pageIndex = null
    }

    /**
     * Every trigger is scheduled under this page's placement id with the READY state. Appear
     * triggers lay the page into the given layout, and dismiss triggers run a page action.
     */
    fun attachToLayout(layout: ConstraintLayout) {
        val stateName = ComponentState.READY
        pageContent?.apply {
            appearTime.forEach { trigger ->
                timing.schedule(trigger, placementId, stateName, LayoutAction(this@AdPage, 14, layout))
            }
            dismissTime.forEach { trigger ->
                timing.schedule(trigger, placementId, stateName, PageAction(this@AdPage, 1))
            }
        }
    }

    /**
     * Pages with the same placement id and ad id are equal even when their page index or elements
     * differ, which keeps equals consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AdPage) {
            if (placementId == other.placementId && adId == other.adId)
                return true
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(placementId, adId)
    }
}
