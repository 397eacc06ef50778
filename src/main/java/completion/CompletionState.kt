package completion

/** How a shown full-screen ad ended when it was closed. */
enum class CompletionState {
    COMPLETED,
    SKIPPED,

    /** Closed with no completion to tell, as an interstitial is. */
    UNKNOWN,
}
