/*
 * Gives Unity static entry points for turning push notifications on and off, reading that flag,
 * creating the default notification channel and controlling in-app messages. Each method first
 * asks AdLog.getComponent for the notification component. The notification methods throw
 * NullPointerException when it is missing, while the in-app methods return early or report paused.
 * The on/off flag lives in the PreferenceStore held by the NotificationSettings provider under
 * SettingKeys.keys[0]; it is written through ParcelReader.setValue and read back from the store.
 */
package ir.dorravo.notification.unity;

import core.AdLog;

import helpers.ParcelReader;

import ir.dorravo.notification.di.Context_Provider;
import ir.dorravo.notification.inapp.InAppMessageControllerFactory_Provider;
import ir.dorravo.notification.inapp.InAppMessageHandler_Provider;
import ir.dorravo.notification.push.NotificationSettings_Provider;

import app.notify.NotificationInjector;

import app.support.InAppMessageController;
import inappmessages.InAppMessageLoader;
import app.support.InAppMessageHandler;

import storage.PreferenceStore;
import storage.Registry;

import config.SettingKeys;

import java.util.Objects;

public class MetrixUnity {
    /**
     * Enable notifications for current user
     */

    public static void enableNotifications() {
        // The string passed to getComponent differs per method; the returned component is only
        // checked for null and is not used afterwards.
        Objects.requireNonNull((NotificationInjector) AdLog.getComponent("Enabling notification failed"));
        PreferenceStore store = NotificationSettings_Provider.INSTANCE.get().store;
        ParcelReader.setValue(store, SettingKeys.keys[0], Boolean.TRUE);
    }

    /**
     * Disable notifications for current user
     */
    public static void disableNotifications() {
        Objects.requireNonNull((NotificationInjector) AdLog.getComponent("Disabling notification failed"));
        PreferenceStore store = NotificationSettings_Provider.INSTANCE.get().store;
        ParcelReader.setValue(store, SettingKeys.keys[0], Boolean.FALSE);
    }

    /**
     * Return notification status for current user
     *
     * @return boolean
     */
    public static boolean isNotificationEnable() {
        Objects.requireNonNull((NotificationInjector) AdLog.getComponent("Getting notification status failed"));
        // The stored value is cast to Boolean and unboxed, so the key must hold a Boolean.
        return (Boolean) NotificationSettings_Provider.INSTANCE.get().store.getValue(SettingKeys.keys[0]);
    }

    /**
     * Created default channel for notification
     */
    public static void createNotificationDefaultChannel() {
        Objects.requireNonNull((NotificationInjector) AdLog.getComponent("Create notification default channel failed"));
        ParcelReader.createDefaultChannel(Context_Provider.INSTANCE.get());
    }

    /**
     * Pause in-app messaging
     */
    public static void pauseInAppMessages(boolean paused) {
        if (AdLog.getComponent(null) == null) {
            return;
        }
        InAppMessageController controller = InAppMessageControllerFactory_Provider.INSTANCE.get().getController();
        // Pausing only clears the enabled flag; resume() runs only when unpausing, for example
        // pauseInAppMessages(false) sets enabled to true and then resumes.
        controller.enabled = !paused;
        if (!paused) {
            controller.resume();
        }
    }

    /**
     * Load in-app messages
     */
    public static void loadInAppMessages() {
        if (AdLog.getComponent(null) == null) {
            return;
        }
        InAppMessageHandler inAppMessageHandler = InAppMessageHandler_Provider.INSTANCE.get();
        Registry registry = inAppMessageHandler.registry;
        // Loading is handed to the registry's scheduler as an InAppMessageLoader for this handler
        // rather than run here.
        registry.scheduler.schedule(new InAppMessageLoader(inAppMessageHandler, 1));
    }

    public static boolean isInAppMessagingPaused() {
        if (AdLog.getComponent(null) == null) {
            // When the component is missing, in-app messaging is reported as paused.
            return true;
        }
        return InAppMessageControllerFactory_Provider.INSTANCE.get().getController().enabled;
    }
}
