package app.ads.actions

/** Why one ad network of a request gave no ad: it answered with a failure, or it did not answer in time. */
enum class AdErrorType {
    FAILED,
    TIMEOUT
}
