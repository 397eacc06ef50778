package ir.dorravo.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.advertising.AppInfoProvider
import app.advertising.ManifestMetadata
import app.dispatch.CaseDispatcher
import app.logging.MetrixLogger
import core.Components
import ir.dorravo.UserIdProvider_Provider
import ir.dorravo.internal.MetrixMoshi_Provider
import ir.dorravo.internal.task.MetrixTask
import okhttp3.OkHttpClient
import reporting.ApiFactory
import taskresult.TaskCallback

/**
 * Asks the analytics server for the user's ids and stores its answer (the automation user id and
 * the custom id) through the user id holder. A failed request or an incomplete answer is retried.
 */
internal class UserIdCapturerTask(context: Context, workerParameters: WorkerParameters) :
    MetrixTask("UserIdCapturer", context, workerParameters) {

    override fun perform(callback: TaskCallback) {
        val baseUrl = ManifestMetadata.getMetaString(ManifestMetadata(AppInfoProvider(applicationContext)), ParcelApi.BASE_URL_KEY)
        if (baseUrl == null) {
            MetrixLogger.instance.warn("User", "No analytics server address in manifest meta-data '${ParcelApi.BASE_URL_KEY}'")
            callback.retry()
            return
        }
        val userIds = UserIdProvider_Provider.get()
        val ids = mapOf("userId" to userIds.b(), "customId" to userIds.c())
        val api = ApiFactory(MetrixMoshi_Provider.get().moshi).create(baseUrl, UserIdCaptureApi::class.java, OkHttpClient())
        val response = api.captureUserId(Components.getAppId(), ids).execute()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            MetrixLogger.instance.warn("User", "The analytics server answered ${response.code()} to the user id capture")
            callback.retry()
            return
        }
        // Stores the answer and ends the run through the callback.
        CaseDispatcher(userIds, 5, callback).invoke(body)
    }
}
