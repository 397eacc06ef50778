package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass
import dimension.Dimension

/**
 * Both orientations default to an OrientationSize whose fields are all null.
 */
@JsonClass(generateAdapter = true)
open class Size(
    private val portrait: OrientationSize = OrientationSize(),
    private val landscape: OrientationSize = OrientationSize(),
) {
    /**
     * SizeJsonAdapter serializes through these open getters, so an override changes the written
     * JSON.
     */
    open fun getLandscape(): OrientationSize {
        return landscape
    }

    open fun getPortrait(): OrientationSize {
        return portrait
    }

    @JsonClass(generateAdapter = true)
    open class OrientationSize(
        val width: Dimension? = null,
        val height: Dimension? = null,
        val dimensionRatio: String? = null,
        val padding: Padding? = null,
    )
}
