/*
 * Holds the two count maps that ValidationErrorsJsonAdapter reads and writes: build errors keyed
 * by NotificationField and validation errors keyed by NotificationErrorCode.
 */
package app.install;

import java.util.LinkedHashMap;
import java.util.Map;

import app.notification.errors.NotificationErrorCode;
import app.notification.errors.NotificationField;

public final class ValidationErrors {

    public final Map<NotificationField, Integer> buildErrs;

    public final Map<NotificationErrorCode, Integer> validationErrs;

    public ValidationErrors(
            LinkedHashMap<NotificationField, Integer> buildErrs,
            LinkedHashMap<NotificationErrorCode, Integer> validationErrs) {
        this.buildErrs = buildErrs;
        this.validationErrs = validationErrs;
    }
}
