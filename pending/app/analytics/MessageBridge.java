/*
 * Holds the MessageBus given at construction; getClass rejects a null bus.
 */
package app.analytics;

import app.messaging.MessageBus;

public final class MessageBridge {
    public final MessageBus bus;

    public MessageBridge(MessageBus bus) {
        bus.getClass();
        this.bus = bus;
    }
}
