package billboard

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import ir.tapsell.mediation.billboard.R
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout

/**
 * A view that displays the video of a [BillboardPlayer] on a surface inside an aspect ratio frame,
 * with a shutter view on top of it.
 */
public class BillboardPlayerView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context) {
    companion object {
        const val INITIAL_SHUTTER_STATE = 0
    }
    private val surfaceView: SurfaceView
    internal val contentFrame: AspectRatioFrameLayout
    internal val shutter: View
    private val videoListener = ViewVisibilityAction(this, 0)
    private val playerListener = SwitchFunction1(this, 3)
    /**
     * Switches the [BillboardPlayer] used to display media.
     */
    var player: BillboardPlayer? = null
        set(newPlayer) {
            // Both the caller and the new player's application looper must be on the main thread,
            // or the assertions throw.
            Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
            Assertions.checkArgument(
                    newPlayer == null || newPlayer.player.applicationLooper == Looper.getMainLooper())

            val oldPlayer=field
            // Same instance: returning early avoids detaching and re-adding the listeners.
            if (oldPlayer === newPlayer) {
                return
            }

            val surface = surfaceView
            // Detach the old player first, so it stops rendering into this surface and stops
            // notifying this view.
            if (oldPlayer != null) {
                val oldConfig=oldPlayer.config
                oldConfig.firstFrameRender.remove(videoListener)
                oldConfig.sizeChange.remove(playerListener)
                if (oldPlayer.isAvailable(PlayerCapability.SET_VIDEO_SURFACE)) {
                    oldPlayer.player.clearVideoSurfaceView(surface)
                }
            }

            // The field is assigned before updateShutterVisibility, which reads player.
            field = newPlayer
            updateShutterVisibility()

            if (newPlayer != null) {
                val newConfig=newPlayer.config

                // The aspect ratio is refreshed only when a surface was attached; the listeners
                // are registered either way.
                if (newPlayer.isAvailable(PlayerCapability.SET_VIDEO_SURFACE)) {
                    newPlayer.player.setVideoSurfaceView(surface)
                    updateAspectRatio()
                }
                newConfig.firstFrameRender.add(videoListener)
                newConfig.sizeChange.add(playerListener)
            }
        }

    private var keepContentOnPlayerReset = false

    /**
     * Sets whether the current content is kept when the player is reset. If enabled, the shutter is not
     * shown when the player's tracks contain no selected video track.
     *
     * The default value is `false`.
     *
     * @param keepContentOnPlayerReset Whether the current content is kept when the player is reset.
     */
    fun setKeepContentOnPlayerReset(keepContentOnPlayerReset: Boolean) {
        if (this.keepContentOnPlayerReset != keepContentOnPlayerReset) {
            this.keepContentOnPlayerReset = keepContentOnPlayerReset
            updateShutterVisibility()
        }
    }

    internal var keepShutterOnVideoRender: Boolean = false

    /** Sets whether the shutter view is kept when the player renders video.  */
    fun setKeepShutterOnVideoRender(keepShutterOnVideoRender: Boolean) {
        this.keepShutterOnVideoRender = keepShutterOnVideoRender
    }

    init {
        surfaceView = SurfaceView(context).apply {
            setOnClickListener(ClickListener(0))
            // setOnClickListener marks a view clickable, so clickable is reset afterwards; the
            // order matters.
            isClickable = false
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            )
        }

        LayoutInflater.from(context).inflate(R.layout.player_view, this)
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        isClickable = true
        // The screen stays on while this view is shown.
        keepScreenOn = true

        contentFrame = findViewById<AspectRatioFrameLayout>(R.id.billboard_player_content_frame)!!.apply {
            resizeMode = ImageScaleMode.FIT
            // Index 0 puts the surface beneath any other children of the content frame.
            addView(surfaceView, 0)
        }
        shutter = findViewById<View>(R.id.billboard_player_shutter)!!
    }

    /** Sets the aspect ratio listener which is notified when the view's aspect ratio changes.  */
    fun setAspectRatioListener(listener: AspectRatioListener?) {
        contentFrame.aspectRatioListener = listener
    }

    fun setResizeMode(resizeMode: ImageScaleMode) {
        contentFrame.resizeMode = resizeMode
    }

    /**
     * Sets the background color of the `shutter` view.
     *
     * @param color The background color.
     */
    fun setShutterBackgroundColor(color: Int) {
        shutter.setBackgroundColor(color)
    }
    fun updateShutterVisibility() {
        val current = player ?: return
        if (!current.isAvailable(PlayerCapability.GET_TRACKS)) return

        val exoPlayer: Player = current.player

        // The shutter is made visible only if tracks exist, none is a selected video track, and
        // keepContentOnPlayerReset is off.
        if (!exoPlayer.currentTracks.isEmpty
                && !keepContentOnPlayerReset && !exoPlayer.currentTracks.isTypeSelected(C.TRACK_TYPE_VIDEO)) {
            shutter.visibility = View.VISIBLE
        }
    }

    fun updateAspectRatio() {
        val videoSize = player?.player?.videoSize ?: VideoSize.UNKNOWN
        val width = videoSize.width
        val height = videoSize.height
        // Example: 1920x1080 with pixel ratio 1.0 gives about 1.78. A zero width or height,
        // including an unknown size or no player, gives 0f.
        val videoAspectRatio =
                if (height == 0 || width == 0) 0f else width * videoSize.pixelWidthHeightRatio / height
        contentFrame.setAspectRatio(videoAspectRatio)
    }
}
