package postal

import app.messaging.MessageDispatcher

/** The push side's sender of upstream messages (notification and in-app tracking) to the analytics server. */
class TrackerComponent(@JvmField val dispatcher: MessageDispatcher)
