package app.mediator

/** The show waiting for each zone, by zone id; a later show for the same zone replaces it. */
class ZoneRegistry {
    val pending = LinkedHashMap<String, PendingShow>()

    fun register(zoneId: String, show: PendingShow) {
        pending[zoneId] = show
    }
}
