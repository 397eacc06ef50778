package requests

import androidx.work.WorkRequest

/** Builds a work request when it is enqueued. */
fun interface RequestFactory {
    fun create(): WorkRequest
}
