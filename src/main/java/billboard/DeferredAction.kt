/*
 * Opens returnAddress with the accessor's context. routerKey 0 opens it on the calling thread, and
 * any other key passes a key-0 copy to executeOnUi to open it there.
 */
package billboard

import app.advertising.ActionInput
import app.tasks.TapsellDispatch
import app.util2.AppUtils
import kotlin.jvm.internal.Lambda

class DeferredAction(
    val accessor: ActionInput,
    val returnAddress: String,
    val routerKey: Int
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke(): Unit =
        when (routerKey) {
            0 -> AppUtils.openUri(accessor.context, returnAddress)
            else -> TapsellDispatch.executeOnUi(
                DeferredAction(accessor, returnAddress, 0)
            )
        }
}
