/*
 * Outcome of handling a notification message. Each outcome carries a fixed integer code, which the
 * status report sends as a string.
 */
package app.notification.errors;

public enum NotificationStatus {
    PUBLISHED(1),
    FAILED(2),
    APP_DISABLED(3),
    SYSTEM_DISABLED(4),
    METRIX_DISABLED(5),
    PARSE_FAILED(6),
    NOT_PUBLISHED_OTK(7),
    NOT_PUBLISHED_UPDATE(8),
    EXPIRED(9),
    ;

    private final int statusCode;

    NotificationStatus(int i) {
        this.statusCode = i;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }
}
