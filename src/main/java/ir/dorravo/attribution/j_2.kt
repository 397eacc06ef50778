package ir.dorravo.attribution

import android.content.Context
import android.net.Uri
import app.install.ActionRunnable
import kotlin.jvm.internal.Ref

/** Opens the deferred deep link that a tracker's intent location names. */
class j_2(@JvmField val d: Context) {
    @JvmField
    var g: Uri? = null

    @JvmField
    var i = false

    fun a(uri: Uri) {
        val launch = Ref.BooleanRef()
        launch.element = true
        ActionRunnable(launch, 6, this, uri).invoke()
    }

    companion object {
        /** An intent location: group 1 is the host and path, group 2 the scheme. */
        @JvmField
        val l = Regex("intent://(.*)#Intent;.*?scheme=([^;]+);.*end")
    }
}
