package app.dispatch2

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import media.TaskDispatcher

/**
 * Where a page's pause layout is shown: [overlay] is the layout laid over the page while it is
 * paused (null until the first pause, and again once the page is released), and [renderer] puts the
 * pause layout's elements into it.
 */
class ViewHost(@JvmField val context: Context, @JvmField val renderer: TaskDispatcher) {
    @JvmField var overlay: ConstraintLayout? = null

    companion object {
        /** The host the pages share. */
        @JvmField var instance: ViewHost? = null
    }
}
