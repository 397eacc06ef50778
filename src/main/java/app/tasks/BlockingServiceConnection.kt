/*
 * Service connection that puts the bound binder into a one-slot blocking queue, so a thread
 * waiting on that queue receives it.
 */
package app.tasks

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.ArrayBlockingQueue

/** Hands the bound service's binder to a waiting thread through [queue]. */
class BlockingServiceConnection(@JvmField val kind: Int) : ServiceConnection {
    @JvmField
    val queue: Any = ArrayBlockingQueue<IBinder>(1)

    /**
     * put blocks while the slot is still full from an earlier connection.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        (queue as ArrayBlockingQueue<IBinder>).put(service)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
