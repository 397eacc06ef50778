/*
 * Billboard element that shows one icon as a tinted ImageView, optionally clipped to a rounded
 * outline, and plays its appear animations when drawn. The base BillboardElement takes the shared
 * layout and timing data, while this class supplies the view and leaves pause, resume, stop and
 * reset empty. On construction it subscribes to the shared AdRegistry under its tag, and that
 * callback sets the loaded flag.
 */
package billboard

import app.util.Singletons
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet as l_2
import adlog.AdLog
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import app.dispatch3.SwitchAction
import shape.RoundedOutline
import app.util2.AppUtils
import animation.Animation2 as AppearAnimation
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import click.ClickAction

/**
 * UI element that displays an icon.
 */
class IconNativeAd(
    adId: String,
    tag: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: Spacing,
    hideTime: Spacing?,
    mandatory: Boolean,
    onClick: ClickAction,
    private val appearAnimations: List<AppearAnimation>,
    val iconResId: String,
    val iconUrl: String?,
    private val tintColor: Int,
    private val backgroundColor: Int,
    private val outlineProvider: RoundedOutline?,
) :
    BillboardElement(
        ElementType.Icon,
        adId,
        tag,
        size,
        position,
        visibility,
        appearTime,
        hideTime,
        mandatory,
        onClick,
        appearAnimations
    ) {

    /**
     * Builds the view from the icon resource name, tint and background color; the outline clip is
     * applied only when an outline provider was given.
     */
    override fun createView(context: Context): View {
        val imageView = ImageView(context)
        imageView.setColorFilter(tintColor)
        imageView.setImageDrawable(ResourceIcons.getIconDrawable(context, iconResId))
        imageView.setBackgroundColor(backgroundColor)
        outlineProvider?.let {
            imageView.outlineProvider = ShapeOutlineProvider(it, imageView)
            imageView.clipToOutline = true
        }
        return imageView
    }

    override fun reset() {
        // no op
    }

    /**
     * Runs the switch action first so the view is in place, then animates it; if no view exists,
     * only the action runs.
     */
    override fun draw(context: Context, action: SwitchAction) {
        action.invoke()
        view?.let { AppUtils.animateView(it, (appearAnimations as List<Animation>)) }
    }

    override fun measure(context: Context, constraints: l_2) {
        view?.elevation = 24f
    }

    override fun pause() {
        // nothing
    }

    override fun resume() {
        // nothing
    }

    override fun stop() {
        // nothing
    }

    /**
     * Declared before the init block so its false initializer runs first; a subscribe callback
     * fired during init is therefore not overwritten.
     */
    var loaded = false

    init {
        // Reuses the process-wide registry, creating it and the shared BillboardController on
        // first use.
        val registry = Singletons.adRegistry ?: run {
            val adLog = AdLog.billboardController ?: BillboardController().also { AdLog.billboardController = it }
            AdRegistry(adLog, 4).also { Singletons.adRegistry = it }
        }
        registry.subscribe(
            tag,
        ) {
            loaded = true
        }
    }
}
