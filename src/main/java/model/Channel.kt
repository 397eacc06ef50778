package model

/** A channel through which the user can be reached; the user can enable or disable each. */
enum class Channel {
    SMS,
    PUSH,
    EMAIL,
}
