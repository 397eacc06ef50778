package app.config

/** The shared config state kept in AppServices; no caller reads its members yet. */
class ConfigState
