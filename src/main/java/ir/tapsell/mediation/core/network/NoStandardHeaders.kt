package ir.tapsell.mediation.core.network

/**
 * On a service method, limits the standard headers added to its requests to those in [only].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NoStandardHeaders(val only: Array<Header> = []) {
    enum class Header { SdkVersion, Platform, UserId }
}
