package app.tasks

import android.app.Activity
import app.install.ActionRunnable
import la.ProvidedValueHolder
import mediator.MediatorComponent

/** Deferred banner step selected by [kind]; kind 9 keeps the holder's view under the ad id in the adapter. */
class o0_2(
    @JvmField val adapter: MediatorComponent,
    @JvmField val id: String,
    @JvmField val holder: ProvidedValueHolder,
    @JvmField val activity: Activity,
    @JvmField val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> ActionRunnable(adapter, 22, id, holder).invoke()
            else -> throw IllegalStateException("Nothing runs for kind $kind")
        }
    }
}
