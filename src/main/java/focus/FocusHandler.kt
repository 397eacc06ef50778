package focus

/**
 * Shared by the in-app message side of the notification SDK (one instance, from
 * FocusHandler_Provider).
 */
class FocusHandler
