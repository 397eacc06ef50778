package app.changes

import ir.dorravo.internal.messaging.message.StoredMessage

/** A change of the message store that is still to be written to its preferences. */
sealed class EventStoreChange

/** A message was added to the store; it is written under its id. */
class StoredMessageChange(@JvmField val message: StoredMessage) : EventStoreChange()

/** The message stored under [key] was removed. */
class RemovedMessageChange(@JvmField val key: String) : EventStoreChange()
