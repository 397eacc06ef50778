package tasks

import java.util.concurrent.CopyOnWriteArrayList

/** The observers of the mediator's ad requests; one is added for each request that is accepted. */
class ObserverHub {
    @JvmField
    val observers: MutableList<Any?> = CopyOnWriteArrayList()
}
