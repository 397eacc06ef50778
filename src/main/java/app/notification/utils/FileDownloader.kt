package app.notification.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the files a notification shows (icons and images) into the app's cache directory,
 * one file per url, and reuses a file already downloaded.
 */
class FileDownloader(private val context: Context) {

    /** Downloads [url] (or takes the cached copy) and returns the file, or null on failure. */
    fun download(url: String): File? {
        val directory = File(context.cacheDir, CACHE_DIRECTORY)
        if (!directory.exists() && !directory.mkdirs()) return null
        val file = File(directory, Integer.toHexString(url.hashCode()))
        if (file.exists() && file.length() > 0) return file
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            if (connection.responseCode !in 200..299) return null
            val partial = File(directory, file.name + ".part")
            connection.inputStream.use { input -> partial.outputStream().use { input.copyTo(it) } }
            return if (partial.renameTo(file)) file else null
        } finally {
            connection.disconnect()
        }
    }

    /** Downloads [url] and decodes it as an image, or returns null when either fails. */
    fun downloadBitmap(url: String): Bitmap? {
        val file = download(url) ?: return null
        return BitmapFactory.decodeFile(file.absolutePath)
    }

    private companion object {
        const val CACHE_DIRECTORY = "notification_files"
        const val TIMEOUT_MILLIS = 15_000
    }
}
