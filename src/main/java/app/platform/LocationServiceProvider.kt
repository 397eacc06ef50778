package app.platform

import android.content.Context

/** Gives the location service of the given context. */
class LocationServiceProvider(@JvmField val context: Context)
