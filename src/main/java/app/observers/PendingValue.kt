package app.observers

/** A value waiting to be handed to its owner's callback; null means nothing is waiting. */
class PendingValue(
    @JvmField val owner: Owner,
    @JvmField var value: Any?,
) {
    /** Receives the values. */
    class Owner(@JvmField val callback: (Any) -> Unit)
}
