package media

/** Fetches a media file into a named folder of the app's storage. */
interface MediaDownloader {
    fun download(url: String, folder: String)
}
