package androidx.core.view

import android.view.View
import java.util.WeakHashMap

/** Reaches ViewCompat's private map of the views' property animators (null until first used). */
object ViewCompatAccess {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun animatorMap(): WeakHashMap<View, ViewPropertyAnimatorCompat>? =
        ViewCompat::class.java.getDeclaredField("sViewPropertyAnimatorMap")
            .apply { isAccessible = true }
            .get(null) as WeakHashMap<View, ViewPropertyAnimatorCompat>?
}
