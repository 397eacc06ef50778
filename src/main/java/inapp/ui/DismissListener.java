package inapp.ui;

/**
 * Listener a SwipeLayout reports its message's drags to.
 */
public interface DismissListener {
}
