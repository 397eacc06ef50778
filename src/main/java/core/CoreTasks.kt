package core

import app.tasks.ServiceLocator
import app.tasks.ThreadPools
import app.tasks.UiExecutor

/** The core component's executor for steps that must run on the main thread. */
fun ServiceLocator.taskExecutor(): UiExecutor = ThreadPools.uiPool
