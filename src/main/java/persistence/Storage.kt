package persistence

/** The legacy SDK's storage; SdkUtils holds the one instance but reads nothing of it. */
class Storage
