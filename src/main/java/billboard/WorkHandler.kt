package billboard

/** The billboard repository's handler: wraps its [source]; [kind] is the variant it serves (0 for the repository). */
class WorkHandler(@JvmField val source: WorkSource, @JvmField val kind: Int)
