/*
 * Runs as a named MetrixTask that registers the FCM token. It first calls TaskSetup.prepare and
 * checks that the NotificationComponent is registered. It then resolves the token store and token
 * manager from their providers and subscribes to the store's observed state. The outcome is handed
 * to a TokenRegistrationResult built from this task, the task callback and the input "cause".
 * Scheduling goes through a HandlerObserver built from the two default handlers. Completion is
 * reported through the callback, not by perform returning.
 */
package ir.dorravo.notification.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.dispatch2.AdCallbackAdapter
import app.dispatch2.CommonUtils
import taskresult.TaskCallback as TypedHolder
import app.pushtoken.TokenRegistrationResult as CallbackDispatcher
import app.notify.NotificationComponent
import app.pushtoken.FcmTokenManager
import app.pushtoken.FcmTokenStorage as FcmTokenStore
import app.util.DefaultHandlers
import handlers.HandlerObserver
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.messaging.fcm.FcmTokenManager_Provider
import ir.dorravo.notification.messaging.fcm.FcmTokenStore_Provider
import setup.TaskSetup
import core.Components as ComponentRegistry2

internal class FcmTokenRegistrationTask(context: Context, workerParameters: WorkerParameters) :
    MetrixTask("FcmTokenRegistration", context, workerParameters) {

    lateinit var fcmTokenStore: FcmTokenStore
    lateinit var tokenManager: FcmTokenManager

    override fun perform(holder: TypedHolder) {
        TaskSetup.prepare()
        ComponentRegistry2.get(NotificationComponent::class.java)
            ?: throw NotificationException("Component not found")
        // Both lateinit fields are assigned only here, so reading them before perform runs throws
        // UninitializedPropertyAccessException.
        fcmTokenStore = FcmTokenStore_Provider.get()
        tokenManager = FcmTokenManager_Provider.get()
        // A missing "cause" input becomes the empty string, never null.
        val cause = inputData.getString("cause") ?: ""
        val tokenState = fcmTokenStore.observeState()
        val onResult = CallbackDispatcher(this, 0, holder, cause)
        val observer = HandlerObserver(DefaultHandlers.primaryHandler, DefaultHandlers.secondaryHandler, 2)
        try {
            tokenState.subscribeActual(AdCallbackAdapter(observer, 4, onResult))
        } catch (e: NullPointerException) {
            // A NullPointerException raised during subscription passes through unchanged.
            throw e
        } catch (e: Throwable) {
            // Any other subscription failure is rethrown as an NPE carrying the original cause
            CommonUtils.rethrowFatal(e)
            val wrapped = NullPointerException("subscribeActual failed")
            wrapped.initCause(e)
            throw wrapped
        }
    }
}
