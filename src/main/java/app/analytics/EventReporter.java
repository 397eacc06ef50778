/*
 * Records analytics events. Each static method logs an info event through MetrixLogger, then sends
 * a Revenue or Action message through MessageDispatcher with DeliveryPolicy.WHENEVER. Both methods
 * do nothing when the stored analyticsSDKEnabled flag is false; a flag that has never been stored
 * counts as true.
 */
package app.analytics;

import app.callbacks.CollectionUtils;
import kotlin.collections.MapsKt;

import app.logging.LogEvent;
import app.logging.MetrixLogger;

import app.messaging.MessageDispatcher;

import model.Currency;

import ir.dorravo.analytics.messaging.Action;
import ir.dorravo.analytics.messaging.Revenue;

import java.util.Map;

import storage.ConfigStore;

import inapp.json.DeliveryPolicy;

public final class EventReporter {
    public final ConfigStore settings;
    public final MessageDispatcher dispatcher;

    public EventReporter(MessageDispatcher dispatcher, ConfigStore settings) {
        dispatcher.getClass();
        settings.getClass();
        this.dispatcher = dispatcher;
        this.settings = settings;
    }

    /**
     * Bits in mask null out arguments: bit 1 drops slug and bit 2 drops customName. For example,
     * mask 3 sends both as null and mask 0 keeps both.
     */
    public static void sendRevenue(EventReporter eventReporter, String slugArg, String customNameArg, double revenue, Currency currency, int mask) {
        String slug = (mask & 1) != 0 ? null : slugArg;
        String customName = (mask & 2) != 0 ? null : customNameArg;
        ConfigStore configStore = eventReporter.settings;
        configStore.getClass();
        // Because the default is true, analytics stay on until the setting is stored as false.
        if (configStore.getBoolean("analyticsSDKEnabled", true)) {
            LogEvent logEvent = MetrixLogger.instance.newInfoEvent();
            logEvent.message = "New revenue received";
            String[] tags = {"Action"};
            CollectionUtils.addAll(logEvent.tags, tags);
            logEvent.putData(slug, "Slug");
            logEvent.putData(customName, "CustomName");
            logEvent.putData(revenue, "Revenue");
            logEvent.immediate = true;
            logEvent.log();
            // The message is sent only inside the enabled check, after the log entry.
            eventReporter.dispatcher.send(new Revenue(slug, customName, revenue, currency), DeliveryPolicy.WHENEVER, false);
        }
    }

    /**
     * Uses the same mask bits as sendRevenue; attributes may be null.
     */
    public static void sendCustomEvent(EventReporter eventReporter, String slugArg, String customNameArg, Map attributes, int mask) {
        String slug = (mask & 1) != 0 ? null : slugArg;
        String customName = (mask & 2) != 0 ? null : customNameArg;
        ConfigStore configStore = eventReporter.settings;
        configStore.getClass();
        if (configStore.getBoolean("analyticsSDKEnabled", true)) {
            LogEvent logEvent = MetrixLogger.instance.newInfoEvent();
            logEvent.message = "New custom event received";
            String[] tags = {"Action"};
            CollectionUtils.addAll(logEvent.tags, tags);
            logEvent.putData(slug, "Slug");
            logEvent.putData(customName, "CustomName");
            logEvent.putData(attributes, "Attributes");
            logEvent.immediate = true;
            logEvent.log();
            // The log gets the attributes as given, even null, while the sent Action gets an empty
            // map when they are null.
            eventReporter.dispatcher.send(new Action(slug, customName, attributes == null ? MapsKt.emptyMap() : attributes), DeliveryPolicy.WHENEVER, false);
        }
    }
}
