package billboard

/**
 * A circular background spec.
 *
 * @property background The circular background drawable
 */
class CircularBackground : BackgroundSpec {
    val background = SpinnerDrawable2()

    /**
     * Two instances are equal, and hash the same, exactly when their background drawables are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CircularBackground) return false
        return background == other.background
    }

    override fun hashCode(): Int = background.hashCode()

    override fun toString(): String = "Circular(background=$background)"
}
