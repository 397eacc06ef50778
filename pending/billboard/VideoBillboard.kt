/*
 * Video element of a billboard, backed by a media3 ExoPlayer inside a custom player view.
 * Construction shares lazily created holder objects, posts a setup task to the UI thread and
 * subscribes to placement events. createView builds the view and player, measure picks the resize
 * mode by orientation, and appear loads and starts the video URL. pause, resume, stop and destroy
 * forward to the player. Each player call goes through player(), which reads the player from the
 * view. Before createView, the control methods therefore do nothing and appear reports a failure.
 */
package billboard

import action.ClickAction
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet as l_2
import androidx.media3.common.MediaItem
import app.bootstrap.AppServices
import core.DeviceHelper
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.sdk.PlacementEventsHolder
import listeners.AppearCallback
import logging.Logger
import media.TaskDispatcher
import parcel.ParcelReader
import placeholder.Placeholder
import progress.ProgressTracker
import adlog.AdLog
import trigger.Spacing
import app.util2.AppUtils

class VideoBillboard(
    id: String?,
    placementId: String,
    position: Position?,
    triggerTime: Spacing?,
    visibilityOffset: Visibility?,
    lifespan: Spacing?,
    isRequired: Boolean,
    clickable: ClickAction?,
    callbackUrl: List<*>?,
    val mediaSize: MediaSize,
    val videoUrl: String,
    val placeholder: Placeholder?,
    val placeholderColor: Int,
    val retainLastFrame: Boolean,
    val hideShutterOnStop: Boolean
) : BillboardElement(ElementType.Video, id, placementId, mediaSize, position, visibilityOffset, triggerTime, lifespan, isRequired, clickable, callbackUrl) {

    val progressTracker = ProgressTracker()
    /**
     * Reused if another billboard already stored it in the static holder. Otherwise it is built
     * around the shared controller, which is itself created and stored on first use.
     */
    val playerHolder = android.support.v4.media.session.b_2.e ?: run {
        val controller = AdLog.billboardController ?: BillboardController().also { AdLog.billboardController = it }
        TaskDispatcher(controller).also { android.support.v4.media.session.b_2.e = it }
    }

    init {
        // Both placement-event objects are shared across billboards through static holders and
        // differ only in the integer code passed with the controller.
        val mediaCache = AppServices.instance ?: run {
            val controller = AdLog.billboardController ?: BillboardController().also { AdLog.billboardController = it }
            PlacementEvents(controller, 4).also { AppServices.instance = it }
        }
        val fontManager = PlacementEventsHolder.instance ?: run {
            val controller = AdLog.billboardController ?: BillboardController().also { AdLog.billboardController = it }
            PlacementEvents(controller, 3).also { PlacementEventsHolder.instance = it }
        }
        // The setup task is posted to the UI thread, so it runs after the constructor has
        // returned.
        DeviceHelper.executeOnUi(PlacementTask(fontManager, 3, this))
        mediaCache.subscribe(placementId, MediaPlayerHandler(this, 0))
    }

    override fun createView(context: Context): View {
        // setPlayer runs before the flags, the placeholder and the view listener are applied. The
        // listener is added only if the view's player is non-null after that call.
        return BillboardPlayerView(context).apply {
            setPlayer(
                BillboardPlayer(
                    context,
                    // only the last two listener groups carry handlers
                    VideoListeners(
                        ArrayList(), ArrayList(), ArrayList(), ArrayList(), ArrayList(), ArrayList(), ArrayList(),
                        arrayListOf(MediaPlayerHandler(this@VideoBillboard, 2)),
                        arrayListOf(MediaPlayerHandler(this@VideoBillboard, 1))
                    ),
                    ArrayList()
                )
            )
            this.keepContentOnPlayerReset = hideShutterOnStop
            this.keepShutterOnVideoRender = retainLastFrame
            this.shutterBackgroundColor = placeholderColor
            placeholder?.let {
                ParcelReader.attachToLayout(this, it)
            }
            player?.let {
                it.events.listeners.add(PlayerViewListener(this, 1))
            }
            progressTracker.start()
        }
    }

    /**
     * Only orientation is consulted. Landscape takes the landscape mode of mediaSize, while
     * portrait or undefined orientation takes the portrait mode. If the view is absent or of
     * another type, nothing changes.
     */
    override fun measure(context: Context, params: l_2) {
        val player = this.view as? BillboardPlayerView
        player?.apply {
            val orientation = context.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.resizeMode = mediaSize.landscape.mode
            } else {
                this.resizeMode = mediaSize.portrait.mode
            }
        }
    }

    /**
     * The result of run is null only when there is no player, and that case is reported through
     * showFailure. When a player exists, the media item is set before prepare, and play is tried
     * only when prepare was available. If either command is unavailable the error is logged, yet
     * onAppear still fires and the view still appears.
     */
    override fun appear(context: Context, onAppear: AppearCallback) {
        val shown = player()?.run {
            val url = videoUrl
            if (!isCommandAvailable(PlayerCommand.PREPARE)) {
                Logger.error(
                    "Billboard",
                    "Player",
                    "Play method was called with an invalid state; command ${PlayerCommand.PREPARE} not available.",
                    "State" to state.name
                )
            } else {
                exoPlayer.setMediaItem(MediaItem.fromUri(url))
                exoPlayer.prepare()
                if (!isCommandAvailable(PlayerCommand.PLAY_PAUSE)) {
                    Logger.error(
                        "Billboard",
                        "Player",
                        "Play method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                        "State" to state.name
                    )
                } else {
                    exoPlayer.play()
                }
            }
            onAppear.invoke()
            this@VideoBillboard.view?.let {
                AppUtils.appearView(it, openList)
                Unit
            }
        }
        if (shown == null) {
            showFailure(
                TapsellException("Player not created on appear call.")
            )
        }
    }

    /**
     * Acts only when the player is in READY_PLAYING and play/pause is available; any other state
     * returns without logging. Clearing playWhenReady pauses without dropping the loaded media, so
     * resume can continue from the same position.
     */
    override fun pause() {
        player()?.apply {
            val current = state
            if (current == PlayerState.READY_PLAYING) {
                if (current != PlayerState.READY_PLAYING) {
                    Logger.warn("Billboard", "Player", "Pause method was called with an invalid state", "State" to current.name)
                    return
                }
                if (!isCommandAvailable(PlayerCommand.PLAY_PAUSE)) {
                    Logger.error(
                        "Billboard",
                        "Player",
                        "Pause method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                        "State" to state.name
                    )
                    return
                }
                exoPlayer.playWhenReady = false
            }
        }
    }

    /**
     * Only a READY_PAUSED player is resumed. Other states log a warning and return, and a missing
     * play/pause command logs an error.
     */
    override fun resume() {
        player()?.apply {
            val current = state
            if (current != PlayerState.READY_PAUSED) {
                Logger.warn("Billboard", "Player", "Resume method was called with an invalid state", "State" to current.name)
                return
            }
            if (!isCommandAvailable(PlayerCommand.PLAY_PAUSE)) {
                Logger.error(
                    "Billboard",
                    "Player",
                    "Resume method was called with an invalid state; command ${PlayerCommand.PLAY_PAUSE} not available.",
                    "State" to state.name
                )
                return
            }
            exoPlayer.playWhenReady = true
        }
    }

    override fun getSize(): Size {
        return mediaSize
    }

    /**
     * stop keeps the player object, so the player can be prepared again.
     */
    override fun stop() {
        player()?.apply {
            exoPlayer.stop()
        }
    }

    /**
     * release frees the player's resources, and the released player must not be used again.
     */
    override fun destroy() {
        player()?.apply {
            exoPlayer.release()
        }
    }

    /**
     * Null until createView has set the view, or if the view is not a BillboardPlayerView.
     */
    fun player(): BillboardPlayer? {
        return (view as? BillboardPlayerView)?.player
    }
}
