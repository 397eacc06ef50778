package transport

/** The legacy SDK's network client; SdkUtils holds the one instance but reads nothing of it. */
class NetworkClient
