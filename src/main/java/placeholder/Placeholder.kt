package placeholder

/** Base type of what a media element shows while its content loads, read by type label. */
interface Placeholder
