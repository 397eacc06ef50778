package ir.dorravo.internal.messaging.message

import inapp.json.DeliveryPolicy

/** A message waiting in the store to be sent, with the delivery priority it was sent with. */
class StoredMessage(
    @JvmField val message: SystemEvent,
    @JvmField val priority: DeliveryPolicy,
)
