/*
 * An abstract base over AppUtils whose getMode defaults to ExistingWorkPolicy.APPEND, leaving
 * subclasses to supply a NetworkType and two Duration values.
 */
package io.sink;

import app.util2.AppUtils;

import app.advertising.Duration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

public abstract class AppendSinkBase extends AppUtils {
    public ExistingWorkPolicy getMode() {
        return ExistingWorkPolicy.APPEND;
    }

    public abstract NetworkType openWriter();

    public abstract Duration getInput();

    public abstract Duration getOutput();
}
