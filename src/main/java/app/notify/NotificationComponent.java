/*
 * Adds no members to NoOpListener; NotificationInjector implements it.
 */
package app.notify;

import init.NoOpListener;

public interface NotificationComponent extends NoOpListener {
}
