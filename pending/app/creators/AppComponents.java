/*
 * Gives access to an Android Context, a Dispatcher, a Bootstrap, a TaskScheduler and a Logger
 * through one interface.
 */
package app.creators;

import android.content.Context;

import scheduling.TaskScheduler;
import startup.Bootstrap;

public interface AppComponents {

    Context getContext();

    Dispatcher dispatcher();

    Bootstrap getConfigStore();

    TaskScheduler getScheduler();

    Logger getLogger();
}
