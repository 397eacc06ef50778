/*
 * Reaches Crashlytics controller internals from a crash task object. Reflection reads the task's
 * outer controller and its isOnDemand field. Calls made with visibility errors suppressed give the
 * controller's analytics event task, reporting coordinator and common worker.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.google.firebase.crashlytics.internal.common

import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker

/** Reaches the controller members that the crash-time report continuation uses. */
object CrashlyticsControllerAccess {
    /**
     * this$0 holds the outer instance of an inner class, here the controller; an object without
     * that field throws NoSuchFieldException.
     */
    @JvmStatic
    fun controllerOf(crashTask: Any): Any = crashTask.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(crashTask)

    @JvmStatic
    fun isOnDemand(crashTask: Any): Boolean = crashTask.javaClass.getDeclaredField("val\$isOnDemand").apply { isAccessible = true }.getBoolean(crashTask)

    @JvmStatic
    fun logAnalyticsAppExceptionEvents(controller: Any): Task<Void> = (controller as CrashlyticsController).logAnalyticsAppExceptionEvents()

    @JvmStatic
    fun reportingCoordinator(controller: Any): SessionReportingCoordinator = (controller as CrashlyticsController).reportingCoordinator

    @JvmStatic
    fun commonWorker(controller: Any): CrashlyticsWorker = (controller as CrashlyticsController).crashlyticsWorkers.common
}
