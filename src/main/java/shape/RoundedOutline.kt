package shape

/** Base type of a billboard element's outline shape, read by type label. */
interface RoundedOutline
