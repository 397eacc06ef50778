/*
 * Cancels all WorkManager work enqueued under workName using the holder's context. Both kind
 * branches make the same call.
 */
package app.tasks

import androidx.work.WorkManager
import jobs.SessionStorage

class CancelUniqueWork(val holder: SessionStorage, val workName: String, val kind: Int) :
    kotlin.jvm.functions.Function0<kotlin.Unit> {
  override fun invoke() {
    when (kind) {
      0 -> WorkManager.getInstance(holder.context).cancelUniqueWork(workName)
      else -> WorkManager.getInstance(holder.context).cancelUniqueWork(workName)
    }
  }
}
