/*
 * A billboard element that plays a video from videoUrl in a player view. On construction it
 * obtains shared registries and subscribes to placement events. createView builds the player with
 * state and progress listeners. draw loads and starts the media, then runs onAppear and the
 * element's animations. pause, resume, stop and destroy act on the same player; each reaches it
 * through player() and does nothing when no player view exists.
 */
package billboard

import click.ClickAction
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet as l_2
import androidx.media3.common.MediaItem
import app.bootstrap.AppServices
import app.tasks.TapsellDispatch as DeviceHelper
import app.util.Singletons
import animation.Animation2
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import viewutils.showPlaceholder
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.core.internal.TapsellException
import app.dispatch3.SwitchAction as AppearCallback
import logging.Logger
import dispatch.ProgressNotifier as TaskDispatcher
import placeholder.Placeholder
import signals.Signal as ProgressTracker
import adlog.AdLog
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime as Spacing
import app.util2.AppUtils

class VideoBillboard(
    id: String,
    placementId: String,
    position: Position,
    triggerTime: Spacing,
    visibilityOffset: Visibility,
    lifespan: Spacing?,
    isRequired: Boolean,
    clickable: ClickAction,
    private val callbackUrl: List<Animation2>,
    val mediaSize: MediaSize,
    val videoUrl: String,
    val placeholder: Placeholder?,
    val placeholderColor: Int,
    val retainLastFrame: Boolean,
    val hideShutterOnStop: Boolean
) : BillboardElement(ElementType.Video, id, placementId, mediaSize, position, visibilityOffset, triggerTime, lifespan, isRequired, clickable, callbackUrl) {

    @JvmField val progressObserver = ProgressTracker()
    /**
     * Reuses the shared ProgressNotifier instance, creating the controller and the notifier only
     * when their holders are still null.
     */
    val playerHolder = TaskDispatcher.instance ?: run {
        val controller = AdLog.billboardController ?: BillboardController().also { AdLog.billboardController = it }
        TaskDispatcher(controller).also { TaskDispatcher.instance = it }
    }

    init {
        // Two separate AdRegistry singletons, built with codes 4 and 3, live in different
        // Singletons slots but share one controller. Each is created only when its slot is empty.
        val mediaCache = Singletons.adRegistry ?: run {
            val controller = AdLog.billboardController ?: BillboardController().also { AdLog.billboardController = it }
            AdRegistry(controller, 4).also { Singletons.adRegistry = it }
        }
        val fontManager = Singletons.videoRegistry ?: run {
            val controller = AdLog.billboardController ?: BillboardController().also { AdLog.billboardController = it }
            AdRegistry(controller, 3).also { Singletons.videoRegistry = it }
        }
        // The ShowAction is posted via executeOnUi with the video registry and code 3. The
        // subscription below happens directly on the calling thread.
        DeviceHelper.executeOnUi(ShowAction(fontManager, 3, this))
        // Handler code 0 is registered under this element's placementId.
        mediaCache.subscribe(placementId, MediaPlayerHandler(this, 0))
    }

    override fun createView(context: Context): View {
        return BillboardPlayerView(context).apply {
            // Each new view gets its own player, and codes 2 and 1 tie those handlers back to this
            // element.
            player = (
                BillboardPlayer(
                    context,
                    // only the last two listener groups carry handlers
                    VideoListeners(
                        ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>(), ArrayList<Any>(),
                        arrayListOf(MediaPlayerHandler(this@VideoBillboard, 2)),
                        arrayListOf(MediaPlayerHandler(this@VideoBillboard, 1))
                    ),
                    ArrayList()
                )
            )
            setKeepContentOnPlayerReset(hideShutterOnStop)
            this.keepShutterOnVideoRender = retainLastFrame
            setShutterBackgroundColor(placeholderColor)
            placeholder?.let {
                this.showPlaceholder(it)
            }
            player?.let {
                // Every player state change runs ViewVisibilityAction code 1 on this view.
                it.config.stateChange.add({ _: Any? -> ViewVisibilityAction(this, 1).invoke() })
            }
            // Progress is updated once here, after the state listener is attached.
            player?.let { BillboardPlayer.updateProgress(it) }
        }
    }

    override fun measure(context: Context, params: l_2) {
        // This is a no-op until createView has produced a BillboardPlayerView. Only landscape uses
        // the landscape scale type; portrait and ORIENTATION_UNDEFINED both use
        // mediaSize.portrait.
        val player = this.view as? BillboardPlayerView
        player?.apply {
            val orientation = context.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setResizeMode(mediaSize.landscape.scaleType)
            } else {
                setResizeMode(mediaSize.portrait.scaleType)
            }
        }
    }

    override fun draw(context: Context, onAppear: AppearCallback) {
        // Commands are checked in order. Without PREPARE nothing is loaded, and with PREPARE but
        // without PLAY_PAUSE the media is prepared but not started. In both cases the error is
        // logged, and onAppear and the animations still run.
        val shown = player()?.run {
            val url = videoUrl
            if (!isAvailable(PlayerCapability.PREPARE)) {
                Logger.error(
                    "Billboard",
                    "Player",
                    "Play method was called with an invalid state; command ${PlayerCapability.PREPARE} not available.",
                    "State" to state.name
                )
            } else {
                player.setMediaItem(MediaItem.fromUri(url))
                player.prepare()
                if (!isAvailable(PlayerCapability.PLAY_PAUSE)) {
                    Logger.error(
                        "Billboard",
                        "Player",
                        "Play method was called with an invalid state; command ${PlayerCapability.PLAY_PAUSE} not available.",
                        "State" to state.name
                    )
                } else {
                    player.play()
                }
            }
            onAppear.invoke()
            this@VideoBillboard.view?.let {
                // Runs the callbackUrl animations on the view after onAppear.
                AppUtils.animateView(it, (callbackUrl as List<Animation>))
                Unit
            }
        }
        // The run block ends with a let that yields Unit whenever a view exists, and a player
        // implies a view. So shown is null only when player() was null.
        if (shown == null) {
            showFailure(
                TapsellException("Player not created on appear call.")
            )
        }
    }

    override fun pause() {
        // This acts only in READY_PLAYING; any other state returns without logging.
        player()?.apply {
            val current = state
            if (current == PlayerState.READY_PLAYING) {
                if (current != PlayerState.READY_PLAYING) {
                    Logger.warn("Billboard", "Player", "Pause method was called with an invalid state", "State" to current.name)
                    return
                }
                if (!isAvailable(PlayerCapability.PLAY_PAUSE)) {
                    Logger.error(
                        "Billboard",
                        "Player",
                        "Pause method was called with an invalid state; command ${PlayerCapability.PLAY_PAUSE} not available.",
                        "State" to state.name
                    )
                    return
                }
                player.playWhenReady = false
            }
        }
    }

    override fun resume() {
        player()?.apply {
            val current = state
            // Resume accepts only READY_PAUSED; other states log a warning and return.
            if (current != PlayerState.READY_PAUSED) {
                Logger.warn("Billboard", "Player", "Resume method was called with an invalid state", "State" to current.name)
                return
            }
            if (!isAvailable(PlayerCapability.PLAY_PAUSE)) {
                Logger.error(
                    "Billboard",
                    "Player",
                    "Resume method was called with an invalid state; command ${PlayerCapability.PLAY_PAUSE} not available.",
                    "State" to state.name
                )
                return
            }
            // Setting playWhenReady resumes playback once the player is ready.
            player.playWhenReady = true
        }
    }

    override fun getSize(): Size {
        return mediaSize
    }

    override fun stop() {
        player()?.apply {
            // stop halts playback but keeps the player, so it can be prepared again; destroy
            // releases it.
            player.stop()
        }
    }

    override fun destroy() {
        player()?.apply {
            // The player is released before the base class's destroy runs.
            player.release()
        }
        super.destroy()
    }

    override fun reset() {
        // Nothing to be done here
    }

    /**
     * Returns null before createView or when the view is not a BillboardPlayerView.
     */
    fun player(): BillboardPlayer? {
        return (view as? BillboardPlayerView)?.player
    }
}
