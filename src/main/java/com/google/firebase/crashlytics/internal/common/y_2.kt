package com.google.firebase.crashlytics.internal.common

import app.tasks.ConfigStore
import app.tasks.PreferenceMap
import billboard.BillboardController
import display.TaskRunner
import jobs.SessionStorage
import signals.SignalSubject

/**
 * Two holders share this name.
 *
 * Built with the billboard's controller, it holds the billboard's element event streams: each map
 * holds, by ad id, the subject that emits the tag of every element of that ad reaching one event;
 * all of an ad's subjects are dropped when the controller's destroy trigger names it.
 *
 * Built with a waterfall cache, it is the mediator's waterfall store: [h] holds the waterfalls by
 * zone id, [b] the callbacks waiting for a zone's waterfall (a CallbackQueue by zone id), [f] the
 * task runner whose queue takes the requests in order, [g] the SDK config and [e] the scheduler
 * of the waterfall update tasks.
 */
class y_2 {
    /** Elements that disappeared; in the waterfall store, the waiting callbacks by zone id. */
    @JvmField val b: MutableMap<String, Any?>
    /** Elements that were clicked. */
    @JvmField val c: LinkedHashMap<String, SignalSubject<String>> = LinkedHashMap()
    /** Elements that were paused. */
    @JvmField val d: LinkedHashMap<String, SignalSubject<String>> = LinkedHashMap()
    /** Elements that became active; in the waterfall store, the task scheduler. */
    @JvmField val e: Any?
    /** Elements that were destroyed; in the waterfall store, the task runner. */
    @JvmField val f: Any?
    /** Elements that failed to show; in the waterfall store, the SDK config. */
    @JvmField val g: Any?
    /** Elements that appeared; in the waterfall store, the waterfalls by zone id. */
    @JvmField val h: MutableMap<String, Any?>

    constructor(controller: BillboardController) {
        b = LinkedHashMap()
        e = LinkedHashMap<String, SignalSubject<String>>()
        f = LinkedHashMap<String, SignalSubject<String>>()
        g = LinkedHashMap<String, SignalSubject<String>>()
        h = LinkedHashMap()
        @Suppress("UNCHECKED_CAST")
        (controller.destroyTrigger as SignalSubject<String>).subscribe { adId ->
            for (map in listOf(c, d, e, g, f, h, b)) {
                (map as MutableMap<*, *>).remove(adId)
            }
        }
    }

    /** The mediator's waterfall store. */
    @Suppress("UNCHECKED_CAST")
    constructor(waterfalls: PreferenceMap, runner: TaskRunner, config: ConfigStore, eventSender: SessionStorage) {
        b = LinkedHashMap()
        e = eventSender
        f = runner
        g = config
        h = waterfalls as MutableMap<String, Any?>
    }

    companion object {
        /** The one instance the billboard's elements share, made by the first element. */
        @JvmField var instance: y_2? = null
    }
}
