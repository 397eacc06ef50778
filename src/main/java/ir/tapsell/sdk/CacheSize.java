package ir.tapsell.sdk;

/** How many ads a legacy ad repository keeps ready: SMALL and MEDIUM keep one, NONE none. */
public enum CacheSize {
    NONE,
    SMALL,
    MEDIUM
}
