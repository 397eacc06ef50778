/*
 * An image element of a billboard ad. It builds an ImageView with the chosen scale type, an
 * optional clipping outline and an optional placeholder, then passes the URL to a shared image
 * loader. The loader is created only by the first element that finds the holder empty; every later
 * element reuses it. Drawing reports completion at once and then animates the view if it exists.
 * Stopping calls the loader's onError with the URL and releases the view.
 */
package billboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.tasks2.DispatchLambda as MultiCallback
import click.ClickAction
import app.util.SdkUtils as CoreComponentHolder
import app.tasks.ServiceLocator as CoreComponentImpl
import app.tasks.MediationRegistry
import core.AppContext
import animation.Animation2
import app.util2.AppUtils
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import app.dispatch3.SwitchAction as DrawCallback
import app.dispatch.CaseDispatcher
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import app.util.Singletons as ImageLoaderHolder
import logging.Logger
import okhttp3.OkHttpClient
import placeholder.Placeholder
import shape.RoundedOutline
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import viewutils.releaseView
import viewutils.showPlaceholder

class ImageElement(
    tag: String,
    parent: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    enterTiming: Spacing,
    exitTiming: Spacing?,
    mandatory: Boolean,
    clickAction: ClickAction,
    triggers: List<Animation2>,
    val url: String,
    val scaleType: ScaleType,
    val outlineShape: RoundedOutline?,
    val placeholder: Placeholder?,
) : BillboardElement(
    type = ElementType.Image,
    tag = tag,
    adId = parent,
    size = size,
    position = position,
    visibility = visibility,
    enterTiming = enterTiming,
    exitTiming = exitTiming,
    mandatory = mandatory,
    trackingData = clickAction,
    triggers = triggers
) {

    val imageLoader: ImageLoader2

    init {
        component as ResultListener
        if (ImageLoaderHolder.imageLoader == null) {
            // Building a loader requires the AppContext initializer to be registered; without it,
            // construction throws.
            if (MediationRegistry.getInitializer(AppContext::class.java) == null) {
                throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
            }
            val coreComponent = CoreComponentHolder.coreComponent as CoreComponentImpl
            val appContext = coreComponent.context
            val client: OkHttpClient = coreComponent.createHttpAdapter().httpClient
            val resolver = AdLoader(appContext, client)
            // Prefer Coil, then Glide, and fall back to the basic loader
            ImageLoaderHolder.imageLoader = AdLoader.initLoader("Coil") { ImageLoaderWrapper(appContext) }
                ?: AdLoader.initLoader("Glide") { GlideImageLoader() }
                ?: ImageDownloader(client).also {
                    // This line runs only when both initLoader calls return null, so the basic
                    // downloader uses the core HTTP client.
                    Logger.debug("Utils", "Start using Basic image loader as fallback")
                }
        }
        // All image elements share the same loader object from the holder.
        imageLoader = ImageLoaderHolder.imageLoader
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
    }

    override fun measure(context: Context, constraints: androidx.constraintlayout.widget.ConstraintSet) {
        // no op
    }

    override fun draw(context: Context, onDrawn: DrawCallback) {
        // Completion is reported before any animation starts, so the caller does not wait for the
        // animations.
        onDrawn.invoke()

        // Animations run only once a view exists. The triggers list is cast to the concrete
        // Animation type before it is passed on.
        view?.let { view ->
            AppUtils.animateView(view, (triggers as List<Animation>))
        }
    }

    override fun createView(context: Context): View {
        return ImageView(context).apply {
            // This when covers every one of the three ScaleType values. A new ScaleType value
            // needs its own branch here.
            scaleType = when (this@ImageElement.scaleType) {
                ScaleType.FIT_XY -> android.widget.ImageView.ScaleType.FIT_XY
                ScaleType.FIT_CENTER -> android.widget.ImageView.ScaleType.FIT_CENTER
                ScaleType.CENTER_CROP -> android.widget.ImageView.ScaleType.CENTER_CROP
            }
            // An outline is applied only when a shape is given. clipToOutline makes the image be
            // cut to that shape, for example to rounded corners.
            outlineShape?.let { outline ->
                outlineProvider = ShapeOutlineProvider(outline, this)
                clipToOutline = true
            }

            // The placeholder is shown before loading starts, so it stays visible until the
            // loader's callbacks take over.
            placeholder?.let { this.showPlaceholder(it) }
            imageLoader.loadInto(
                this,
                url,
                MultiCallback(this, 28),
                CaseDispatcher(this@ImageElement, 26, this)
            )
        }
    }



    override fun stop() {
        // The loader's onError is called with this URL before the view is released.
        imageLoader.onError(url)
        view?.releaseView()
    }

    /**
     * Reset, pause and resume do nothing, because a loaded image holds no playback state.
     */
    override fun reset() {
        // no op
    }

    override fun pause() {
        // no op
    }

    override fun resume() {
        // no op
    }

}
