/*
 * Gives get and set access to one animatable drawable property, chosen by type. Codes 0 and 1 are
 * on SpinnerDrawable2, 2 and 3 on LoadingDrawable, and 4 to 8 on SpinnerDrawable; every other code
 * is on ProgressBarDrawable. Setters store the value and then either invalidate the drawable or
 * drive its helper, so the change shows.
 */
package billboard

class ReceiverPropertyRef(val receiver: Any, val type: Int) {

    /**
     * value must be the exact boxed type of the property: an Int for colors, a Boolean for flags,
     * and a Float for type 8 and the fallback. Any other type, or a receiver of the wrong class,
     * throws ClassCastException.
     */
    fun set(value: Any) {
        when(type) {
            0 -> {
                receiver as SpinnerDrawable2
                receiver.color = value as Int
                receiver.paint.color = receiver.color
                receiver.invalidateSelf()
            }
            1 -> {
                receiver as SpinnerDrawable2
                // Boolean flags do not invalidate directly; instead they toggle their animation
                // helper's visibility.
                receiver.running = value as Boolean
                receiver.animState.setVisibleAnimated(receiver.running)
            }
            2 -> {
                receiver as LoadingDrawable
                receiver.color = value as Int
                receiver.invalidateSelf()
            }
            3 -> {
                receiver as LoadingDrawable
                receiver.started = value as Boolean
                receiver.helper.setVisibleAnimated(receiver.started)
            }
            4 -> {
                receiver as SpinnerDrawable
                receiver.color = value as Int
                receiver.invalidateSelf()
            }
            5 -> {
                receiver as SpinnerDrawable
                receiver.secondaryColor = value as Int
                receiver.invalidateSelf()
            }
            6 -> {
                receiver as SpinnerDrawable
                receiver.running = value as Boolean
                receiver.sweepAnimator.setVisibleAnimated(receiver.running)
            }
            7 -> {
                receiver as SpinnerDrawable
                receiver.filled = value as Boolean
                receiver.invalidateSelf()
            }
            8 -> {
                receiver as SpinnerDrawable
                receiver.rotation = value as Float
                // Float properties are forwarded as progress to a helper rather than invalidating.
                receiver.shrinkAnimator.setProgress(receiver.rotation)
            }
            9 -> {
                receiver as ProgressBarDrawable
                receiver.progressColor = value as Int
                receiver.invalidateSelf()
            }
            10 -> {
                receiver as ProgressBarDrawable
                receiver.trackColor = value as Int
                receiver.invalidateSelf()
            }
            11 -> {
                receiver as ProgressBarDrawable
                receiver.enabled = value as Boolean
                receiver.scale.setVisibleAnimated(receiver.enabled)
            }
            else -> {
                // Every code outside 0 to 11, such as 12 or -1, lands here.
                receiver as ProgressBarDrawable
                receiver.level = value as Float
                receiver.progress.setProgress(receiver.level)
            }
        }
    }

    /**
     * Returns the boxed field with the same code mapping as set, so set(get()) writes back a value
     * of the right type.
     */
    fun get(): Any {
        return when(type) {
            0 -> (receiver as SpinnerDrawable2).color
            1 -> (receiver as SpinnerDrawable2).running
            2 -> (receiver as LoadingDrawable).color
            3 -> (receiver as LoadingDrawable).started
            4 -> (receiver as SpinnerDrawable).color
            5 -> (receiver as SpinnerDrawable).secondaryColor
            6 -> (receiver as SpinnerDrawable).running
            7 -> (receiver as SpinnerDrawable).filled
            8 -> (receiver as SpinnerDrawable).rotation
            9 -> (receiver as ProgressBarDrawable).progressColor
            10 -> (receiver as ProgressBarDrawable).trackColor
            11 -> (receiver as ProgressBarDrawable).enabled
            else -> (receiver as ProgressBarDrawable).level
        }
    }

}
