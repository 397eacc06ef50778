package blocks

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import app.dispatch.CaseDispatcher
import app.tasks2.DispatchLambda
import billboard.ImageDownloader
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import okhttp3.Request
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * The download an ImageDownloader launches in its scope: fetches url with the downloader's
 * client, keeping the call in activeCalls while it runs, then sets the decoded image on target
 * and runs success on the main thread; any failure goes to fail there instead. Runs to the end
 * without suspending, on the scope's worker thread.
 */
class SwitchBlock(
    private val downloader: ImageDownloader,
    private val url: String,
    private val target: ImageView,
    private val success: DispatchLambda,
    private val fail: CaseDispatcher,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        val main = Handler(Looper.getMainLooper())
        try {
            val call = downloader.httpClient.newCall(Request.Builder().url(url).build())
            downloader.activeCalls[url] = call
            val bitmap = call.execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("Image download failed with code " + response.code)
                }
                val bytes = response.body?.bytes() ?: throw IOException("Image download returned no body")
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    ?: throw IOException("Downloaded image could not be decoded")
            }
            Logger.instance.debug("Utils", "Image was downloaded.")
            main.post {
                target.setImageBitmap(bitmap)
                success.invoke()
            }
        } catch (e: Exception) {
            Logger.instance.warn("Utils", "Failure trying to download an image.")
            main.post { fail.invoke(e) }
        } finally {
            downloader.activeCalls.remove(url)
        }
        return Unit
    }
}
