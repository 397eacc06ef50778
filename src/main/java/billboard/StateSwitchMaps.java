/*
 * Maps each VisibilityEvent and ElementState ordinal to a fixed case number starting at 1, so a
 * switch can use case numbers that do not depend on ordinal order. Each entry is guarded against
 * NoSuchFieldError, so a missing constant leaves its slot at 0 instead of failing class
 * initialization. Each array is sized from values(), so every ordinal has a slot.
 */
package billboard;

public abstract class StateSwitchMaps {
    public static final int[] $SwitchMap$billboard$VisibilityEvent;
    public static final int[] $SwitchMap$billboard$ElementState;

    // Ordinal lookup tables for switches over VisibilityEvent and ElementState.
    static {
        int[] visibilityMap = new int[VisibilityEvent.values().length];
        try {
            visibilityMap[VisibilityEvent.APPEARED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[VisibilityEvent.DISAPPEARED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$billboard$VisibilityEvent = visibilityMap;
        int[] stateMap = new int[ElementState.values().length];
        try {
            stateMap[ElementState.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[ElementState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[ElementState.ONSCREEN_PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateMap[ElementState.DESTROYED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$billboard$ElementState = stateMap;
    }
}
