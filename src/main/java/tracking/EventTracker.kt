package tracking

/** The show side's event tracker; the show controller takes it when built but keeps nothing of it. */
class EventTracker
