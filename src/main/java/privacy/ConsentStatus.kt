package privacy

/** Whether the user has accepted personalised ads. */
enum class ConsentStatus {
    UNKNOWN,
    GRANTED,
    DENIED,
}
