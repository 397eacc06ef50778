/*
 * A background spec that owns its own LoadingDrawable. Equality, hashCode and toString all come
 * from that drawable.
 */
package billboard

/**
 * A horizontal background spec.
 *
 * @property background The background drawable
 */
class HorizontalBackground : BackgroundSpec {
    val background = LoadingDrawable()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalBackground) return false
        return background == other.background
    }

    override fun hashCode(): Int = background.hashCode()

    override fun toString(): String = "Horizontal(background=$background)"
}
