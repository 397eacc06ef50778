/*
 * Runs as background work. It reads the server base URL from manifest meta-data, asks the config
 * endpoint for this app's config and passes the returned map to a CaseDispatcher over the config
 * store, which also completes the callback. A missing URL, an unsuccessful answer or an empty body
 * each lead to a retry. KIND describes how the task is scheduled: it replaces a queued run, backs
 * off exponentially and makes at most five attempts.
 */
package ir.dorravo.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.advertising.AppInfoProvider
import app.advertising.ManifestMetadata
import app.dispatch.CaseDispatcher
import app.logging.MetrixLogger
import core.Components
import ir.dorravo.internal.ConfigStore_Provider
import ir.dorravo.internal.MetrixMoshi_Provider
import ir.dorravo.internal.task.MetrixTask
import okhttp3.OkHttpClient
import reporting.ApiFactory
import taskresult.TaskCallback
import timeutil.TimeSpans
import workconfig.BackoffMode
import workconfig.ExistingTaskPolicy
import workspec.WorkDefinition

/** Fetches the SDK config from the analytics server into the config store; a failed fetch is retried. */
internal class ConfigFetchTask(context: Context, workerParameters: WorkerParameters) :
    MetrixTask("ConfigFetch", context, workerParameters) {

    override fun perform(callback: TaskCallback) {
        val baseUrl = ManifestMetadata.getMetaString(ManifestMetadata(AppInfoProvider(applicationContext)), ParcelApi.BASE_URL_KEY)
        if (baseUrl == null) {
            MetrixLogger.instance.warn("Config", "No analytics server address in manifest meta-data '${ParcelApi.BASE_URL_KEY}'")
            callback.retry()
            return
        }
        val api = ApiFactory(MetrixMoshi_Provider.get().moshi).create(baseUrl, ConfigApi::class.java, OkHttpClient())
        // execute() blocks on the task's worker thread. A network failure throws IOException out
        // of perform and does not go through callback.retry().
        val response = api.getConfig(Components.getAppId()).execute()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            MetrixLogger.instance.warn("Config", "The analytics server answered ${response.code()} to the config fetch")
            callback.retry()
            return
        }
        // The callback is handed over here, so completing the task is left to the dispatcher and
        // perform must not call it again.
        CaseDispatcher(ConfigStore_Provider.get(), 18, callback).invoke(body)
    }

    companion object {
        /** The task as io.sink.AnalyticsTracker schedules it. */
        @JvmField
        val KIND = object : WorkDefinition() {
            override fun getWorkerClass() = ConfigFetchTask::class
            override fun getTaskName() = "metrix_config_fetch_task"
            // A new schedule under the same name replaces one already queued.
            override fun getExistingWorkPolicy() = ExistingTaskPolicy.REPLACE
            override fun getConstraints() = TimeSpans.of(30L)
            override fun getBackoffPolicy() = BackoffMode.EXPONENTIAL
            // Caps the retries. With exponential backoff, the wait grows before each new attempt.
            override fun getMaxAttempts() = 5
        }
    }
}
