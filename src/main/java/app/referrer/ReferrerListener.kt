package app.referrer

import android.os.Bundle

/** Waits for the store's referrer broadcast: the answer's bundle is set, then the callback runs. */
interface ReferrerListener {
    var response: Bundle?
    val callback: () -> Unit
}
