/*
 * Groups a non-empty set of errors into one exception. It keeps them in an unmodifiable list and
 * also adds each as suppressed, so printed stack traces show them all.
 */
package app.console;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Several errors raised together, e.g. by disposing a group of resources. */
public final class CompositeException extends RuntimeException {
    private final List<Throwable> exceptions;

    public CompositeException(Iterable<? extends Throwable> errors) {
        List<Throwable> list = new ArrayList<>();
        if (errors != null) {
            for (Throwable error : errors) {
                // A null entry is replaced by a NullPointerException, so the count still matches
                // the input.
                list.add(error != null ? error : new NullPointerException("Throwable was null!"));
            }
        }
        // Null or empty input is rejected here.
        if (list.isEmpty()) {
            throw new IllegalArgumentException("errors is empty");
        }
        this.exceptions = Collections.unmodifiableList(list);
        for (Throwable error : list) {
            addSuppressed(error);
        }
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }

    @Override
    public String getMessage() {
        // For example, three errors give "3 exceptions occurred. ".
        return exceptions.size() + " exceptions occurred. ";
    }
}
