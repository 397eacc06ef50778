package completion

/** How a shown full-screen ad ended when it was closed. */
enum class CompletionState {
    COMPLETED,
    SKIPPED,
}
