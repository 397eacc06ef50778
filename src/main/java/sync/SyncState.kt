package sync

/** Where a time synchronizer stands. */
enum class SyncState {
    IDLE,
    SYNCING,
    STOPPED,
}
