package ir.tapsell.sdk;

import videoplayer.VideoMuteHandler;

/**
 * Keeps the dialog it was given, and keeps its mute button in step with the video's sound.
 */
public final class DelegatingViewListener implements VolumeListener, VideoMuteHandler {
    public final NativeVideoDialog delegate;

    public DelegatingViewListener(NativeVideoDialog delegate) {
        this.delegate = delegate;
    }

    /** The dialog's mute button shows the sound-off icon. */
    @Override
    public void onMuted() {
        if (delegate.muteButton != null) {
            delegate.muteButton.setImageResource(R.drawable.ic_sound_off);
        }
    }

    /** The dialog's mute button shows the sound-on icon. */
    @Override
    public void onUnmuted() {
        if (delegate.muteButton != null) {
            delegate.muteButton.setImageResource(R.drawable.ic_sound_on);
        }
    }
}
