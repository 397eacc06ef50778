package timing

/** A task kept until its time comes; run starts it. */
interface ScheduledTask : Runnable
