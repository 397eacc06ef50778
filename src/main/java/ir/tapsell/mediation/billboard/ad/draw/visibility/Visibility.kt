/*
 * Two required flags, portrait and landscape, read and written by VisibilityJsonAdapter.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Visibility(val portrait: Boolean, val landscape: Boolean)
