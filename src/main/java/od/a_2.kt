package od

import android.content.Context
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import mediator.MediatorComponent

/** One adapter's initialization, queued to run after the ones before it. */
class a_2(
    @JvmField val adapter: MediatorComponent,
    @JvmField val initializer: AdapterInitializer<*>,
    @JvmField val context: Context
) : Runnable {
    override fun run() {
        // The network's config and listener are not known here; only the queue order is kept.
    }
}
