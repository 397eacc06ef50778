package communicator

import android.os.Bundle
import app.advertising.Duration

/** One way of talking to the store's referrer provider: reading the referrer and consuming it. */
abstract class Communicator {
    /** The store's answer, or null when there is none yet. */
    abstract fun getReferrerBundle(): Bundle?

    /** Tells the store the referrer of the install begun at [installBeginTime] was read. */
    abstract fun consume(installBeginTime: Duration)
}
