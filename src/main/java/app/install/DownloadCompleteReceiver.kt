/*
 * Reacts to the end of a download. The static a looks the download's id up in the DownloadManager.
 * Only when that download's row reports success does it pass the id and the local file URI on to
 * NotificationTask kind 0.
 */
package app.install

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Told by the DownloadManager when a download ends; a finished app download offered by a
 * notification goes on to its install (NotificationTask kind 0). Failures are logged by
 * ActionRunnable kind 0.
 */
class DownloadCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        ActionRunnable(this, 0, context, intent).invoke()
    }

    companion object {
        @JvmStatic
        fun a(receiver: DownloadCompleteReceiver, context: Context, intent: Intent) {
            // A broadcast that carries no id yields -1, and the next check treats that as nothing
            // to do.
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            if (downloadId == -1L) {
                return
            }
            // Without the download service there is nothing to query, so it returns quietly.
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager? ?: return
            // use closes the cursor even when a column lookup throws; an empty result or any
            // status other than successful ends with nothing done.
            manager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
                if (cursor.moveToFirst() &&
                    cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                ) {
                    // The local URI may be null, and it is passed on as it is.
                    val localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                    val install = Intent()
                        .putExtra("download_id", downloadId)
                        .putExtra("file_local_uri", localUri)
                    NotificationTask(install, 0).invoke()
                }
            }
        }
    }
}
