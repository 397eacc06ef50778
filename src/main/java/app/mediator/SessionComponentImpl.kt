package app.mediator

/** A session component that keeps the shows waiting for their zone. */
interface SessionComponentImpl {
    fun zoneRegistry(): ZoneRegistry
}
