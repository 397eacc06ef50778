/*
 * Runs one of three steps chosen by kind. Kinds 0 and 2 close out a batch: they remove its items
 * from a pending list, add the batch index to the CompletionCounter's completed collection, and
 * call update. Kind 1 shows a banner: it adds an AdContainerView over the activity's content at a
 * gravity taken from a position code, then posts a MainThreadTask with the mediator, ad id,
 * container and activity through UiThread.post.
 */
package app.ads.actions

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout

import com.google.android.gms.internal.measurement.ab_2

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.report.Report

import sync.CompletionCounter as BatchTracker
import core.MainThreadTask
import app.tasks.PersistedList
import app.tasks.MainThread as UiThread
import mediator.MediatorComponent
import views.AdContainerView as BannerContainer
import app.ads.actions.AdPosition as BannerPosition

class BannerViewAction : (() -> Any?) {

    val kind: Int
    /**
     * Holds the report manager, the activity or the ab_2 object, depending on kind.
     */
    val holder: Any
    val items: Any
    /**
     * Holds the CompletionCounter for batches, or the ad id for kind 1.
     */
    val position : Any
    /**
     * Holds the batch index, or the banner position code for kind 1.
     */
    val target: Int

    constructor(holder: Any, items: List<*>, position: BatchTracker, target: Int, kind: Int) {
        this.kind = kind
        this.holder = holder
        this.items = items
        this.position = position
        this.target = target
    }

    constructor(holder: Activity, target: Int, items: MediatorComponent, position: String) {
        kind = 1
        this.holder = holder
        this.target = target
        this.items = items
        this.position = position
    }

    override fun invoke(): Any? {

        when (kind) {
            0 -> {
                val reporter = holder as ir.tapsell.mediation.report.AdReportManager
                val value = items as List<Report>
                val bannersJob = position as BatchTracker
                val index = target

                reporter.pendingReports.removeAll(value)

                // The index is added before update so that update counts this batch as done.
                bannersJob.completed.add(index)

                bannersJob.update()

                return Unit
            }
            1 -> {
                val currentActivity = holder as Activity
                val mediator = items as MediatorComponent
                val adId = position as String
                val value = target

                val bannerLayout = BannerContainer(currentActivity, null)

                // An unknown code throws TapsellException after the container is built but before
                // it is added to the activity.
                val bannerPosition =
                    BannerPosition.values().find { it.value == value } ?: throw TapsellException("Invalid value was received for banner position integer: $value")

                // The when covers all six positions, so a new AdPosition entry needs its own
                // gravity here.
                val gravity = when (bannerPosition) {
                    BannerPosition.Top -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    BannerPosition.Bottom -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    BannerPosition.TopLeft -> Gravity.TOP or Gravity.LEFT
                    BannerPosition.TopRight -> Gravity.TOP or Gravity.RIGHT
                    BannerPosition.BottomLeft -> Gravity.BOTTOM or Gravity.LEFT
                    BannerPosition.BottomRight -> Gravity.BOTTOM or Gravity.RIGHT
                }

                currentActivity.addContentView(
                    bannerLayout,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        gravity
                    )
                )

                UiThread.post(MainThreadTask(mediator, adId, bannerLayout, currentActivity, 8))

                return Unit
            }
            else -> {
                val value = holder as ab_2
                val items = items as List<Any>
                val position = position as BatchTracker
                val index = target

                // Same steps as kind 0, with the pending list read from ab_2's e.
                val reporter = value.e as PersistedList<Any>
                reporter.removeAll(items)

                position.completed.add(index)

                position.update()
                return Unit
            }
        }


    }

}
