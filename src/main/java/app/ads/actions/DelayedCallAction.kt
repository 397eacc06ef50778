/*
 * Calls reportProgress on the held CompletionCounter with its stored index whenever invoked.
 */
package app.ads.actions

import sync.CompletionCounter as BatchTracker

class DelayedCallAction(val value: BatchTracker, val index: Int, val kind: Int) :
    (() -> Any?) {

    override fun invoke(): Any? {

        value.reportProgress(index)
        return Unit
    }

}
