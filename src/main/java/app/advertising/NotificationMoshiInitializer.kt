/*
 * Holds the Moshi setup for notification and message parsing, plus small shared lambdas.
 * configureMoshi is applied to a Moshi.Builder and registers, in a fixed order, a generic adapter
 * factory, the backoff policy adapter, a polymorphic factory for notification actions and a second
 * generic factory. The action and message providers declared further down are lambdas that build a
 * generated adapter once they are handed the finished Moshi instance, so nested types resolve
 * through the same configuration. The other values are predicates on an event's delivery policy,
 * and no-op or logging callbacks.
 */
package app.advertising

import com.squareup.moshi.Moshi.Builder as k0_2
import com.squareup.moshi.Moshi as n0

import inapp.json.DeliveryPolicy
import inapp.json.InAppMessageJsonAdapter

import ir.dorravo.notification.BackoffPolicyAdapter
import ir.dorravo.notification.actions.AppAction
import ir.dorravo.notification.actions.AppActionJsonAdapter
import ir.dorravo.notification.actions.CafeBazaarRateAction
import ir.dorravo.notification.actions.CafeBazaarRateActionJsonAdapter
import ir.dorravo.notification.actions.DialogAction
import ir.dorravo.notification.actions.DialogActionJsonAdapter
import ir.dorravo.notification.actions.DismissAction
import ir.dorravo.notification.actions.DismissActionJsonAdapter
import ir.dorravo.notification.actions.DownloadAndWebViewAction
import ir.dorravo.notification.actions.DownloadAndWebViewActionJsonAdapter
import ir.dorravo.notification.actions.DownloadAppAction
import ir.dorravo.notification.actions.DownloadAppActionJsonAdapter
import ir.dorravo.notification.actions.FallbackAction
import ir.dorravo.notification.actions.FallbackActionJsonAdapter
import ir.dorravo.notification.actions.IntentAction
import ir.dorravo.notification.actions.IntentActionJsonAdapter
import ir.dorravo.notification.actions.UrlAction
import ir.dorravo.notification.actions.UrlActionJsonAdapter
import ir.dorravo.notification.actions.UserActivityAction
import ir.dorravo.notification.actions.UserActivityActionJsonAdapter
import ir.dorravo.notification.actions.WebViewAction
import ir.dorravo.notification.actions.WebViewActionJsonAdapter
import ir.dorravo.notification.messages.downstream.CancelNotificationMessageJsonAdapter
import ir.dorravo.notification.messages.downstream.NotificationMessageJsonAdapter
import ir.dorravo.notification.messages.downstream.UpdateConfigMessageJsonAdapter
import ir.dorravo.notification.messaging.MessageHandlingException

import adapters.AdapterFactory
import app.logging.MetrixLogger
import events.Event
import polymorphic.SubtypeAdapterFactory

/**
 * Accepts any argument and discards it, for callers that need a callback but have nothing to do.
 */
val noopUnit = { _: Any -> Unit }
/**
 * True only when the event's delivery policy is IMMEDIATE; any other policy, WHENEVER included,
 * gives false.
 */
val isImmediate: (Event) -> Boolean = {
    val event = it
    event.deliveryPolicy == DeliveryPolicy.IMMEDIATE
}
val isWhenever: (Event) -> Boolean = {
    val event = it
    event.deliveryPolicy == DeliveryPolicy.WHENEVER
}
val isWheneverSchedule: (Event) -> Boolean = {
    val event = it
    event.deliveryPolicy == DeliveryPolicy.WHENEVER
}
/**
 * Swallows an error or a result, so a failing or finished call has no further effect.
 */
val ignoreThrowable = { _: Throwable -> Unit }
val ignoreResult = { _: Any? -> Unit }
/**
 * Moshi consults registered factories in the order they were added. AdapterFactory(0) and the
 * backoff adapter therefore take precedence over the action factory, and AdapterFactory(1) sees
 * only types that none of the earlier ones claimed. Reordering these calls changes which adapter
 * handles a shared type. Each label must stay distinct, since the label alone selects among the
 * ten action subtypes; the factory is also given a fallback provider and a FallbackAction value.
 */
val configureMoshi = { it: k0_2 ->
    val k0 = it
    k0.add(AdapterFactory(0))
    val backoffPolicyAdapter = BackoffPolicyAdapter()
    k0.add(backoffPolicyAdapter)
    // Action subtypes are told apart by a one-letter label
    val factory = SubtypeAdapterFactory()
    factory.registerSubtype("D", DismissAction::class.java, dismissActionAdapter)
    factory.registerSubtype("A", AppAction::class.java, appActionAdapter)
    factory.registerSubtype("U", UrlAction::class.java, urlActionAdapter)
    factory.registerSubtype("I", IntentAction::class.java, intentActionAdapter)
    factory.registerSubtype("C", CafeBazaarRateAction::class.java, cafeBazaarRateActionAdapter)
    factory.registerSubtype("G", DialogAction::class.java, dialogActionAdapter)
    factory.registerSubtype("L", DownloadAppAction::class.java, downloadAppActionAdapter)
    factory.registerSubtype("W", WebViewAction::class.java, webViewActionAdapter)
    factory.registerSubtype("O", DownloadAndWebViewAction::class.java, downloadAndWebViewActionAdapter)
    factory.registerSubtype("T", UserActivityAction::class.java, userActivityActionAdapter)
    factory.fallbackAdapterProvider = fallbackActionAdapter
    factory.fallbackValue = FallbackAction()
    k0.add(factory)
    k0.add(AdapterFactory(1))
    Unit
}
/**
 * Wraps the throwable in a MessageHandlingException with a fixed message, passing the original
 * along. It then logs that exception under the Messaging tag through the shared MetrixLogger
 * instance.
 */
val logUnhandledMessageError = { it: Throwable ->
    MetrixLogger.instance.errorThrowable("Messaging", MessageHandlingException("Unhandled error occurred while handling message", it))
    Unit
}
/**
 * Formats one byte as two uppercase hex digits plus a colon. Formatter treats a negative Byte as
 * unsigned, so 10 gives "0A:" and -1 gives "FF:"; joining several results leaves a trailing colon.
 */
val formatHexByte: (Byte) -> String = { it -> java.lang.String.format("%02X:", it) }
val negateBoolean: (Boolean) -> Boolean = { !it }
val identityBoolean: (Boolean) -> Boolean = { it }

/**
 * Each provider builds its generated adapter from the Moshi instance it is given. configureMoshi
 * reads these vals only when it runs, not when it is defined, so declaring them after it is
 * harmless.
 */
internal val userActivityActionAdapter = { n0: n0 -> UserActivityActionJsonAdapter(n0) }
internal val fallbackActionAdapter = { n0: n0 -> FallbackActionJsonAdapter(n0) }
internal val dismissActionAdapter = { n0: n0 -> DismissActionJsonAdapter(n0) }
internal val appActionAdapter = { n0: n0 -> AppActionJsonAdapter(n0) }
internal val urlActionAdapter = { n0: n0 -> UrlActionJsonAdapter(n0) }
internal val intentActionAdapter = { n0: n0 -> IntentActionJsonAdapter(n0) }
internal val cafeBazaarRateActionAdapter = { n0: n0 -> CafeBazaarRateActionJsonAdapter(n0) }
internal val dialogActionAdapter = { n0: n0 -> DialogActionJsonAdapter(n0) }
internal val downloadAppActionAdapter = { n0: n0 -> DownloadAppActionJsonAdapter(n0) }
internal val webViewActionAdapter = { n0: n0 -> WebViewActionJsonAdapter(n0) }
internal val downloadAndWebViewActionAdapter = { n0: n0 -> DownloadAndWebViewActionJsonAdapter(n0) }

internal val inAppMessageAdapter = { t: n0 -> InAppMessageJsonAdapter(t, 1) }

/**
 * These message providers follow the same pattern as the action providers, but configureMoshi does
 * not reference them, so whoever uses them must supply the Moshi instance directly.
 */
internal val notificationMessageAdapter = { t: n0 -> NotificationMessageJsonAdapter(t) }
internal val cancelNotificationMessageAdapter = { t: n0 -> CancelNotificationMessageJsonAdapter(t) }
internal val updateConfigMessageAdapter = { t: n0 -> UpdateConfigMessageJsonAdapter(t) }
