/*
 * Defines a billboard element that shows progress, either as a ProgressBarView ranging from 0 to
 * 100 or, when isCircular is set, as a ColorBackgroundView. draw makes the view visible and then
 * runs the given action, and reset hides it again. Measuring, pausing, resuming and stopping do
 * nothing. All bars for the same adId are tied to one shared signal kept in a single notifier
 * instance.
 */
package billboard

import click.ClickAction
import android.content.Context
import android.view.View
import adlog.AdLog
import dispatch.ProgressNotifier as TaskDispatcher
import app.dispatch3.SwitchAction
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import signals.Signal as Observable
import signals.Signal as Subject
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing

class ProgressAd(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    enterSpacing: Spacing,
    exitSpacing: Spacing?,
    isMandatory: Boolean,
    clickAction: ClickAction,
    val progressColor: Int,
    val trackColor: Int,
    val isCircular: Boolean,
    val isHorizontal: Boolean,
    val shouldFill: Boolean
) : BillboardElement(
    ElementType.Progress, tag, adId, size, position, visibility,
    enterSpacing, exitSpacing, isMandatory, clickAction, emptyList()
) {
    /**
     * Shared by all instances. The init block creates it on first construction, together with the
     * billboard controller it wraps when none exists yet.
     */
    val progressNotifier: TaskDispatcher
    override fun measure(context: Context, constraints: androidx.constraintlayout.widget.ConstraintSet) {
    }

    override fun draw(context: Context, action: SwitchAction) {
        (view as? ProgressBarView)?.setVisible(true)
        (view as? ColorBackgroundView)?.setVisible(true)
        // The action runs after the view is shown, whichever of the two view types was created.
        action.invoke()
    }

    override fun pause() {}
    override fun resume() {}
    override fun stop() {}
    public override fun createView(context: Context): View {
        // The circular variant gets only its direction and progressColor, while trackColor and
        // shouldFill apply to the bar alone.
        if (isCircular) {
            return ColorBackgroundView(context).apply {
                setHorizontal(isHorizontal)
                setColor(progressColor)
            }
        }
        return ProgressBarView(context).apply {
            setHorizontal(isHorizontal)
            setProgressColor(progressColor)
            setTrackColor(trackColor)
            setFill(shouldFill)
            setMin(0f)
            setMax(100f)
            val onProgress = SwitchFunction1(this, 4)
            // One progress source per ad, shared by its views
            @Suppress("UNCHECKED_CAST")
            val subjects = progressNotifier.signals as LinkedHashMap<String, Observable>
            // The first bar for an adId creates its signal and later bars reuse it, so bars of the
            // same ad are tied to one Signal object.
            var subject = subjects[adId]
            if (subject == null) {
                subject = Subject()
                subjects[adId] = subject
            }
            ir.tapsell.sdk.s0_2.v(subject, onProgress)
        }
    }

    override fun reset() {
        (view as? ProgressBarView)?.setVisible(false)
        (view as? ColorBackgroundView)?.setVisible(false)
    }

    init {
        if (TaskDispatcher.instance == null) {
            if (AdLog.billboardController == null) {
                AdLog.billboardController = BillboardController()
            }
            TaskDispatcher.instance = TaskDispatcher(AdLog.billboardController!!)
        }
        progressNotifier = TaskDispatcher.instance!!
    }
}
