package app.threads;

import kotlin.jvm.functions.Function0;

/** Runs a Kotlin function as a Runnable; kind only tells the call sites apart. */
public final class FunctionRunnable implements Runnable {
    public final Function0 function;
    public final int kind;

    public FunctionRunnable(Function0 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public final void run() {
        function.invoke();
    }
}
