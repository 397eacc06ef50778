package settings

/** The settings screens that the notification actions open. */
enum class SettingsRegistry
