package billboard

/** The billboard's mapper of loaded ads, handed to its courier: created once and shared through StringFormatter. */
internal class BillboardStore : AdResponseMapper()
