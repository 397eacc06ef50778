package views

import android.view.View
import animation.Animation2
import app.util2.AppUtils
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation

/** Plays an element's appear animations on this view together. */
@Suppress("UNCHECKED_CAST")
fun View.animateView(animations: List<Animation2>) {
    AppUtils.animateView(this, animations as List<Animation>)
}
