/*
 * Builds a table from each PlayerState ordinal to a fixed number from 1 to 7, so the numbering
 * does not change if the enum's constants are reordered.
 */
package ir.tapsell.sdk;

public abstract class PlayerStateMapping {
    public static final int[] $SwitchMap$ir$tapsell$sdk$PlayerState;

    static {
        // Sized from values(), so any state that is not set below keeps 0.
        int[] switchMap = new int[PlayerState.values().length];
        $SwitchMap$ir$tapsell$sdk$PlayerState = switchMap;
        // Each entry is set in its own try block, so if a constant is missing at run time the
        // NoSuchFieldError skips only that entry, leaving it 0. For example, LOADING at ordinal 0
        // maps to 1, and ERROR at ordinal 5 maps to 2.
        try {
            switchMap[PlayerState.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$tapsell$sdk$PlayerState[PlayerState.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$tapsell$sdk$PlayerState[PlayerState.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$tapsell$sdk$PlayerState[PlayerState.REPLAY.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$tapsell$sdk$PlayerState[PlayerState.PLAYING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$tapsell$sdk$PlayerState[PlayerState.MUTED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$ir$tapsell$sdk$PlayerState[PlayerState.UNMUTED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
