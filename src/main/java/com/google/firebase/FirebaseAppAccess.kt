/*
 * Static bridges to members of FirebaseApp and FirebaseCommonRegistrar that are not visible from
 * outside the library, reached through the file's suppression of visibility errors. Each function
 * just returns or calls the member.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.google.firebase

import android.content.Context
import com.google.firebase.events.Publisher
import com.google.firebase.internal.DataCollectionConfigStorage
import java.util.concurrent.atomic.AtomicBoolean

/** Reaches FirebaseApp's private lock, resource-management flag, background-listener notification and data-collection storage factory, and FirebaseCommonRegistrar's safeValue. */
object FirebaseAppAccess {
    @JvmStatic
    fun lock(): Any = FirebaseApp.LOCK

    @JvmStatic
    fun automaticResourceManagementEnabled(app: FirebaseApp): AtomicBoolean = app.automaticResourceManagementEnabled

    @JvmStatic
    fun notifyBackgroundStateChangeListeners(app: FirebaseApp, background: Boolean) = app.notifyBackgroundStateChangeListeners(background)

    /**
     * Builds a new storage from the app's persistence key and the Publisher taken from its
     * component runtime, leaving any existing storage untouched.
     */
    @JvmStatic
    fun dataCollectionConfigStorage(app: FirebaseApp, context: Context): DataCollectionConfigStorage =
        DataCollectionConfigStorage(context, app.persistenceKey, app.componentRuntime.get(Publisher::class.java))

    @JvmStatic
    fun safeValue(value: String): String = FirebaseCommonRegistrar.safeValue(value)
}
