package events;

/** The bus the notification side hands its events to; held by the notification dependencies. */
public interface EventBus {
}
