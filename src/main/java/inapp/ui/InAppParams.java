package inapp.ui;

/**
 * Sizes and limits of a swipeable in-app message, in pixels; SwipeLayout.setParams fills the
 * derived ones.
 */
public final class InAppParams {
    /** Height of the message. */
    public int height;
    /** Distance of the message from its screen edge. */
    public int margin;
    /** Resting offset the message settles back to. */
    public int padding;
    /** Fixed horizontal offset of the message. */
    public int dragRange;
    /** 0 dismisses upwards, 1 downwards. */
    public int position;
    /** Offset past which a release dismisses. */
    public int dragThreshold;
    /** Fling speed past which a release dismisses. */
    public int velocityThreshold;
    /** Offset the message leaves to when dismissed. */
    public int dismissDistance;
    /** True pins the message in place. */
    public boolean isLocked;
}
