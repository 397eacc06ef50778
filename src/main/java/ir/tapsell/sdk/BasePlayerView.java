/*
 * Video view built on the Media3 PlayerView around a public ExoPlayer field. Its accessors fall
 * back to 0, -1 or false while no player is set. Setting a URI always stores it. If a player
 * exists, the URI is loaded as a MediaItem, prepared and set to play once ready. On detach from
 * the window, the player is released and cleared, the HTTP client's pooled connections are
 * evicted, and audio focus is abandoned.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import ir.tapsell.sdk.advertiser.TapsellAdActivity;

import okhttp3.OkHttpClient;

public abstract class BasePlayerView extends PlayerView {
    public ExoPlayer player;
    public Uri videoUri;
    public OkHttpClient httpClient;

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        // Returns -1 without a player, which a caller can tell apart from a real zero-length
        // position.
        return player != null ? player.getDuration() : -1;
    }

    @Override
    public Player getPlayer() {
        return super.getPlayer();
    }

    public final boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (player != null) {
            try {
                player.release();
                // Clearing the field makes the accessors return their fallbacks and stops a second
                // detach from releasing again. If release throws, the field stays set.
                player = null;

                if (httpClient != null) {
                    httpClient.connectionPool().evictAll();
                }

                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.abandonAudioFocus(null);
                }
            } catch (Exception e) {
                // Any exception from the cleanup steps is logged and swallowed, so the detach
                // itself still completes.
                Log.e("BasePlayerView", "Error releasing ExoPlayer", e);
            }
        }
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.videoUri = uri;
        // A null URI is stored as null and only triggers the relayout below.
        if (uri != null) {
            // ExoPlayer code to play the video
            if (player != null) {
                MediaItem mediaItem = MediaItem.fromUri(uri);

                player.setMediaItem(mediaItem);
                player.prepare();
                player.setPlayWhenReady(true);
            }
        }

        // Layout and redraw are requested on every call, including when no player exists to load
        // the URI.
        this.requestLayout();
        this.invalidate();
    }

    public BasePlayerView(TapsellAdActivity activity) {
        super(activity);
    }
}
