package work

/** What a config fetch ended in: done, or to be tried again later. */
enum class FetchOutcome {
    SUCCESS,
    RETRY,
}
