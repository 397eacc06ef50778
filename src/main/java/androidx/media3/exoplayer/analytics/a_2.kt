package androidx.media3.exoplayer.analytics

import app.dispatch2.CommonUtils
import app.install.ActionRunnable
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Hears a finished push token request; kind 24 hands the task, with the [callback] to tell and the
 * token store [owner], to ActionRunnable kind 17 off the calling thread.
 */
class a_2(@JvmField val callback: Any?, private val kind: Int, @JvmField val owner: Any?) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        when (kind) {
            24 -> CommonUtils.executeAsync { ActionRunnable(task, 17, callback, owner).invoke() }
        }
    }
}
