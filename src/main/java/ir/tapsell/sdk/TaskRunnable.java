/*
 * Runnable with three branches chosen by kind, with owner and argument cast to suit the branch.
 * Kind 0 builds an SdkInitializer from an application and app key and runs it on a new thread
 * through a TaskDispatcher. Kind 1 passes an error message to the repository's request listener,
 * if one is set. Every other kind counts a request against the repository's maximum. Below or at
 * the maximum the request is sent; past it, the counter is reset and the request semaphore
 * released.
 */
package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.internal.measurement.ab_2;

import logging.AdLog;

import java.util.concurrent.atomic.AtomicInteger;

import app.dispatch4.TaskDispatcher;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public TaskRunnable(Object owner, int kind, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0: {
                Application application = (Application) owner;
                String appKey = (String) argument;
                Context applicationContext = application.getApplicationContext();
                SdkInitializer initializer = new SdkInitializer(application, appKey);
                // Initialization runs on its own new thread, not on the thread running this task.
                new Thread(new TaskDispatcher(applicationContext, 16, initializer)).start();
                break;
            }
            case 1: {
                AdCacheRepository repository = (AdCacheRepository) this.owner;
                String message = (String) this.argument;
                TapsellAdRequestListener listener = repository.adRequestListener;
                // With no listener set, the message is dropped and nothing is logged.
                if (listener != null) {
                    listener.onError(message);
                    String tag = AdLog.tag("RepositoryManager");
                    AdLog.log(false, 4, tag, "call failed callback", null);
                }
                break;
            }
            default: {
                AdCacheRepository repository = (AdCacheRepository) this.owner;
                ab_2 request = (ab_2) this.argument;
                AtomicInteger requestedCount = repository.requestedCount;
                // Example with a maximum of 3: calls one to three raise the count to 1, 2 and 3
                // and each sends its request. Call four raises it to 4, which exceeds 3, so that
                // request is not sent; the count returns to 0 and the semaphore is released.
                int current = requestedCount.incrementAndGet();
                int maximum = repository.maxConcurrentRequests;
                if (current <= maximum) {
                    String message = "handleRemainingRequests: remainingRequests: " + current + " maximumCount: " + maximum + " next Request ...";
                    String tag = AdLog.tag("RepositoryManager");
                    AdLog.log(false, 3, tag, message, null);
                    repository.sendRequest(request);
                } else {
                    // The count is reset before the release, so a request admitted through the
                    // semaphore starts counting from 0.
                    requestedCount.set(0);
                    repository.requestSemaphore.release();
                }
                break;
            }
        }

    }
}
