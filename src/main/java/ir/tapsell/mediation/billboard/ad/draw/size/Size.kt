/*
 * Layout sizes for portrait and landscape, each an OrientationSize of optional width, height,
 * ratio string and padding, defaulting to an empty OrientationSize.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass
import dimension.Dimension

@JsonClass(generateAdapter = true)
open class Size(
    open val portrait: OrientationSize = OrientationSize(),
    open val landscape: OrientationSize = OrientationSize(),
) {

    @JsonClass(generateAdapter = true)
    open class OrientationSize(
        val width: Dimension? = null,
        val height: Dimension? = null,
        val dimensionRatio: String? = null,
        val padding: Padding? = null,
    )
}
