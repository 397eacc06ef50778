/*
 * Builds a table from LogLevel ordinal to a case number, from 1 for TRACE up to 6 for WTF. The
 * table is sized by the current values() and indexed by ordinal rather than by fixed positions.
 */
package app.sentry;

import app.logging.LogLevel;

public abstract class LogLevelMapping {
    public static final int[] $SwitchMap$log$LogLevel;

    static {
        // Each slot is filled in its own try, so a constant missing at runtime throws
        // NoSuchFieldError that is caught there and only leaves that slot at 0.
        int[] map = new int[LogLevel.values().length];
        try {
            map[LogLevel.TRACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LogLevel.DEBUG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LogLevel.INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[LogLevel.WARN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[LogLevel.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[LogLevel.WTF.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$log$LogLevel = map;
    }
}
