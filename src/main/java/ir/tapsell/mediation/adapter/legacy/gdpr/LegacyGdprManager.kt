/*
 * Applies a user's consent choice to the legacy SDK by logging it at debug level and then passing
 * it to the SDK's static GDPR consent setting.
 */
package ir.tapsell.mediation.adapter.legacy.gdpr

import android.app.Activity
import ir.tapsell.mediation.gdpr.AdapterGdprManager
import ir.tapsell.sdk.Tapsell
import app.adapter.InterstitialBridge
import logging.Logger

class LegacyGdprManager : AdapterGdprManager<InterstitialBridge>() {
    override fun setUserConsent(
        activity: Activity,
        consent: Boolean,
    ) {
        Logger.instance.debug("Legacy", "setUserConsent: $consent")
        Tapsell.setGDPRConsent(consent)
    }
}
