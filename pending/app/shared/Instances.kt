package app.shared

import app.dispatch2.TypedHolder
import app.tasks.ConfigStore
import com.google.firebase.crashlytics.internal.common.y_2

/** Single shared instances of the billboard's helpers, created on first use by their callers. */
object Instances {
    @JvmField
    var reporter: y_2? = null

    @JvmField
    var action: TypedHolder? = null

    @JvmField
    var billboardConfig: ConfigStore? = null
}
