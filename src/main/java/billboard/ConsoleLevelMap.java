/*
 * Lookup table from ConsoleMessage.MessageLevel ordinal to case numbers 1 to 5, TIP through DEBUG,
 * in the form a switch over the level uses. A level the platform lacks raises NoSuchFieldError,
 * which is caught. That slot stays 0 and matches no case.
 */
package billboard;

import android.webkit.ConsoleMessage;

public abstract class ConsoleLevelMap {
    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

    // Levels missing on the running platform are skipped.
    static {
        // Sizing from values() on the running platform keeps every present ordinal within bounds.
        int[] levels = new int[ConsoleMessage.MessageLevel.values().length];
        try {
            levels[ConsoleMessage.MessageLevel.TIP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            levels[ConsoleMessage.MessageLevel.LOG.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            levels[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            levels[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            levels[ConsoleMessage.MessageLevel.DEBUG.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = levels;
    }
}
