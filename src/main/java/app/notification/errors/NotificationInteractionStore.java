/*
 * Keeps one InteractionStats record per notification, stored in a persistent map keyed by message
 * id and created from the given storage. getInteraction reads that map. When a record is missing,
 * it logs an error naming the message id and returns null rather than throwing. The tracker,
 * config and id generator are only held here for other code to use.
 */
package app.notification.errors;

import app.bootstrap.AppServices;

import ir.dorravo.notification.push.InteractionStats;
import ir.dorravo.notification.push.NotificationInteractionException;

import kotlin.Pair;

import app.logging.MetrixLogger;

import scheduler.ConfigRepository;

import storage.MetrixStorage;
import storage.PersistentMap;

import app.advertising.Duration;

import postal.TrackerComponent;

public final class NotificationInteractionStore {
    /**
     * Shared by every instance and passed as the retention argument when the interaction map is
     * created.
     */
    public static final Duration retentionPeriod = AppServices.days(7L);

    public final TrackerComponent tracker;
    public final ConfigRepository config;
    public final NotificationIdGenerator idGenerator;
    public final PersistentMap interactions;

    public NotificationInteractionStore(TrackerComponent trackerComponent, ConfigRepository config, MetrixStorage metrixStorage, NotificationIdGenerator idGenerator) {
        if (trackerComponent == null) {
            throw null;
        } else if (config == null) {
            throw null;
        } else if (metrixStorage == null) {
            throw null;
        } else if (idGenerator != null) {
            this.tracker = trackerComponent;
            this.config = config;
            this.idGenerator = idGenerator;
            // The map is created once per store, under a fixed name, with an InteractionStats
            // adapter and the seven-day retention period.
            this.interactions = metrixStorage.createStoredMap("notification_interactions", InteractionStats.class, new InteractionStats.Adapter(), retentionPeriod);
        } else {
            throw null;
        }
    }

    public final InteractionStats getInteraction(String messageId) {
        InteractionStats interactionStats = (InteractionStats) this.interactions.get(messageId);
        // The NotificationInteractionException is built only to be logged; it is never thrown.
        // Callers therefore get null for an unknown id and must check for it.
        if (interactionStats == null) {
            MetrixLogger.instance.errorWithCause("Notification", "Notification Action", new NotificationInteractionException("Notification interaction object missing", null), new Pair("Message Id", messageId));
        }
        return interactionStats;
    }
}
