package media

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import billboard.BillboardElement
import billboard.TagElement
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.sdk.ViewUtils

/**
 * Puts a page's elements into a layout: each element's view is made and added with its click listener, the elements place
 * themselves in the layout's constraints, and each one appears when its appear time comes.
 */
class TaskDispatcher(@JvmField val context: Context, @JvmField val scheduler: TriggerScheduler) {

    fun bind(layout: ConstraintLayout?, elements: List<*>) {
        if (layout == null) return
        for (item in elements) {
            val element = item as BillboardElement
            // An element with nothing to show (the device back button) makes no view; each one hears its clicks.
            val view: View? = element.view ?: (element.createView(context) as View?)?.also {
                it.id = View.generateViewId()
                element.view = it
            }
            element.setClickListener(context)
            if (view == null) continue
            // Elements start hidden; appear shows them.
            view.visibility = View.INVISIBLE
            if (view.parent == null) layout.addView(view)
        }
        val constraints = ConstraintSet()
        constraints.clone(layout)
        for (item in elements) {
            (item as BillboardElement).measure(context, constraints)
        }
        constraints.applyTo(layout)
        for (item in elements) {
            val element = item as BillboardElement
            scheduler.scheduleAt(element.enterTiming, element.adId, TagElement(element.tag), Runnable {
                ViewUtils.post(Runnable { element.appear(context) })
            })
        }
    }

    companion object {
        /** The renderer the pages share. */
        @JvmField var instance: TaskDispatcher? = null
    }
}
