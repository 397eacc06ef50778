package ir.dorravo.internal.messaging.message

import app.advertising.Duration
import app.utils.IdGenerator
import timeutil.Durations

/** An analytics event the SDK itself raises: its name, a fresh id, the time it was made and its type. */
abstract class SystemEvent(
    var event: String,
    var id: String = IdGenerator.generateId(),
    var signature: String? = null,
    var time: Duration = Durations.millis(System.currentTimeMillis()),
    var type: String = "systemEvent"
)
