/*
 * Writes messages to Logcat at a priority taken from a java.util.logging level. A logger holds the
 * tag, at(level) binds an Api to that level, and each log call formats its message with
 * String.format and writes it at once.
 */
package timesignal;

import android.util.Log;

import java.util.logging.Level;

/**
 * A logger whose at(level) picks the level and whose log(...) fills the message's %s with the
 * given values and writes it to Logcat.
 */
public final class LevelLogger {
    public final String tag;

    public LevelLogger(String tag) {
        this.tag = tag;
    }

    public Api at(Level level) {
        return new Api(level);
    }

    public final class Api {
        public final Level level;

        Api(Level level) {
            this.level = level;
        }

        /**
         * The value comes first and the format second. A format with more placeholders than values
         * makes String.format throw.
         */
        public void log(Object value, String format) {
            write(String.format(format, value));
        }

        public void log(Object value, String format, Object second) {
            write(String.format(format, value, second));
        }

        private void write(String message) {
            int value = level.intValue();
            int priority;
            // The thresholds are tested on intValue: CONFIG (700) joins FINE (500) at DEBUG, while
            // FINER, FINEST and ALL fall through to VERBOSE.
            if (value >= Level.SEVERE.intValue()) {
                priority = Log.ERROR;
            } else if (value >= Level.WARNING.intValue()) {
                priority = Log.WARN;
            } else if (value >= Level.INFO.intValue()) {
                priority = Log.INFO;
            } else if (value >= Level.FINE.intValue()) {
                priority = Log.DEBUG;
            } else {
                priority = Log.VERBOSE;
            }
            Log.println(priority, tag, message);
        }
    }
}
