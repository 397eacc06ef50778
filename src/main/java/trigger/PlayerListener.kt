package trigger

/** A callback a video element's player runs on one of its events (play, pause, end). */
typealias PlayerListener = () -> Unit
