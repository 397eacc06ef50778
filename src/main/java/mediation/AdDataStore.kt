package mediation

import android.content.Context

/** The ad data kept for an application context. */
class AdDataStore(val context: Context)
