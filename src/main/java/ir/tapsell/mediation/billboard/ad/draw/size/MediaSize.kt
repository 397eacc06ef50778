/*
 * Describes media sizing as a portrait and a landscape MediaOrientationSize, each required and
 * passed up to Size.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass
import dimension.Dimension
import billboard.ImageScaleMode

@JsonClass(generateAdapter = true)
data class MediaSize(
    override val portrait: MediaOrientationSize,
    override val landscape: MediaOrientationSize
) : Size(portrait, landscape) {
    /**
     * Forwards width, height, ratio and padding to Size.OrientationSize and adds only scaleType,
     * which defaults to FIT.
     */
    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(width: Dimension? = null,
                               height: Dimension? = null,
                               dimensionRatio: String? = null,
                               padding: Padding? = null,
                               val scaleType: ImageScaleMode = ImageScaleMode.FIT
    ): Size.OrientationSize(width, height, dimensionRatio, padding)

}
