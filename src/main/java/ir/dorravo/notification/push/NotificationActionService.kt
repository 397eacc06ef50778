package ir.dorravo.notification.push

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import action.Action
import action.ActionContext
import app.components.AnalyticsJson
import app.logging.MetrixLogger
import app.notify.NotificationComponent
import app.notify.NotificationInjector
import core.Components as ComponentRegistry
import inapp.json.DeliveryPolicy
import ir.dorravo.notification.internal.NotificationException
import ir.dorravo.notification.messaging.TrackNotification
import app.notification.errors.NotificationInteractionStore
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter
import storage.PersistentMap
import timeutil.Durations

/**
 * Runs the action a user picked on a notification: the intent carries the action ("data_action")
 * and the notification it belongs to ("data_notification"), both as JSON. The click time is kept
 * in the message's interaction stats and reported upstream, then the action runs and the service stops.
 */
class NotificationActionService : Service() {

    lateinit var moshi: AnalyticsJson

    lateinit var context: Context

    lateinit var actionContextFactory: ActionContext

    lateinit var interactionReporter: NotificationInteractionStore

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent != null) handle(intent)
        } catch (e: Exception) {
            MetrixLogger.instance.errorWithCause("Notification", "Notification Action", e)
        } finally {
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    private fun handle(intent: Intent) {
        val component = ComponentRegistry.get(NotificationComponent::class.java)
            ?: throw NotificationException("Component not found")
        (component as NotificationInjector).injectActionService(this)
        val actionJson = intent.getStringExtra("data_action") ?: return
        val action = moshi.moshi.adapter(Action::class.java).fromJson(actionJson) ?: return
        val message = intent.getStringExtra("data_notification")
            ?.let { NotificationMessageJsonAdapter(moshi.moshi).fromJson(it) }
        if (message != null) {
            val stats = interactionReporter.getInteraction(message.messageId)
            if (stats != null) {
                @Suppress("UNCHECKED_CAST")
                val interactions = interactionReporter.interactions as PersistentMap<InteractionStats>
                interactions[message.messageId] = stats.copy(clickTime = Durations.now())
            }
            // The click goes upstream with the times the message was shown and clicked, and the button's id.
            val data = mutableMapOf("clickedAt" to Durations.now().toMillis().toString())
            stats?.publishTime?.let { data["publishedAt"] = it.toMillis().toString() }
            intent.getStringExtra("data_button_id")?.let { data["buttonId"] = it }
            interactionReporter.tracker.dispatcher.send(
                TrackNotification("Click", message.messageId, data), DeliveryPolicy.WHENEVER, false
            )
        }
        action.execute(ActionContext(actionContextFactory.config, context, message))
    }
}
