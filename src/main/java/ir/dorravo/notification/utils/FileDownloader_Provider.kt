package ir.dorravo.notification.utils

import app.notification.utils.FileDownloader
import ir.dorravo.notification.di.Context_Provider

/** Built on the first call and shared after that. */
object FileDownloader_Provider {

    private lateinit var instance: FileDownloader

    @Synchronized
    fun get(): FileDownloader {
        if (!this::instance.isInitialized) {
            instance = FileDownloader(Context_Provider.get())
        }
        return instance
    }
}
