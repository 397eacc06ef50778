/*
 * A Callable whose mode is fixed by constructor argument order; both modes return Unit. Mode 0
 * comes from the (message, controller) constructor. It sets an alarm that delivers the message, as
 * JSON, to ScheduledNotificationReceiver at the message's scheduled time. Mode 1 comes from the
 * (controller, message) constructor and saves the message's one-time key in the controller's
 * store.
 */
package app.notification.errors;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ids.IdUtils;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.push.ScheduledNotificationReceiver;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.Unit;

import app.logging.MetrixLogger;

import app.components.AnalyticsJson;

public final class ScheduleNotificationTask implements Callable {
    public final int mode;
    public final NotificationMessage message;
    public final NotificationController notifier;

    public ScheduleNotificationTask(NotificationMessage notificationMessage, NotificationController controller) {
        this.mode = 0;
        this.message = notificationMessage;
        this.notifier = controller;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                NotificationMessage notificationMessage = this.message;
                notificationMessage.getClass();
                // The wrapper id's hash becomes the PendingIntent request code. Scheduling the
                // same message again therefore matches the existing PendingIntent, and with
                // update-current its extras are replaced instead of a second alarm being added.
                String wrapperId = IdUtils.wrapperId(notificationMessage.messageId);
                NotificationController controller = this.notifier;
                Context context = controller.context;
                Object systemService = context.getSystemService("alarm");
                // If the alarm service is not an AlarmManager, no alarm is set, but the debug line
                // below is still logged.
                AlarmManager alarmManager = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
                Intent intent = new Intent(context, ScheduledNotificationReceiver.class);
                AnalyticsJson metrixConfig = controller.metrixConfig;
                metrixConfig.getClass();
                // The whole message is carried as JSON in the "message" extra, serialized with the
                // controller's Moshi instance.
                intent.putExtra("message", metrixConfig.moshi.adapter(NotificationMessage.class).toJson(notificationMessage));
                // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
                PendingIntent broadcast = PendingIntent.getBroadcast(context, wrapperId.hashCode(), intent, 201326592);
                Calendar instance = Calendar.getInstance();
                Date date = notificationMessage.scheduledTime;
                // A null scheduled time throws a NullPointerException here, before any alarm is
                // set.
                date.getClass();
                instance.setTime(date);
                if (alarmManager != null) {
                    // Type 0 is RTC_WAKEUP: a wall-clock time that wakes the device.
                    alarmManager.set(0, instance.getTimeInMillis(), broadcast);
                }
                MetrixLogger.instance.debug("Notification", "Notification has been scheduled", new Pair("Wrapper Id", wrapperId), new Pair("Time", String.valueOf(instance.getTime())));
                return Unit.INSTANCE;
            }
            default: {
                NotificationMessage notificationMessage = this.message;
                notificationMessage.getClass();
                // Mode 1 only saves the key; nothing is scheduled.
                this.notifier.oneTimeKeyStore.save(notificationMessage.oneTimeKey);
                return Unit.INSTANCE;
            }
        }
    }

    public ScheduleNotificationTask(NotificationController controller, NotificationMessage notificationMessage) {
        this.mode = 1;
        this.notifier = controller;
        this.message = notificationMessage;
    }
}
