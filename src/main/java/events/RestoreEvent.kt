package events

import inapp.json.DeliveryPolicy

/** The persisted messages were restored; [priority] is the highest delivery priority among them. */
class RestoreEvent(@JvmField val priority: DeliveryPolicy)
