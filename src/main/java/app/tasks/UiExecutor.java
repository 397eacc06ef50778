package app.tasks;

import android.os.Handler;
import android.os.Looper;
import app.advertising.Duration;
import app.threads.FunctionRunnable;
import app.threads.ThreadExecutor;
import kotlin.jvm.functions.Function0;

/** The UI pool: runs its tasks on the main thread's looper. */
public final class UiExecutor extends ThreadExecutor {
    /** The main thread's handler the tasks are posted to. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public UiExecutor(String name, int threadCount, int priority) {
        super(name, threadCount, priority);
    }

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void schedule(Duration delay, Function0 function) {
        handler.postDelayed(new FunctionRunnable(function, 0), delay.toMillis());
    }
}
