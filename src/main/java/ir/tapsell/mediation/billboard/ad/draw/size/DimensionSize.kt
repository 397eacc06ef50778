/*
 * Holds two JSON-readable dimension kinds: an integer exact amount and a float percentage, both
 * required.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass
import dimension.Dimension

sealed class DimensionSize {
    @JsonClass(generateAdapter = true)
    data class Exact(val amount: Int) : Dimension
    @JsonClass(generateAdapter = true)
    data class Percentage(val amount: Float): Dimension
}
