package billboard

import app.dispatch3.SwitchAction
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet as l_2
import app.util2.AppUtils
import animation.Animation2 as Action
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import click.ClickAction
import dimension.Dimension
import dispatch.ProgressNotifier
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.sdk.ViewUtils as SignalUtils
import logging.Logger
import shape.RoundedOutline
import adlog.AdLog
import signals.Signal as SignalSource
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing

/**
 * A button element that displays a text
 *
 * @property text The text displayed on the button
 * @property textColor The color of [text]
 * @property fontName The name of the font used for displaying [text]
 * @property textSize The size of the displayed [text]
 * @property alignment The alignment of the text in the Button
 * @property maxLines The maximum number of lines that [text] can fit on
 * @property backgroundColor The color of the background of this button
 * @property compact The compact state of the button element
 * @property truncateMode The method used for truncating [text]
 * @property outlineStyle The style of the outline of the button
 */
internal class ButtonElement(
    elementId: String,
    size: Size,
    position: Position,
    visibilitySettings: Visibility,
    id: String,
    enterTiming: Spacing,
    exitTiming: Spacing?,
    forEvaluation: Boolean,
    clickAction: ClickAction,
    triggers: List<Action>,
    val text: String,
    private val textColor: Int,
    private val fontName: String,
    private val textSize: Dimension?,
    private val alignment: Gravity,
    private val maxLines: Int,
    private val backgroundColor: Int,
    private val compact: Boolean,
    private val truncateMode: TextTruncation?,
    private val outlineStyle: RoundedOutline?
) : BillboardElement(
    ElementType.Button,
    id,
    elementId,
    size,
    position,
    visibilitySettings,
    enterTiming,
    exitTiming,
    forEvaluation,
    clickAction,
    triggers
) {
    private lateinit var progressNotifier: ProgressNotifier

    /**
     * The notifier and manager are created on first use and reused afterwards, so every button
     * subscribes through the same notifier.
     */
    init {
        // Resolve the shared progress notifier through the element component
        component as ResultListener
        if (ProgressNotifier.instance == null) {
            if (AdLog.billboardController == null) {
                AdLog.billboardController = BillboardController()
            }
            val manager = AdLog.billboardController
                ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            ProgressNotifier.instance = ProgressNotifier(manager)
        }
        progressNotifier = ProgressNotifier.instance
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }

    override fun measure(context: Context, properties: l_2) {
    }

    override fun draw(context: Context, callback: SwitchAction) {
        callback()
        // Animations apply only when a view exists. The callback runs either way.
        view?.let { AppUtils.animateView(it, (triggers as List<Animation>)) }
    }

    override fun createView(context: Context): View = context.run {
        Button(context).apply {
            // Set the properties of the button
            setTextColor(textColor)
            setBackgroundColor(backgroundColor)
            val fontPrefix = ResourceIcons.iconMap
            val fontPath = fontName ?: "vazir_regular"

            // Set text font
            try {
                // Fonts load from assets as fonts/<name>.ttf. A failed load falls back to
                // vazir_regular, which must be bundled, because a second failure is not caught.
                typeface = Typeface.createFromAsset(assets, "fonts/$fontPath.ttf")
            }catch (ex: Exception){
                Logger.warn(
                    "Billboard",
                    "Utils",
                    "Could not find a font asset with the provided name",
                    "Name" to fontName)
                typeface = Typeface.createFromAsset(assets,"fonts/vazir_regular.ttf")
            }


            // Set text alignment
            gravity = alignment.toGravity
            // Set max lines
            maxLines = this@ButtonElement.maxLines
            // Set line spacing
            setLineSpacing(1f, 0.75f)

            // Set truncation mode
            truncateMode?.let {
                ellipsize = it.truncateAt
            }

            // Set compact mode
            if (compact) {
                // Both the text view and view minimums are zeroed along with the padding, so the
                // button can shrink to its text.
                includeFontPadding = false
                minWidth = 0
                minHeight = 0
                minimumWidth = 0
                minimumHeight = 0
                setPadding(0, 0, 0, 0)
            }

            // Set the text size
            this@ButtonElement.textSize?.let {
                // Only exact sizes are applied. Other dimension kinds keep the default text size.
                if (it is DimensionSize.Exact) {
                    setTextSize(it.amount.toFloat())
                }
            }

            // Apply the outline style to the button
            outlineStyle?.let {
                // Clipping to the outline makes the rounded shape cut the background as well.
                outlineProvider = ShapeOutlineProvider(it, this)
                clipToOutline = true
            }

            // Set the text of the button unless it waits for progress values
            this@ButtonElement.text.takeIf { !it.contains("%s") }?.let { this.text = it }

            // Add video progress listener
            val signal = progressNotifier.signals.getOrPut(adId) { SignalSource() }
            // The signal for each ad id is created on first use. Text containing %s stays empty
            // until an update fills it in.
            SignalUtils.subscribe(signal) { progress: PlaybackPosition ->
                SignalUtils.post(signal) {
                    // Updates with zero duration leave the text unchanged; the signal is this ad's own.
                    if (progress.durationMs == 0L) return@post true
                    // Replace progress placeholders with correct value
                    val content = this@ButtonElement.text
                    // %S becomes total seconds and %s elapsed seconds, truncated from
                    // milliseconds. A duration of 95500 and a position of 12300 give 95 and 12.
                    var result = content.replace(Regex("%S"), "${progress.durationMs / 1000}")
                    result = result.replace(Regex("%s"), "${progress.positionMs / 1000}")

                    // Publish the set text
                    (view as? Button)?.text = result
                    true
                }
            }
        }
    }

    override fun stop() {
        // Nothing to be done here
    }

    override fun reset() {
        // Nothing to be done here
    }

    override fun pause() {

    }

    override fun resume() {

    }
}
