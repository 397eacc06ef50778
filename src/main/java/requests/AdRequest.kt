package requests

/** Base type of a billboard ad request for one zone, read by type label. */
abstract class AdRequest(val zoneId: String)
