package billboard;

/**
 * Five image scale modes, declared as plain constants without fields.
 */
public enum ImageScaleMode {
    FIT,
    FIXED_WIDTH,
    FIXED_HEIGHT,
    FILL,
    ZOOM
}
