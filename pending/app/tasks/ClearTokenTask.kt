/*
 * Runs a0_2.l on the stored service and token as a deferred no-argument action, whatever the value
 * of kind.
 */
package app.tasks

import com.google.firebase.messaging.a0_2

class ClearTokenTask(
    val service: a0_2,
    val token: String,
    val kind: Int
) : kotlin.Function0<kotlin.Unit> {

    override fun invoke() {
        when (kind) {
            0 -> a0_2.l(this.service, this.token)
            else -> a0_2.l(this.service, this.token)
        }
    }
}
