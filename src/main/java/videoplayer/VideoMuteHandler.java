package videoplayer;

/** Told when a playing ad video becomes muted or audible, so its mute button can follow. */
public interface VideoMuteHandler {
    void onMuted();

    void onUnmuted();
}
