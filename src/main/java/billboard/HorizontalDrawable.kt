package billboard

/**
 * A horizontal drawable spec.
 *
 * @property drawable The drawable to display
 */
class HorizontalDrawable : DrawableBackground {
    val drawable = ProgressBarDrawable()

    /**
     * Two instances are equal, and hash the same, exactly when their drawables are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalDrawable) return false
        return drawable == other.drawable
    }

    override fun hashCode(): Int = drawable.hashCode()

    override fun toString(): String = "Horizontal(drawable=$drawable)"
}
