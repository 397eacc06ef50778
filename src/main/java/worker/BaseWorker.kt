package worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** A WorkManager worker that keeps its parameters at hand for its subclasses. */
abstract class BaseWorker(context: Context, @JvmField val workerParams: WorkerParameters) :
    ListenableWorker(context, workerParams)
