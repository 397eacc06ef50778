/*
 * Exposes notification and in-app message controls as static methods for Unity callers. Each
 * method first asks NotificationComponents for the injector; the notification methods wrap that in
 * Objects.requireNonNull, so they throw NullPointerException when it is missing, while the in-app
 * methods return quietly instead. Notification state lives in the NotificationSettings instance
 * from its provider, and in-app pausing is the enabled flag on the controller from
 * InAppMessageControllerFactory.
 */
package ir.dorravo.notification.unity;

import app.notify.NotificationComponents;

import app.notification.errors.NotificationController;

import ir.dorravo.notification.di.Context_Provider;
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider;
import ir.dorravo.notification.inapp.InAppMessageHandler_Provider;
import ir.dorravo.notification.push.NotificationSettings_Provider;

import app.notify.NotificationInjector;

import app.support.InAppMessageController;
import app.notification.build.MetrixTaskKind;
import app.support.InAppMessageHandler;

import ir.dorravo.notification.push.NotificationSettings;
import io.sink.AnalyticsTracker;

import java.util.Objects;

public class MetrixUnity {
    /**
     * Enable notifications for current user
     */

    public static void enableNotifications() {
        Objects.requireNonNull((NotificationInjector) NotificationComponents.get("Enabling notification failed"));
        NotificationSettings settings = NotificationSettings_Provider.INSTANCE.get();
        // isNotificationEnable reads this same setting.
        settings.setNotificationEnabled(true);
    }

    /**
     * Disable notifications for current user
     */
    public static void disableNotifications() {
        Objects.requireNonNull((NotificationInjector) NotificationComponents.get("Disabling notification failed"));
        NotificationSettings settings = NotificationSettings_Provider.INSTANCE.get();
        settings.setNotificationEnabled(false);
    }

    /**
     * Return notification status for current user
     *
     * @return boolean
     */
    public static boolean isNotificationEnable() {
        Objects.requireNonNull((NotificationInjector) NotificationComponents.get("Getting notification status failed"));
        return NotificationSettings_Provider.INSTANCE.get().getNotificationEnabled();
    }

    /**
     * Created default channel for notification
     */
    public static void createNotificationDefaultChannel() {
        Objects.requireNonNull((NotificationInjector) NotificationComponents.get("Create notification default channel failed"));
        // The default channel is created against the Context from Context_Provider, not one passed
        // in by the caller.
        NotificationController.createDefaultChannel(Context_Provider.INSTANCE.get());
    }

    /**
     * Pause in-app messaging
     */
    public static void pauseInAppMessages(boolean paused) {
        if (NotificationComponents.get(null) == null) {
            return;
        }
        InAppMessageController controller = InAppMessageControllerFactory_Provider.INSTANCE.get().getController();
        // isInAppMessagingPaused reports the negation of this flag. Pausing only clears the flag;
        // unpausing also calls resume on the controller.
        controller.enabled = !paused;
        if (!paused) {
            controller.resume();
        }
    }

    /**
     * Load in-app messages
     */
    public static void loadInAppMessages() {
        if (NotificationComponents.get(null) == null) {
            return;
        }
        InAppMessageHandler inAppMessageHandler = InAppMessageHandler_Provider.INSTANCE.get();
        AnalyticsTracker registry = inAppMessageHandler.taskScheduler;
        // Loading is scheduled as a MetrixTaskKind of kind 0 on the handler's taskScheduler.
        registry.schedule(new MetrixTaskKind(0));
    }

    public static boolean isInAppMessagingPaused() {
        if (NotificationComponents.get(null) == null) {
            // Without components, messaging is reported as paused, matching pauseInAppMessages,
            // which does nothing in that case.
            return true;
        }
        return !InAppMessageControllerFactory_Provider.INSTANCE.get().getController().enabled;
    }
}
