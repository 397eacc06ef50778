/*
 * Represents one billboard ad page: it holds the page's elements, obtains shared singletons when
 * constructed, schedules pageContent's appear and dismiss triggers against a layout, and destroys
 * every element on release. Construction throws when no ResultListener initializer is registered.
 */
package billboard

import app.dispatch4.TaskDispatcher as LayoutAction
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.SdkUtils
import media.TaskDispatcher as DispatcherHolder
import app.tasks.MediationRegistry
import billboard.AdRegistry
import media.TaskDispatcher
import app.dispatch2.ViewHost as ViewUtils
import scheduling.Schedulers
import adlog.AdLog
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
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

    init {
        // Initializers run in declaration order, so this check runs before any shared singleton
        // below is looked up or created.
        if (MediationRegistry.getInitializer(ResultListener::class.java) == null) {
            com.google.firebase.h_2.n("Unable to find billboard component in ad page")
            throw NullPointerException()
        }
    }

    val timing = Schedulers.now()
    /**
     * Each holder is reused when it is already set and filled only when it is null, so all pages
     * share these instances.
     */
    val sharedState = AdLog.billboardController ?: run {
        AdLog.billboardController = BillboardController()
        AdLog.billboardController!!
    }

    val mediaCache = DispatcherHolder.instance ?: run {
        DispatcherHolder.instance = TaskDispatcher(SdkUtils.coreComponent.createAdController().context, Schedulers.now())
        DispatcherHolder.instance!!
    }

    val downloader = ViewUtils.instance ?: run {
        ViewUtils.instance = ViewUtils(SdkUtils.coreComponent.createAdController().context, mediaCache)
        ViewUtils.instance!!
    }

    fun release() {
        components.forEach { it.destroy() }
        // Each pageContent element is cast, and one that is not a BillboardElement throws
        // ClassCastException.
        pageContent?.elements?.forEach { (it as BillboardElement).destroy() }
        downloader.overlay = null
    }

    fun attachToLayout(layout: ConstraintLayout) {
        // This is a no-op when pageContent is null. Otherwise appear triggers schedule
        // LayoutAction code 14 and dismiss triggers schedule PageTask code 1, all under
        // placementId.
        val stateName = SingletonKey.SECOND
        pageContent?.apply {
            appearTime.forEach { trigger ->
                timing.scheduleAt(trigger as Spacing, placementId, stateName, LayoutAction(this@AdPage, 14, layout))
            }
            dismissTime.forEach { trigger ->
                timing.scheduleAt(trigger as Spacing, placementId, stateName, PageTask(this@AdPage, 1))
            }
        }
    }

    /**
     * pageIndex is ignored, so pages 0 and 1 of the same ad and placement are equal and hash
     * alike.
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
