package app.dispatch

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import java.io.File

/**
 * Callback holding two values for a kind. Kind 7: a model's rule file is ready, so first (the
 * model task) gets second (the built model) and the file, then its post-execute action runs
 * (the SDK keeps that action private, so it is read by reflection).
 */
class PairCallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : FileDownloadTask.Callback {

    override fun onComplete(file: File) {
        val task = first as ModelManager.TaskHandler
        task.model = second as Model
        task.ruleFile = file
        val onPostExecute = ModelManager.TaskHandler::class.java.getDeclaredField("onPostExecute")
            .apply { isAccessible = true }.get(task) as Runnable?
        onPostExecute?.run()
    }
}
