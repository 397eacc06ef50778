package mediator

/** The mediator's settings repository; SdkUtils holds the one instance but reads nothing of it. */
class SettingsRepository
