/*
 * Static helpers that run work on ThreadPools, build the HTTP interceptor list, and recognise
 * throwables raised from SDK code. scheduler and dispatcher are shared factories that
 * ServiceLocator wraps as its Moshi and cache providers.
 */
package app.tasks;

import app.callbacks.CollectionJoiner;
import app.advertising.Duration;
import app.factories.IndexedFactory;
import app.heartbeat.IndexedProvider;
import kotlin.collections.builders.ListBuilder;
import app.text.TextUtils2;
import app.threads.FunctionRunnable;
import kotlin.collections.CollectionsKt;
import ir.tapsell.mediation.core.network.UserIdHeaderInterceptor;
import kotlin.jvm.functions.Function0;

import java.util.List;

public abstract class TapsellDispatch {
    public static final IndexedFactory scheduler = new IndexedFactory(8);
    public static final IndexedProvider dispatcher = new IndexedProvider(8);

    /**
     * Throws NullPointerException on a null duration, then schedules the function on the
     * computation pool.
     */
    public static final void scheduleOn(Duration duration, Function0 function0) {
        duration.getClass();
        ThreadPools.computationPool.schedule(duration, function0);
    }

    /**
     * Runs the function on the computation pool without delay.
     */
    public static final void executeOnComputation(Function0 function0) {
        ThreadPools.computationPool.execute(new FunctionRunnable(function0, 1));
    }

    /**
     * Interceptors are returned in this order: app, user-id header, then SwitchInterceptor(0); 10
     * is only the initial capacity.
     */
    public static List createInterceptorChain(UserIdHolder userIdHolder) {
        ListBuilder interceptors = new ListBuilder(10);
        interceptors.add(new AppInterceptor());
        interceptors.add(new UserIdHeaderInterceptor(userIdHolder));
        interceptors.add(new SwitchInterceptor(0));
        return CollectionsKt.build(interceptors);
    }

    // True when a frame of the throwable, or of one of its causes, belongs to the SDK.
    public static boolean isTapsellException(Throwable throwable) {
        StackTraceElement obj;
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        stackTrace.getClass();
        int length = stackTrace.length;
        int index = 0;
        // First pass: stop at the first frame whose class name starts with "ir.tapsell.mediation";
        // a match makes the final check return true.
        while (true) {
            if (index >= length) {
                obj = null;
                break;
            }
            obj = stackTrace[index];
            String className = obj.getClassName();
            className.getClass();
            if (!TextUtils2.startsWith(className, "ir.tapsell.mediation")) {
                index++;
            } else {
                break;
            }
        }
        if (obj == null) {
            String canonicalName = TapsellMarker.class.getCanonicalName();
            canonicalName.getClass();
            // Second pass prefix is the first three dot-separated parts of TapsellMarker's
            // canonical name, e.g. "a.b.c.d.TapsellMarker" gives "a.b.c".
            String prefix = CollectionJoiner.join(CollectionJoiner.take(3, (List) TextUtils2.split(canonicalName, new String[]{"."})), ".", null, null, null, 62);
            StackTraceElement[] stackTrace2 = throwable.getStackTrace();
            stackTrace2.getClass();
            for (StackTraceElement stackTraceElement : stackTrace2) {
                String className = stackTraceElement.getClassName();
                className.getClass();
                if (TextUtils2.startsWith(className, prefix)) {
                    obj = stackTraceElement;
                    break;
                }
            }
            if (obj != null) {
                return true;
            }
            // Causes are checked recursively only when neither pass matched this throwable's own
            // frames.
            if (throwable.getCause() != null) {
                Throwable cause = throwable.getCause();
                if (cause == null) {
                    cause = new Throwable();
                }
                if (isTapsellException(cause)) {
                    return true;
                }
            }
        }
        return obj != null;
    }

    /**
     * Runs the function on the UI pool.
     */
    public static final void executeOnUi(Function0 function0) {
        ThreadPools.uiPool.execute(new FunctionRunnable(function0, 2));
    }
}
