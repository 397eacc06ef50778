/*
 * Runs one of twenty-five tasks on two untyped arguments, choosing the task by opcode each time
 * run is called. Most branches cast their arguments to the types that opcode expects, so a
 * mismatched pair fails with ClassCastException inside run rather than when the dispatcher is
 * built. The class holds no state of its own. Branches reach shared state only through the objects
 * passed in, such as the in-app controller's queue lock, the billboard page's pending pause
 * listeners and overlay, and the SDK preference store. Several branches use try/finally, so a
 * follow-up step still runs when the main step throws.
 */
package app.dispatch4

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import inapp.ui.DismissAnimationListener
import com.adivery.sdk.h0_2
import com.adivery.sdk.networks.adivery.AdActivity
import com.adivery.sdk.o1_2
import com.adivery.sdk.u0_2
import com.adivery.sdk.v0_2
import com.adivery.sdk.w0_2
import com.adivery.sdk.w_2
import com.adivery.sdk.x0_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.inject.Provider
import inapp.ui.ViewAnimations
import checks.Guard
import tasks.SerialTaskQueue
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.dorravo.notification.messages.downstream.InAppMessage
import ir.dorravo.notification.prompt.MetrixPermissionsActivity
import ir.dorravo.notification.utils.MetrixNotificationUnhandledException
import ir.tapsell.sdk.core.TapsellAdvertisingIdProvider.AdvertisingIdListener as c_2
import ir.tapsell.sdk.SdkDispatcher
import app.logging.MetrixLogger
import logging.Logger
import app.support.DismissListener
import app.support.InAppMessageController
import app.support.InAppMessageData
import androidx.work.impl.model.WorkGenerationalId as ExecutionKey
import app.dispatch2.CommonUtils as MathUtils
import app.dispatch2.ViewHost
import inapp.ui.InAppMessageState
import billboard.AdPage
import billboard.BillboardElement
import billboard.ElementState
import app.bootstrap.Bootstrap
import injection.ProviderInjector
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import androidx.work.impl.ExecutionListener as JobListener
import androidx.work.impl.Processor as JobProcessor
import scheduler.NamedWorker
import androidx.core.content.res.ResourcesCompat.FontCallback as WrappedTypefaceHolder
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import org.json.JSONException

/**
 * Runnable that runs one of several tasks, chosen by [opcode], on the two given arguments.
 */
@Suppress("IMPLICIT_CAST_TO_ANY")
class TaskDispatcher(val firstArg: Any?, val opcode: Int, val secondArg: Any?) : Runnable {
    /**
     * Opcodes 0 to 23 each have their own branch. Every other value, negatives included, falls
     * through to the permission branch at the end.
     */
    override fun run() {
        when (opcode) {
            // Opcodes 0 to 4 only cast both arguments and pass them to a static method. For 0, 1,
            // 3 and 4 the first argument is an instance of the class that owns that method.
            0 -> u0_2.a(firstArg as u0_2, secondArg as View)
            1 -> v0_2.a(firstArg as v0_2, secondArg as h0_2)
            2 -> w_2.a(firstArg as Context, secondArg as CountDownLatch)
            3 -> w0_2.a(firstArg as w0_2, secondArg as com.adivery.sdk.s_2)
            4 -> x0_2.a(firstArg as x0_2, secondArg as h0_2)
            5 -> {
                val service = firstArg as JobInfoSchedulerService
                val jobParameters = secondArg as JobParameters
                // Passing false tells the JobScheduler that the job is finished and should not be
                // rescheduled.
                service.jobFinished(jobParameters, false)
            }
            6 -> {
                val controller = firstArg as InAppMessageController
                val message = secondArg as InAppMessage
                val sessionMessages = controller.sessionMessages
                // Every message already in the session list is marked as not displayed before the
                // new one is queued. An entry that is not an InAppMessage throws
                // ClassCastException here, before anything is enqueued.
                sessionMessages.forEach { sessionMessage -> (sessionMessage as InAppMessage).isDisplayedInSession = false }
                try {
                    // The add is made under queueLock so concurrent producers do not interleave on
                    // pendingMessages, and processQueue runs after the lock is released. Only
                    // JSONException is caught and logged; any other exception propagates out of
                    // run.
                    synchronized(controller.queueLock) {
                        controller.pendingMessages.add(message)
                    }
                    controller.processQueue()
                } catch (jsonException: JSONException) {
                    MetrixLogger.instance.errorWithCause(
                            "InAppMessageController",
                            "ERROR processing InAppMessageJson JSON Response.",
                            jsonException
                    )
                }
            }
            7 -> {
                val message = firstArg as InAppMessage
                val content = secondArg as InAppMessageContent
                val tag = InAppMessageData.defaultTag
                // The message and its content go straight to Bootstrap.render, on whichever thread
                // runs this task.
                Bootstrap.render(message, content)
            }
            8 -> AdActivity.a_2.a(firstArg as o1_2, secondArg as Context)
            9 -> {
                val worker = firstArg as NamedWorker
                val runnable = secondArg as Runnable
                // The worker's name is read before the task runs so it can label the log entry if
                // the task fails.
                val tag = worker.name
                try {
                    // Any Throwable, including Errors, is caught, wrapped with its message in
                    // MetrixNotificationUnhandledException and reported through wtf, so a failing
                    // task does not escape run.
                    runnable.run()
                } catch (t: Throwable) {
                    MetrixLogger.instance.wtf(
                        "Unhandled error occurred in $tag",
                        MetrixNotificationUnhandledException(t.message, t)
                    )
                }
            }
            10 -> {
                val runnable = firstArg as Runnable
                val queue = secondArg as SerialTaskQueue
                try {
                    // scheduleNext runs in finally whether or not the task throws, so one failing
                    // task cannot stall the serial queue. The exception still propagates once the
                    // next task has been scheduled.
                    runnable.run()
                } finally {
                    queue.scheduleNext()
                }
            }
            11 -> {
                val holder = firstArg as WrappedTypefaceHolder
                val typeface = secondArg as Typeface
                // The retrieved font is delivered to the callback on whatever thread executes this
                // runnable.
                holder.onFontRetrieved(typeface)
            }
            12 -> {
                val state = firstArg as InAppMessageState
                val dismissCallback = secondArg as DismissListener?
                if (!state.isShowing) {
                    state.dismiss()
                    state.dispatchHolder?.onInAppMessageDismissed()
                    dismissCallback?.onDismissed()
                } else {
                    // With a layout present, the three dismissal steps are left to
                    // DismissAnimationListener, which receives the state and the callback. An
                    // animator built from the class's in and out animations is then started on
                    // that layout.
                    state.layout?.let { inAppAdLayout ->
                        val listener = DismissAnimationListener(state, dismissCallback)
                        val animator = ViewAnimations.createAnimator(
                            inAppAdLayout, InAppMessageState.inAnimation,
                            InAppMessageState.outAnimation, listener
                        )
                        animator!!.start()
                    } ?: run {
                        state.dismiss()
                        state.dispatchHolder?.onInAppMessageDismissed()
                        dismissCallback?.onDismissed()
                    }
                }
            }
            13 -> {
                val state = firstArg as InAppMessageState
                val activity = secondArg as Activity
                state.attachToActivity(activity)
            }
            14 -> {
                val page = firstArg as AdPage
                val container = secondArg as ConstraintLayout
                val controller = page.sharedState
                val pageId = page.placementId
                Logger.instance.debug("Billboard", "Show", "Triggering page pause")
                // Listeners stored in sharedState.pendingShow under this page's placementId run
                // first, in list order. When no entry exists, none run.
                val pauseListeners = controller.pendingShow[pageId] as List<() -> Any?>?
                if (pauseListeners != null) {
                    for (function in pauseListeners) {
                        function.invoke()
                    }
                }
                val pageElements = page.components
                for (index in 0 until pageElements.size) {
                    val element = pageElements[index] as BillboardElement
                    // Only ACTIVE elements are paused and moved to ONSCREEN_PAUSED. Elements in
                    // any other state are left unchanged and logged as invalid for PauseOnscreen.
                    if (element.lifecycle == ElementState.ACTIVE) {
                        element.pause()
                        element.setLifecycle(ElementState.ONSCREEN_PAUSED)
                        continue
                    }
                    element.logInvalidState("PauseOnscreen")
                }
                val host = page.downloader as ViewHost
                // pageContent must be set by this point. A null value throws here, after the
                // elements have already been paused.
                val pauseLayout = page.pageContent!!
                val context = host.context as Context
                val elements = pauseLayout.elements
                val overlay = host.overlay as ConstraintLayout?
                if (overlay != null) {
                    overlay.visibility = View.VISIBLE
                    for (index in 0 until elements.size) {
                        (elements[index] as BillboardElement).appear(context)
                    }
                } else {
                    // Otherwise a new overlay is built and stored in host.overlay, so later pauses
                    // take the reuse branch above.
                    val layout = ConstraintLayout(context)
                    layout.id = View.generateViewId()
                    val dimAmount = pauseLayout.windowDimLevel
                    // Dim colour is black with an alpha taken from the dim amount (0.5 when out of range)
                    val backgroundColor = try {
                        // A NaN dim amount also fails the range test and becomes 0.5.
                        val alpha = if (dimAmount.toDouble() in 0.0..1.0) dimAmount else 0.5f
                        val hex = Integer.toHexString(MathUtils.roundToInt(alpha * 255))
                        // For example, 0.6 gives 153, hex "99" and "#99000000", which is black at
                        // that alpha. A value under 16 yields a single hex digit, so a leading
                        // zero keeps the string in #AARRGGBB form.
                        Color.parseColor("#" + (if (hex.length < 2) "0" else "") + hex + "000000")
                    } catch (e: IllegalArgumentException) {
                        Logger.instance.error("Utils", "Error trying to parse dim background color", e)
                        // parseColor reports a malformed string with IllegalArgumentException, and
                        // in that case the overlay falls back to grey.
                        Color.GRAY
                    }
                    layout.setBackgroundColor(backgroundColor)
                    // Elevation 25 lifts the overlay above lower-elevation siblings in the
                    // container.
                    layout.elevation = 25.0f
                    host.overlay = layout
                    // The -1, -1 layout params mean MATCH_PARENT in both directions, so the
                    // overlay covers the whole container.
                    container.addView(layout, LayoutParams(-1, -1))
                    // In this branch the elements are handed to the host's renderer instead of
                    // being shown one by one with appear.
                    host.renderer.bind(layout, elements)
                }
            }
            15 -> {
                val element = firstArg as BillboardElement
                val dispatcher = secondArg as app.dispatch2.TaskDispatcher
                // The dispatcher's target must be a Context, because it is passed directly to
                // appear.
                element.appear(dispatcher.target as Context)
            }
            16 -> {
                val obj = firstArg as Context
                val tapsellDispatcher1 = secondArg as c_2
                try {
                    try {
                        // The ad id is stored only when the lookup returns a non-null id. The
                        // limit-ad-tracking flag is saved in the same step, after initPreferences.
                        val info = ir.tapsell.sdk.AdvertisingIdProvider.getAdInfo(obj)
                        if (info.advertisingId != null) {
                            val preferences = SdkDispatcher.getInstance()
                            val id = info.advertisingId
                            preferences.initPreferences(obj)
                            preferences.saveString("advertising-client-id", id)
                            SdkDispatcher.getInstance().saveBoolean(
                                obj,
                                "limit-ad-tracking-enabled",
                                info.limitAdTrackingEnabled
                            )
                        }
                    } catch (e: Exception) {
                        // A failed lookup is logged and swallowed, which leaves any previously
                        // saved id in place.
                        logging.AdLog.logError("AdvIdProvider", e.message)
                    }
                } finally {
                    // This finally block runs on success, on a null id and on failure, so the
                    // stored id is logged and onAdIdTermination is called on every path, even when
                    // an Error escapes.
                    Log.w("AdvIdProvider", "GAID: " + SdkDispatcher.getInstance().getString("advertising-client-id"))
                    tapsellDispatcher1.onAdIdTermination()
                }
            }
            17 -> {
                val obj = firstArg as Context
                val tapsellDispatcher = secondArg as SdkDispatcher
                try {
                    val info = ir.tapsell.sdk.AppSetIdProvider.getAppSetInfo(obj)
                    // Both the app set id and its scope are saved only for a non-null, non-empty
                    // id. Errors are logged, and no listener is notified.
                    if (info.appSetId != null && !info.appSetId.isEmpty()) {
                        val appSetId = info.appSetId
                        val appSetScope = info.appSetScope
                        tapsellDispatcher.saveString("app-set-id", appSetId)
                        tapsellDispatcher.saveString("app-set-scope", appSetScope)
                    }
                } catch (e: Exception) {
                    logging.AdLog.logError("AdvIdProvider", e.message)
                }
            }
            18 -> {
                // Only the provider is cast. The first argument goes to the library call
                // unchecked.
                val provider = secondArg as Provider<*>
                // The library's OptionalProvider.set: the handler is read and cleared in the same
                // lock that sets the delegate, so it is handed the provider only once; a second
                // call fails with "provide() can be called only once.".
                LibraryLambdas.call("com.google.firebase.components.OptionalProvider", "set", firstArg, provider)
            }
            19 -> {
                val provider = secondArg as Provider<*>
                // The library's LazySet.add: while its values are not yet resolved, providers are
                // queued. After that, each one is resolved immediately through get().
                LibraryLambdas.call("com.google.firebase.components.LazySet", "add", firstArg, provider)
            }
            20 -> {
                // The entry's key is the handler and its value is not used. handle runs
                // synchronously on the thread executing this task.
                val consumer = firstArg as Map.Entry<*, *>
                val event = secondArg as Event<Any?>
                (consumer.key as EventHandler<Any?>).handle(event)
            }
            21 -> {
                val processor = firstArg as JobProcessor
                val executionKey = secondArg as ExecutionKey
                // While the processor's lock is held, every listener registered with the processor
                // is told that this work ended, with needsReschedule false.
                synchronized(androidx.work.impl.ProcessorAccess.lock(processor)) {
                    for (listener in androidx.work.impl.ProcessorAccess.listeners(processor)) {
                        (listener as JobListener).onExecuted(executionKey, false)
                    }
                }
            }
            22 -> {
                val runnable = secondArg as Runnable
                // Priority and StrictMode policy are applied to the current thread before the
                // task (the thread factory's own lambda). They stay in effect on that thread
                // afterwards.
                LibraryLambdas.call("com.google.firebase.concurrent.CustomThreadFactory", "lambda\$newThread\$0", firstArg, runnable)
            }
            23 -> {
                // The second argument is passed through uncast, together with the callable.
                val callable = firstArg as Callable<*>
                // The result or the thrown Exception is delivered to the future; a
                // non-Exception Throwable is not caught and leaves it unset (the scheduler's own
                // lambda).
                LibraryLambdas.call("com.google.firebase.concurrent.DelegatingScheduledExecutorService", "lambda\$schedule\$3", null, callable, secondArg)
            }
            else -> {
                // The int array and the activity are passed together to
                // MetrixPermissionsActivity.d.
                val requests = firstArg as IntArray
                val activity = secondArg as MetrixPermissionsActivity
                MetrixPermissionsActivity.d(requests, activity)
            }
        }
    }
}
