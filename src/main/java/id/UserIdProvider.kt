package id

import jobs.SessionStorage
import app.tasks.ConfigStore
import app.tasks.StoreBuckets
import app.tasks.UserIdHolder

/** What the user id work needs: the event buckets, the stored id, the task scheduler and the config. */
class UserIdProvider(
    @JvmField val events: StoreBuckets,
    @JvmField val userIdHolder: UserIdHolder,
    @JvmField val scheduler: SessionStorage,
    @JvmField val config: ConfigStore,
)
