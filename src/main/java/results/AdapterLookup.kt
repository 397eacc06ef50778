package results

/** What a search for the adapter of an ad network and ad type found. */
abstract class AdapterLookup
