/*
 * Fetches in-app messages for the current user as a background task. After confirming that the
 * NotificationComponent is registered, it resolves the user id manager, network courier and in-app
 * message controller from providers. It then enqueues an asynchronous request keyed by app id and
 * user id for messages of type "IN_APP". A response goes to a CaseDispatcher and a failure to an
 * ErrorLoggingHandler, both holding the task callback. The task therefore finishes from the
 * network callback rather than when perform returns.
 */
package ir.dorravo.notification.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.dispatch.CaseDispatcher
import app.dispatch2.TypedHolder
import app.network.ApiFactory
import app.notification.build.ErrorLoggingHandler
import app.notify.NotificationComponent
import app.support.InAppMessageController2
import ir.dorravo.UserIdManager
import ir.dorravo.internal.task.MetrixTask
import ir.dorravo.notification.di.UserIdProvider_Provider
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.network.NetworkCourier_Provider
import storage.ComponentRegistry2
import taskresult.TaskCallback
import retrofit2.Call

internal class GetInAppMessagesTask(context: Context, workerParameters: WorkerParameters) :
    MetrixTask("GetInAppMessages", context, workerParameters) {

    lateinit var userIdProvider: UserIdManager

    lateinit var networkCourier: ApiFactory

    lateinit var inAppMessageController: InAppMessageController2

    override fun perform(holder: TaskCallback) {
        // Throws NotificationException when the component is absent, before any provider is
        // touched.
        ComponentRegistry2.get(NotificationComponent::class.java)
            ?: throw NotificationException("Component not found")
        userIdProvider = UserIdProvider_Provider.get()
        networkCourier = NetworkCourier_Provider.get()
        inAppMessageController = InAppMessageControllerFactory_Provider.get()
        val userId = userIdProvider.userId
        val call = networkCourier.api.fetchMessages(ComponentRegistry2.getAppId(), userId, "IN_APP")
        val onResponse = CaseDispatcher(holder, 2, this)
        val onFailure = ErrorLoggingHandler(0, holder)
        (call as Call<Any>).enqueue(TypedHolder(null, { onFailure(it) }, { onResponse(it) }))
    }
}
