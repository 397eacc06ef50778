/*
 * Calls FirebaseCrashlytics' private static method lambda$init$0 by reflection, made accessible
 * first, passing the exception.
 */
package com.google.firebase.crashlytics

/** Runs FirebaseCrashlytics' private settings-fetch failure handler. */
object FirebaseCrashlyticsAccess {
    @JvmStatic
    fun onSettingsFetchFailure(exception: Exception) {
        FirebaseCrashlytics::class.java.getDeclaredMethod("lambda\$init\$0", Exception::class.java)
            .apply { isAccessible = true }
            .invoke(null, exception)
    }
}
