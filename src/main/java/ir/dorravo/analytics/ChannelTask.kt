/*
 * Writes the enabled flag under the channel's name through updateUser. An equal flag returns false
 * and sends nothing, while an absent entry counts as a change.
 */
package ir.dorravo.analytics

import model.Channel

/** Marks a user channel disabled ([code] 0) or enabled ([code] 1). */
class ChannelTask(private val channel: Channel, private val code: Int) : () -> Unit {
    override fun invoke() {
        val enabled = code == 1
        updateUser(if (enabled) "Unable to enable user channel" else "Unable to disable user channel") { user ->
            if (user.s[channel.name] == enabled) {
                false
            } else {
                user.s[channel.name] = enabled
                true
            }
        }
    }
}
