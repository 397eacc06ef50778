package ir.dorravo

/** The app stores an install referrer can come from; the name is what the analytics server gets. */
enum class ReferrerStore {
    CAFEBAZAAR
}
