package billboard

import dimension.Dimension

/** The sizes an element can take from its layout rather than by amount, read by type label. */
enum class DimensionConstant : Dimension {
    WRAP_CONTENT,
    MATCH_CONSTRAINT,
}
