package billboard

import click.ClickAction
import adlog.AdLog
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet as l_2
import app.bootstrap.AppServices
import app.bootstrap.subjectFor
import app.dispatch2.CommonUtils
import app.dispatch3.SwitchAction
import app.tasks.MediationRegistry
import com.google.firebase.crashlytics.internal.common.y_2
import com.google.firebase.h_2
import com.google.firebase.crashlytics.internal.common.y_2 as StringFormatter
import animation.Animation2 as ElementTrigger
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import logging.Logger
import java.util.Objects

/**
 * Base class representing all renderable Billboard elements.
 *
 * This class defines the common lifecycle, display behavior,
 * interaction handling and visibility rules shared by all
 * Billboard element types.
 *
 * Concrete subclasses are responsible for implementing
 * media-specific rendering and playback logic.
 */
abstract class BillboardElement(

    val type: ElementType,

    val tag: String,

    val adId: String,

    private val size: Size,

    private val position: Position,

    private val visibility: Visibility,

    val enterTiming: Spacing,

    private val exitTiming: Spacing?,

    private val mandatory: Boolean,

    val trackingData: ClickAction,

    val triggers: List<ElementTrigger>,

    ) {

    var view: View? = null

    /**
     * tagHash is the sum of the character codes of the tag. For example, "ab" gives 97 + 98 = 195,
     * and so does "ba".
     */
    private val tagHash = CommonUtils.sumCharCodes(tag)


    /**
     * Application name used for logging.
     */
    companion object {
        private const val APP_NAME = "Billboard"
    }

    @JvmField protected val component = MediationRegistry.getInitializer(ResultListener::class.java)
        ?: h_2.n("Unable to get billboard component in element class")

    /**
     * A single formatter instance is shared by all elements. It is built on the shared
     * BillboardController, which is created first if absent.
     */
    private val crashReporter: y_2 = run {
        if (StringFormatter.instance == null) {
            if (AdLog.billboardController == null) {
                AdLog.billboardController = BillboardController()
            }
            StringFormatter.instance = y_2(AdLog.billboardController!!)
        }
        StringFormatter.instance!!
    }

    /**
     * All elements share the one BillboardController held in AdLog, which is created on first use.
     */
    val billboard: BillboardController = run {
        if (AdLog.billboardController == null) {
            AdLog.billboardController = BillboardController()
        }
        AdLog.billboardController!!
    }

    private val eventBus: ElementClickHandler = ElementClickHandler(crashReporter, billboard)

    /**
     * Internal lifecycle state of the element.
     *
     * @see setLifecycle
     */
    var lifecycle: ElementState = ElementState.ACTIVE
        private set

    /**
     * Current appearance state of the element.
     *
     * @see setAppearance
     */
    var appearance: VisibilityEvent = VisibilityEvent.DISAPPEARED
        private set


    /**
     * Triggers rendering and display of the element.
     *
     * Draws the element when it is active and currently disappeared;
     * logs an invalid state when it is not active.
     *
     * @param context Active UI context.
     *
     * @see draw
     */
    fun appear(context: Context) {
        // Appear on an element that is not DISAPPEARED is ignored silently. Only a lifecycle other
        // than ACTIVE is logged as invalid.
        if (lifecycle == ElementState.ACTIVE) {
            if (appearance == VisibilityEvent.DISAPPEARED) {
                Logger.debug(
                    APP_NAME,
                    "Draw",
                    "Appearing element.",
                    "Tag" to tag,
                    "ViewExists" to (view != null)
                )
                draw(context, SwitchAction(this, 28, context))
            }
        } else {
            logInvalidState("Appear")
        }
    }


    /**
     * Returns the logical size configuration of the element.
     *
     * @return The element's [Size].
     * @see Size
     */
    open fun getSize(): Size = size
    

    /**
     * Handles a failure during element rendering.
     *
     * If the element is mandatory, the ad is immediately dismissed.
     * Otherwise, the element is destroyed without affecting the ad session.
     *
     * @param e Exception describing the failure cause.
     */
    fun showFailure(e: TapsellException) {
        // The failure is reported for every element, mandatory or not, before the branch below.
        AppServices.subjectFor(adId, crashReporter.g).emit(tag)
        if (mandatory) {
            Logger.error(
                APP_NAME,
                "Draw",
                "Mandatory element show failure was called. Ad will be dismissed.",
                e,
                "Tag" to tag
            )
            val description = "Mandatory element failed to be shown. ${e.message}"
            Logger.debug(APP_NAME, "Show", "Triggering ad show failure")
            // A mandatory failure fails the whole ad. The element itself is not destroyed here.
            billboard.resumeTrigger.post(FailedAdInfo(adId, description))
        } else {
            Logger.warn(
                APP_NAME,
                "Draw",
                "Element show failure was invoked. The element will be destroyed."
            )
            // DISAPPEARED is set and reported before destroy, which then reports DESTROYED. The
            // two events are therefore emitted in that order.
            setAppearance(VisibilityEvent.DISAPPEARED)
            destroy()
        }
    }


    /**
     * Resolves user interaction with the element.
     *
     * Forwards clicks on the element's view to [logEvent].
     *
     * @param context Active UI context.
     *
     * @see logEvent
     */
    open fun setClickListener(context: Context) {
        // No listener is attached if the view has not been created yet.
        view?.setOnClickListener {
            logEvent(context)
        }
    }


    /**
     * Passes a click on this element to the click handler
     * while the element is active.
     *
     * @param context Active UI context.
     */
    fun logEvent(context: Context) {
        // Clicks in any lifecycle state other than ACTIVE are dropped.
        if (lifecycle == ElementState.ACTIVE) {
            eventBus.handleClick(
                context = context,
                dismissKey = adId,
                tag = tag,
                action = trackingData
            )
        }
    }


    /**
     * Determines whether the element is currently visible
     * based on appearance state and orientation rules.
     *
     * @param context Active UI context.
     * @return `true` if the element is visible, `false` otherwise.
     *
     * @see appearance
     */
    fun isVisible(context: Context): Boolean {
        // An element that is not APPEARED is never visible, whatever its orientation rules say.
        return if (appearance == VisibilityEvent.APPEARED) {
            val orient: Int = context.resources.configuration.orientation
            // Every orientation other than landscape, including undefined, uses the portrait rule.
            if (orient == Configuration.ORIENTATION_LANDSCAPE) visibility.landscape
            else visibility.portrait
        } else {
            false
        }
    }


    /**
     * Equality comparison based on advertisement ID
     * and element tag.
     *
     * @param other The object to compare with.
     * @return `true` if both represent the same element instance.
     *
     * @see adId
     * @see tag
     */
    override fun equals(other: Any?): Boolean {
        // Elements with the same adId and tag are equal even if their types or other fields
        // differ.
        return other is BillboardElement &&
                adId == other.adId &&
                tag == other.tag
    }


    /**
     * Generates a hash code based on advertisement ID
     * and element tag.
     *
     * @return Hash code value.
     */
    override fun hashCode(): Int {
        // The hash uses the same two fields as equals, so equal elements share a hash code.
        return Objects.hash(adId, tag)
    }


    /**
     * Destroys the element instance.
     *
     * Stops playback (if applicable), hides the view, releases it
     * and sets lifecycle state to [ElementState.DESTROYED].
     *
     * If called while already destroyed, a warning is logged.
     */
    open fun destroy() {
        // A second destroy only logs a warning; stop is never called twice through this path.
        if (lifecycle == ElementState.DESTROYED) {
            logInvalidState("Destroy")
        } else {
            // Playback stops before the state changes. The view is then hidden and dropped so it
            // cannot be reused.
            stop()
            setLifecycle(ElementState.DESTROYED)
            view?.visibility = View.GONE
            view = null
        }
    }
    

    /**
     * Logs a warning when an invalid lifecycle state is detected.
     *
     * @param method The method name where the inconsistency occurred.
     */
    fun logInvalidState(method: String) {
        Logger.warn(
            APP_NAME,
            "Draw",
            "Invalid element state was found when $method method was invoked.",
            "AppearanceState" to appearance.name,
            "LifecycleState" to lifecycle.name,
            "Type" to type.name,
            "Tag" to tag
        )
    }


    /**
     * Updates the lifecycle state of the element.
     *
     * Also logs the transition and reports it to the
     * matching crash reporting channel.
     *
     * @param newState The new lifecycle state.
     *
     * @see lifecycle
     */
    fun setLifecycle(newState: ElementState) {
        // The new state is stored even when it matches the current one, and it is reported again.
        lifecycle = newState
        val log = crashReporter
        Logger.debug(
            APP_NAME,
            "Draw",
            "Element new state received.",
            "ElementTag" to tag,
            "State" to newState.name
        )
        when (newState) {
            ElementState.DESTROYED -> AppServices.subjectFor(adId, log.f).emit(tag)
            ElementState.ACTIVE -> AppServices.subjectFor(adId, log.e).emit(tag)
            // Both paused states report on the same channel. Any other state reports nothing.
            ElementState.ONSCREEN_PAUSED, ElementState.PAUSED -> AppServices.subjectFor(adId, log.d).emit(tag)
            else -> {}
        }
    }


    /**
     * Updates the appearance state of the element.
     *
     * Also logs the transition and reports it to the
     * matching crash reporting channel.
     *
     * @param event The new visibility event.
     *
     * @see appearance
     */
    fun setAppearance(event: VisibilityEvent) {
        appearance = event
        val log = crashReporter
        Logger.debug(
            APP_NAME,
            "Draw",
            "Element new appearance state received.",
            "ElementTag" to tag,
            "State" to event.name
        )
        // Any other visibility event is stored and logged but reported on no channel.
        when (event) {
            VisibilityEvent.APPEARED -> AppServices.subjectFor(adId, log.h).emit(tag)
            VisibilityEvent.DISAPPEARED -> AppServices.subjectFor(adId, log.b).emit(tag)
            else -> {}
        }
    }


    /**
     * Stops and releases any active playback resources.
     *
     * Called during element destruction.
     */
    abstract fun stop()

    /**
     * Pauses the element's content.
     */
    abstract fun pause()

    /**
     * Resumes the element's content.
     */
    abstract fun resume()

    /**
     * Applies layout sizing and positioning.
     *
     * @param context The active context.
     * @param parentLayout The parent layout container.
     */
    abstract fun measure(context: Context, parentLayout: l_2)

    /**
     * Renders the internal [view] content and attaches required listeners or callbacks.
     *
     * @param context Rendering context.
     * @param callback Callback handed to the rendered content.
     * @see view
     */
    abstract fun draw(context: Context, callback: SwitchAction)

    /**
     * Creates and returns the root [View] for this element without drawing its content.
     *
     * @param context Rendering context.
     * @return The created root view.
     */
    abstract fun createView(context: Context) : View

    /**
     * Resets the internal state of the element.
     */
    abstract fun reset()
}
