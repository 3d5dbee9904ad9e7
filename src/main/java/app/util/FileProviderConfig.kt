package app.util

/**
 * Names of files the app keeps in its cache dir. getFileName(url, ext) is the name a downloaded
 * file is saved under: the same "<sha1 of url>.<ext>" that CommonUtils.hasCachedFile looks for.
 */
object FileProviderConfig {
    @JvmStatic
    fun getFileName(url: String, extension: String): String =
        CommonUtils.buildImageCachePath(url, extension).removePrefix("/")
}
