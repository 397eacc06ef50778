/*
 * Checked exception carrying a message and underlying cause for message-handling failures.
 */
package ir.dorravo.notification.messaging;

public final class MessageHandlingException extends Exception {
    public MessageHandlingException(String message, Throwable cause) {
        super(message, cause);
    }
}
