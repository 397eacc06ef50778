package flow

import signals.SignalSubject

/** The activity lifecycle as signals carrying the activity's simple class name. */
class FlowTracker {
    @JvmField
    val resumeSignal = SignalSubject<String>()

    @JvmField
    val pauseSignal = SignalSubject<String>()
}
