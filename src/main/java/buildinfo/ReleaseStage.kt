package buildinfo

/** The stage an SDK build is released at; request logging is on only in development builds. */
enum class ReleaseStage {
    DEVELOPMENT,
    STABLE
}
