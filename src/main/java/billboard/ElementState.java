/*
 * Lifecycle states of a billboard element; resuming a page returns ONSCREEN_PAUSED elements to
 * ACTIVE.
 */
package billboard;

public enum ElementState {
    ACTIVE,
    PAUSED,
    ONSCREEN_PAUSED,
    DESTROYED
}
