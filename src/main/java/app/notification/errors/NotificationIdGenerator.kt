package app.notification.errors

/**
 * Source of the ids the notification side gives to the notifications it shows. One instance is
 * shared through the interaction store.
 */
class NotificationIdGenerator
