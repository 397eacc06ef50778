package viewutils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import billboard.CircularBackground
import billboard.ThreeDotsDrawable
import ir.tapsell.mediation.billboard.ad.draw.Placeholder as Placeholders
import placeholder.Placeholder

/**
 * Shows [placeholder] on this view while its content loads: a spinner for a circular placeholder
 * and three dots for a dots one become an image view's image, or any other view's background. An
 * icon placeholder shows nothing.
 */
fun View.showPlaceholder(placeholder: Placeholder) {
    val drawable: Drawable = when (placeholder) {
        is Placeholders.Circular -> CircularBackground().background
        is Placeholders.Dots -> ThreeDotsDrawable()
        else -> return
    }
    if (this is ImageView) setImageDrawable(drawable) else background = drawable
}
