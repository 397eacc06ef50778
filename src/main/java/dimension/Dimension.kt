package dimension

/** Base type of a billboard element's size along one axis, read by type label. */
interface Dimension
