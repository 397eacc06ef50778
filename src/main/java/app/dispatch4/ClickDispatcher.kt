/*
 * Forwards each click, with its owner, state and the clicked view, to i2_2.a when opcode is 0 and
 * to i2_2.b for any other value.
 */
package app.dispatch4

import android.view.View
import com.adivery.sdk.i2_2

class ClickDispatcher(val owner: com.adivery.sdk.v_2, val state: kotlin.jvm.internal.Ref.ObjectRef<*>, val opcode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (opcode) {
            0 -> i2_2.a(owner, state, v)
            else -> i2_2.b(owner, state, v)
        }
    }
}
