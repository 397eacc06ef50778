package common

import android.content.Context

/** Reads the app's manifest through the given context. */
class AppManifest(val context: Context)
