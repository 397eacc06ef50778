package app.notify

import app.reporting.ErrorReporter
import core.Components

/** Finds the push notification component in the analytics component registry. */
object NotificationComponents {

    /**
     * The notification component, or null when it is not set up. When the analytics core has not
     * started at all and a [failureAction] is given, the failure is reported with it.
     */
    @JvmStatic
    fun get(failureAction: String?): NotificationComponent? {
        val component = Components.get(NotificationComponent::class.java)
        if (component == null && failureAction != null && !Components.initialized) {
            ErrorReporter.report(
                "Unable to obtain the Metrix notification component. This probably means Metrix initialization has failed.",
                "Metrix", failureAction
            )
        }
        return component
    }
}
