package adapters

import ir.dorravo.analytics.UserIdListener

/** Hands a received id to a public listener; [code] 20 tells a [UserIdListener] the user id. */
class ListenerAdapter(private val listener: Any, private val code: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        when (code) {
            20 -> (listener as UserIdListener).onUserIdReceived(value)
            else -> throw IllegalArgumentException("Unknown listener kind $code")
        }
    }
}
