package billboard

/** A value waiting to be delivered by a queued task; [handle] is that task, to take it off the queue. */
class QueuedValue(@JvmField val value: Any?, @JvmField val handle: Runnable)
