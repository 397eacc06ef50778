package ir.dorravo.analytics

import app.analytics.EventReporter
import app.components.AnalyticsComponent
import app.reporting.ErrorReporter
import core.Components
import model.Currency

/** The event reporter of the running analytics component, or null (reported) when it is not up. */
internal fun eventReporter(failureAction: String): EventReporter? {
    val component = Components.get(AnalyticsComponent::class.java)
    if (component == null && !Components.initialized) {
        ErrorReporter.report(
            "Unable to obtain the Metrix analytics component. This probably means Metrix initialization has failed.",
            "Metrix", failureAction
        )
    }
    if (component == null) return null
    return UserAttributesHolder_Provider.INSTANCE.get()?.a
}

/** Sends a custom event named by its slug ([mode] 0) or by its name ([mode] 1). */
class EventTask(
    private val goal: String,
    private val attributes: Map<String, Any?>?,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        val reporter = eventReporter("Unable to send event") ?: return
        if (mode == 0) {
            EventReporter.sendCustomEvent(reporter, goal, null, attributes, 2)
        } else {
            EventReporter.sendCustomEvent(reporter, null, goal, attributes, 1)
        }
    }
}

/** Sends a revenue named by its slug ([mode] 0) or by its name ([mode] 1). */
class RevenueTask(
    private val goal: String,
    private val amount: Double,
    private val currency: Currency,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        val reporter = eventReporter("Unable to send revenue") ?: return
        if (mode == 0) {
            EventReporter.sendRevenue(reporter, goal, null, amount, currency, 2)
        } else {
            EventReporter.sendRevenue(reporter, null, goal, amount, currency, 1)
        }
    }
}
