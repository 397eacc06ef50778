package actions

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * An accepted ad request's observer: it keeps the fetcher the request's waterfall comes from and,
 * weakly, the activity the request was made from, so the activity is not held once it is gone.
 * [kind] is 1 for the mediator's requests.
 */
class ImpressionEventListener(@JvmField val fetcher: Any?, activity: Activity, @JvmField val kind: Int) {
    private val activityRef = WeakReference(activity)

    /** The request's activity, or null once it has been collected. */
    val activity: Activity?
        get() = activityRef.get()
}
