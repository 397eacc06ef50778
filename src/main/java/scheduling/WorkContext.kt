package scheduling

import android.content.Context

/** The context the work requests are enqueued with. */
class WorkContext(@JvmField val context: Context)
