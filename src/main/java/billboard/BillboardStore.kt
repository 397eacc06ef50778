package billboard

/** The billboard's store handed to its courier, created once and shared through StringFormatter. */
class BillboardStore
