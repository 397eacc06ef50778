package animation

/** Base type of a billboard element's appear animations, read by type label. */
interface Animation2
