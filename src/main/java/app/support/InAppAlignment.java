package app.support;

/** Where an in-app message is shown on screen. */
public enum InAppAlignment {
    TOP_BANNER,
    CENTER_MODAL,
    BOTTOM_BANNER,
    FULL_SCREEN
}
