/*
 * Holds the MessageDispatcher given at construction, after a null check, in the field bus.
 */
package app.analytics;

import app.messaging.MessageDispatcher;

public final class MessageBridge {
    public final MessageDispatcher bus;

    public MessageBridge(MessageDispatcher bus) {
        bus.getClass();
        this.bus = bus;
    }
}
