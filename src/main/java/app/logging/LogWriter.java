/*
 * Receives each LogEvent that MetrixLogger dispatches to its listeners.
 */
package app.logging;

public interface LogWriter {

    void write(LogEvent logEvent);
}
