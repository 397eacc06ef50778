package ir.dorravo.di

import android.content.Context

/** The application context the analytics core was started with; the core's initializer sets it. */
object Context_Provider {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun set(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun get(): Context = context ?: throw IllegalStateException("The analytics core has no context yet")
}
