/*
 * Runs as background work. It takes a snapshot of the messages restored in the message store,
 * wraps them with the app id and user ids in a MessageBatch, and posts that as JSON together with
 * the referrer stamps. Only after a successful answer are the same messages handed back to the
 * store for processing; otherwise the task retries and the messages stay waiting. With nothing
 * waiting, it succeeds without sending a request.
 */
package ir.dorravo.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.advertising.AppInfoProvider
import app.advertising.ManifestMetadata
import app.logging.MetrixLogger
import com.squareup.moshi.JsonWriter
import core.Components
import inapp.json.MessageBatch
import ir.dorravo.UserIdProvider_Provider
import ir.dorravo.internal.MetrixMoshi_Provider
import ir.dorravo.internal.messaging.message.MessageStore_Provider
import ir.dorravo.internal.task.MetrixTask
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import reporting.ApiFactory
import stamps.ReferrerStampProvider
import taskresult.TaskCallback

/**
 * Uploads the upstream messages waiting in the message store to the analytics server as one
 * parcel with the user's ids; once the server takes it, those messages leave the store. A failed
 * upload is retried.
 */
internal class ParcelPosterTask(context: Context, workerParameters: WorkerParameters) :
    MetrixTask("ParcelPoster", context, workerParameters) {

    override fun perform(callback: TaskCallback) {
        val store = MessageStore_Provider.get()
        // The list is copied under the persistence lock, so the list sent and the list later
        // processed are the same snapshot even if the store changes meanwhile.
        val waiting = synchronized(store.persistence) { store.persistence.restored.mapTo(ArrayList()) { it.message } }
        if (waiting.isEmpty()) {
            callback.success()
            return
        }
        val baseUrl = ManifestMetadata.getMetaString(ManifestMetadata(AppInfoProvider(applicationContext)), ParcelApi.BASE_URL_KEY)
        if (baseUrl == null) {
            MetrixLogger.instance.warn("Parcel", "No analytics server address in manifest meta-data '${ParcelApi.BASE_URL_KEY}'")
            callback.retry()
            return
        }
        val appId = Components.getAppId()
        val userIds = UserIdProvider_Provider.get()
        // An empty c() is sent as null.
        val parcel = MessageBatch(appId, userIds.c().ifEmpty { null }, userIds.b(), null, waiting)
        val moshi = MetrixMoshi_Provider.get().moshi
        val json = Buffer()
        // use closes the writer, which flushes everything into the buffer before readUtf8 reads
        // it.
        JsonWriter.of(json).use { writer ->
            writer.beginObject()
            // The batch writes its fields into the open object, and the stamps are added after it
            // as one more named field, giving a single flat object.
            parcel.toJson(moshi, writer)
            // The parcel's stamps: the install referrers read so far.
            writer.name(ReferrerStampProvider.instance.getName())
            ReferrerStampProvider.instance.writeStamps(moshi, writer)
            writer.endObject()
        }
        val body = json.readUtf8().toRequestBody("application/json".toMediaType())
        val api = ApiFactory(moshi).create(baseUrl, ParcelApi::class.java, OkHttpClient())
        val response = api.sendParcel(appId, body).execute()
        if (response.isSuccessful) {
            // parcel.messages is the snapshot that was sent, so only the messages that were
            // uploaded are processed.
            store.processEvents(parcel.messages)
            MetrixLogger.instance.debug("Parcel", "Sent ${waiting.size} messages")
            callback.success()
        } else {
            // Every unsuccessful status, client errors included, leads to a retry.
            MetrixLogger.instance.warn("Parcel", "The analytics server answered ${response.code()}")
            callback.retry()
        }
    }
}
