/*
 * Groups two JSON-readable corner-radius descriptions: one radius for every corner, or one radius
 * per corner, each defaulting to zero.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonClass
import shape.RoundedOutline

sealed class Shape {
    @JsonClass(generateAdapter = true)
    data class AllRounded(val radius: Int = 0): RoundedOutline
    @JsonClass(generateAdapter = true)
    data class Rounded(val topLeftRadius: Int = 0, val topRightRadius: Int = 0, val bottomLeftRadius: Int = 0, val bottomRightRadius: Int = 0): RoundedOutline
}
