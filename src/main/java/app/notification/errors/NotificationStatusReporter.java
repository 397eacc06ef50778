/*
 * Sends a "NotificationStatusReport" tracking event for a message and then removes that message's
 * error entry from the shared error stats. The report holds four string values: the status code,
 * the build-error map, the validation-error map, and the skipped steps. Skipped steps are the
 * build-error fields whose max attempts have been exceeded. A missing or empty value is written as
 * the text "null", because String.valueOf of a null reference gives "null". Since the entry is
 * removed after sending, a later report for the same id carries only the status.
 */
package app.notification.errors;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import ir.dorravo.notification.messages.downstream.NotificationMessage;
import ir.dorravo.notification.messaging.TrackNotification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import inapp.json.DeliveryPolicy;

import app.install.ValidationErrors;

import postal.TrackerComponent;

public final class NotificationStatusReporter {
    public final TrackerComponent tracker;
    public final NotificationErrorStats notificationStore;

    public NotificationStatusReporter(TrackerComponent trackerComponent, NotificationErrorStats notificationErrorStats) {
        if (trackerComponent == null) {
            throw null;
        } else if (notificationErrorStats != null) {
            this.tracker = trackerComponent;
            this.notificationStore = notificationErrorStats;
        } else {
            throw null;
        }
    }

    /**
     * Only the message id is passed on. A null message or null status ends in a
     * NullPointerException.
     */
    public final void reportStatus(NotificationMessage notificationMessage, NotificationStatus notificationStatus) {
        notificationMessage.getClass();
        if (notificationStatus != null) {
            reportStatusById(notificationMessage.messageId, notificationStatus);
        } else {
            throw null;
        }
    }

    public final void reportStatusById(String messageId, NotificationStatus notificationStatus) {
        Collection collection;
        Map buildErrors;
        Map validationErrorMap;
        messageId.getClass();
        if (notificationStatus != null) {
            Pair[] pairs = new Pair[4];
            pairs[0] = new Pair("status", String.valueOf(notificationStatus.getStatusCode()));
            NotificationErrorStats notificationErrorStats = this.notificationStore;
            Collection skippedSteps = null;
            // The error entry for the id is looked up separately for each of the three error
            // fields. A missing entry makes all three "null".
            ValidationErrors validationErrors = (ValidationErrors) notificationErrorStats.errorStats.get(messageId);
            if (validationErrors == null) {
                buildErrors = null;
            } else {
                buildErrors = validationErrors.buildErrs;
            }
            // An empty map is collapsed to null, so the report shows "null" rather than "{}".
            if (buildErrors == null || buildErrors.isEmpty()) {
                buildErrors = null;
            }
            pairs[1] = new Pair("exceptions", String.valueOf(buildErrors));
            ValidationErrors validationErrors2 = (ValidationErrors) notificationErrorStats.errorStats.get(messageId);
            if (validationErrors2 == null) {
                validationErrorMap = null;
            } else {
                validationErrorMap = validationErrors2.validationErrs;
            }
            if (validationErrorMap == null || validationErrorMap.isEmpty()) {
                validationErrorMap = null;
            }
            pairs[2] = new Pair("validationErrors", String.valueOf(validationErrorMap));
            ValidationErrors validationErrors3 = (ValidationErrors) notificationErrorStats.errorStats.get(messageId);
            if (validationErrors3 == null) {
                collection = null;
            } else {
                // Only fields with build errors can count as skipped steps; validation errors are
                // not considered.
                Set keySet = validationErrors3.buildErrs.keySet();
                if (keySet == null) {
                    collection = null;
                } else {
                    collection = new ArrayList<>();
                    for (Object obj : keySet) {
                        // Example: if the build errors hold two fields and only the second has
                        // exceeded its max attempts, the list becomes a one-element list with the
                        // second field.
                        if (notificationErrorStats.hasExceededMaxAttempts(messageId, (NotificationField) obj)) {
                            collection.add(obj);
                        }
                    }
                }
            }
            if (collection == null) {
                collection = EmptyList.INSTANCE;
            }
            // An empty list is also sent as "null", matching how the two maps are handled.
            if (!collection.isEmpty()) {
                skippedSteps = collection;
            }
            pairs[3] = new Pair("skippedSteps", String.valueOf(skippedSteps));
            Map report = MapsKt.mapOf(pairs);
            TrackNotification trackNotification = new TrackNotification("NotificationStatusReport", messageId, report);
            // The event is handed to the tracker's dispatcher with the WHENEVER delivery policy.
            this.tracker.dispatcher.send(trackNotification, DeliveryPolicy.WHENEVER, false);
            // Removal happens only after send returns. If send throws, the message's errors stay
            // stored for a later report.
            this.notificationStore.errorStats.remove(messageId);
            return;
        }
        throw null;
    }
}
