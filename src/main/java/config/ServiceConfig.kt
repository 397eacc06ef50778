package config

/** The legacy SDK's service settings; SdkUtils holds the one instance but reads nothing of it. */
class ServiceConfig
