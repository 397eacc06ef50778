/*
 * Bundles the Android context, config repository, notification error stats, event bus, storage and
 * analytics JSON helper into one object whose six fields are final. It refuses a null for any of
 * them.
 */
package app.notification.errors;

import android.content.Context;

import events.EventBus;

import app.components.AnalyticsJson;
import scheduler.ConfigRepository;
import storage.MetrixStorage;

public final class NotificationDependencies {
    public final Context context;
    public final ConfigRepository config;
    public final NotificationErrorStats channels;
    public final EventBus eventBus;
    public final MetrixStorage settings;
    public final AnalyticsJson storage;

    public NotificationDependencies(Context context, ConfigRepository config, NotificationErrorStats channels, EventBus eventBus, MetrixStorage settings, AnalyticsJson storage) {
        // Arguments are checked in parameter order. The first null one triggers `throw null`,
        // which raises a NullPointerException, so an instance can only exist with all six fields
        // set.
        if (context == null) {
            throw null;
        } else if (config == null) {
            throw null;
        } else if (channels == null) {
            throw null;
        } else if (eventBus == null) {
            throw null;
        } else if (settings == null) {
            throw null;
        } else if (storage != null) {
            this.context = context;
            this.config = config;
            this.channels = channels;
            this.eventBus = eventBus;
            this.settings = settings;
            this.storage = storage;
        } else {
            throw null;
        }
    }
}
