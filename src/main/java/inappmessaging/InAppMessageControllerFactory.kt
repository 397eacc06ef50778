package inappmessaging

import action.ActionContext
import app.support.InAppMessageController
import app.support.InAppMessageLifecycle
import app.support.TaskController
import postal.TrackerComponent
import storage.MetrixStorage

/**
 * Builds the in-app message controller from its parts on first use and hands out that one
 * controller afterwards, so pausing and queueing act on the same messages.
 */
class InAppMessageControllerFactory(
    private val taskController: TaskController,
    private val lifecycle: InAppMessageLifecycle,
    private val actionContext: ActionContext,
    private val tracker: TrackerComponent,
    private val storage: MetrixStorage,
) {
    val controller: InAppMessageController by lazy {
        InAppMessageController(taskController, lifecycle, actionContext, tracker, storage)
    }

    fun create(): InAppMessageController = controller
}
