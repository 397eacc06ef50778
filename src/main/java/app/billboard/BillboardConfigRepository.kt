package app.billboard

import app.tasks.ConfigStore
import app.tasks.PreferenceStore
import ir.tapsell.mediation.core.moshi.MoshiHolder

/** The billboard's stored configuration with the JSON mapper and preference store it is read through. */
class BillboardConfigRepository(
    @JvmField val config: ConfigStore,
    @JvmField val moshi: MoshiHolder,
    @JvmField val storage: PreferenceStore,
)
