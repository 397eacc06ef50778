package events

import inapp.json.DeliveryPolicy

/**
 * An outgoing event: [deliveryPolicy] says how soon it is sent. Events that share a [groupKey]
 * and have a [delayMillis] are batched: they go out together once that delay has passed without
 * another event of the group.
 */
open class Event(
    @JvmField val deliveryPolicy: DeliveryPolicy,
    @JvmField val groupKey: String? = null,
    @JvmField val delayMillis: Long? = null,
)
