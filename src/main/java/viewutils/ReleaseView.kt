package viewutils

import android.view.View
import android.widget.ImageView
import coil.util.CoilUtils

/** Drops what this view shows: an image view's pending load is cancelled and its image cleared. */
fun View.releaseView() {
    if (this is ImageView) {
        CoilUtils.dispose(this)
        setImageDrawable(null)
    }
}
