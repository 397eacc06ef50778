package billboard

/**
 * A [DrawableBackground] implementation that wraps a [SpinnerDrawable].
 *
 * @param drawable The [SpinnerDrawable] to be used as the background.
 */
internal data class CircularDrawable(val drawable: SpinnerDrawable = SpinnerDrawable()) : DrawableBackground {
    /**
     * The element prints as Circular instead of the data class name CircularDrawable.
     */
    override fun toString(): String = "Circular(drawable=$drawable)"
}
