/*
 * Abstract base whose getMode returns WriteMode.APPEND by default. Subclasses supply the writer
 * factory and the input and output Durations.
 */
package io.sink;

import app.util2.AppUtils;

import app.advertising.Duration;
import storage.SinkFactory;
import storage.WriteMode;

public abstract class AppendSinkBase extends AppUtils {
    public WriteMode getMode() {
        return WriteMode.APPEND;
    }

    public abstract SinkFactory openWriter();

    public abstract Duration getInput();

    public abstract Duration getOutput();
}
