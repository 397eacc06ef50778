/*
 * Holds portrait and landscape layouts, each with up to four optional side entries that give an
 * element tag, one of its sides and an integer margin; every class here has a Moshi-generated
 * adapter.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonClass

/**
 * Omitting either orientation gives OrientationPosition() with every side null.
 */
@JsonClass(generateAdapter = true)
data class Position(
        val portrait: OrientationPosition = OrientationPosition(),
        val landscape: OrientationPosition = OrientationPosition()
) {
    @JsonClass(generateAdapter = true)
    data class OrientationPosition(
            val left: SidePosition? = null,
            val top: SidePosition? = null,
            val right: SidePosition? = null,
            val bottom: SidePosition? = null
    )

    @JsonClass(generateAdapter = true)
    data class SidePosition(
            val elementTag: String,
            val elementSide: Side,
            val margin: Int
    )

    enum class Side(val ref: Int) {
        LEFT(1),
        RIGHT(2),
        TOP(3),
        BOTTOM(4)
    }
}
