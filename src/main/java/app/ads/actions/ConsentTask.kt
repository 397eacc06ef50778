package app.ads.actions

import android.app.Activity
import logging.Logger
import privacy.ConsentStatus
import privacy.PrivacyConfig
import support.ConsentController

/**
 * Applies the user's [consent] (kind 1): it is kept in the privacy settings sent with the next
 * requests and reports, and each ad network's consent manager is told, with [activity].
 */
class ConsentTask(
    private val controller: ConsentController,
    private val activity: Activity,
    private val consent: Boolean,
    private val kind: Int,
) : Runnable {
    override fun run() {
        PrivacyConfig.consentStatus = if (consent) ConsentStatus.GRANTED else ConsentStatus.DENIED
        for ((network, manager) in controller.managers) {
            // One network's failure does not keep the consent from the others.
            try {
                manager.setUserConsent(activity, consent)
            } catch (e: Exception) {
                Logger.error("Mediator", "Consent", "Unable to set the user consent of an ad network", e, "AdNetwork" to network)
            }
        }
    }
}
