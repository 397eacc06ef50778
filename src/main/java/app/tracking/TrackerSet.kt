package app.tracking

/** The shared set of trackers kept in AppServices; no caller reads its members yet. */
class TrackerSet
