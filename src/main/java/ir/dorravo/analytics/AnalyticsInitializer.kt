/*
 * Sets up analytics in two phases. preInitialize builds the event reporter, publishes the
 * attributes holder and registers the component. postInitialize later feeds session flow events to
 * a SessionEndReporter that uses the reporter, so preInitialize must run first.
 */
package ir.dorravo.analytics

import android.content.Context
import app.analytics.EventReporter
import app.callbacks.DispatchLambda
import app.components.AnalyticsComponent
import app.session.SessionComponent
import app.session.SessionDependencies
import core.Components
import init.ComponentInitializer
import ir.dorravo.internal.ConfigStore_Provider
import ir.dorravo.internal.messaging.message.MessageCourier_Provider
import signals.SignalSubject

/** The analytics component: events, revenues and user attributes, and each finished session, go to the message store. */
class AnalyticsInitializer : ComponentInitializer() {
    private lateinit var reporter: EventReporter

    override fun preInitialize(context: Context) {
        reporter = EventReporter(MessageCourier_Provider.get(), ConfigStore_Provider.get())
        // Set before the component is registered, so eventReporter and updateUser find a holder
        // once they see the component.
        UserAttributesHolder_Provider.INSTANCE.holder = UserAttributesHolder(reporter, UserAttributeStore())
        Components.register(AnalyticsComponent::class.java, object : AnalyticsComponent {})
    }

    override fun postInitialize(context: Context) {
        // With no session component or tracker, no session reporting is hooked up.
        val session = Components.get(SessionComponent::class.java)?.sessionTracker?.get() as SessionDependencies? ?: return
        val sessions = SessionEndReporter(reporter)
        @Suppress("UNCHECKED_CAST")
        (session.flowSignal as SignalSubject<Any?>).subscribe { DispatchLambda(sessions, 14).invoke(it) }
    }
}
