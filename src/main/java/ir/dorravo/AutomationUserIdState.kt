package ir.dorravo

/** Whether an automation user id has been captured: EMPTY until the server gives a non-empty one. */
enum class AutomationUserIdState {
    EMPTY,
    VALUED,
}
