/*
 * Prints a failure message as one line to a wrapped output object, and an integer picks whether
 * that object is used as a PrintStream or as a PrintWriter.
 */
package app.console;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class ConsoleLogWriter {
    public final int streamType;
    public final Object output;

    /**
     * A mismatched pair, such as index 0 with a PrintWriter, fails with ClassCastException only
     * when notifyFailure runs.
     */
    public ConsoleLogWriter(Object outputStream, int streamIndex) {
        this.streamType = streamIndex;
        this.output = outputStream;
    }

    // Stream type 0 writes to a PrintStream, any other value to a PrintWriter.
    public final void notifyFailure(String message) {
        int stream = this.streamType;
        switch (stream) {
            case 0:
                PrintStream printStream = (PrintStream) this.output;
                printStream.println(message);
                return;
            default:
                PrintWriter printWriter = (PrintWriter) this.output;
                printWriter.println(message);
                return;
        }
    }
}
