/*
 * Lists the shared services a component can request: context, dispatcher, config store, scheduler
 * and logger.
 */
package app.creators;

import android.content.Context;

import scheduling.TaskScheduler;

public interface AppComponents {

    Context getContext();

    Dispatcher2 dispatcher();

    RemoteConfig getConfigStore();

    TaskScheduler getScheduler();

    Logger getLogger();
}
