/*
 * Declares a consent hook per adapter type, where requesting consent by default just forwards to
 * setting the user's consent.
 */
package ir.tapsell.mediation.gdpr

import android.app.Activity
import bridge.AdNetworkBridge as GdprConsent

abstract class AdapterGdprManager<T : GdprConsent> {

    abstract fun setUserConsent(activity: Activity, consent: Boolean)
    open fun onRequestConsent(activity: Activity, consent: Boolean) = setUserConsent(activity, consent)

}
