/*
 * Maps URLs, titles and content uris to cache file names and classifies attachments by extension.
 * Every kind check goes through extensionOf, and the file-name helpers reduce to cacheFileName or
 * getFileName, so changing either of those changes every alias. Java callers reach it through
 * instance or the @JvmStatic methods.
 */
package app.util

/**
 * Names of files the app keeps in its cache dir. getFileName(url, ext) is the name a downloaded
 * file is saved under: the same "<sha1 of url>.<ext>" that CommonUtils.hasCachedFile looks for.
 */
object FileProviderConfig {
    @JvmField val instance: FileProviderConfig = this // Java callers
    /**
     * Strips one leading "/" from the cache path so the result is a bare file name; a path without
     * one is returned unchanged.
     */
    @JvmStatic
    fun getFileName(url: String, extension: String): String =
        CommonUtils.buildImageCachePath(url, extension).removePrefix("/")

    // ---- the PDF viewer / download names ----

    /** The FileProvider authority the app shares its cached files under (manifest provider). */
    const val AUTHORITY = "com.pelnelio.ugi.fileprovider"

    @JvmField
    val authority: String = AUTHORITY

    /** A cached file's name: name itself when it already ends with ".ext", else name.ext. */
    @JvmStatic
    fun cacheFileName(name: String?, extension: String): String {
        val base = name ?: ""
        // The check ignores case: ("Bill.PDF", "pdf") stays "Bill.PDF", ("bill", "pdf") becomes
        // "bill.pdf", and a null name becomes ".pdf".
        return if (base.endsWith(".$extension", ignoreCase = true)) base else "$base.$extension"
    }

    /** The name a document titled title is saved / shared under (see cacheFileName). */
    @JvmStatic
    fun buildFileName(title: String?, extension: String): String = cacheFileName(title, extension)

    /** The cache name of a file downloaded from url (= getFileName). */
    @JvmStatic
    fun buildUrlFileName(url: String, extension: String): String = getFileName(url, extension)

    /** The file kind of an attachment path or URL, by its extension (smart form photo list). */
    @JvmStatic
    fun isImage(url: String): Boolean = extensionOf(url) in setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")

    @JvmStatic
    fun isPdfFile(url: String): Boolean = extensionOf(url) == "pdf"

    @JvmStatic
    fun isDocFile(url: String): Boolean = extensionOf(url) in setOf("doc", "docx")

    /** Video and document kinds of a path (MessageAttachment's type: 2 video, 3 document). */
    @JvmStatic
    fun isVideo(url: String): Boolean = extensionOf(url) in setOf("mp4", "3gp", "mkv", "webm", "mov", "avi")

    @JvmStatic
    fun isDocument(url: String): Boolean = isPdfFile(url) || isDocFile(url)

    /** The attachment kinds ClickActionListener opens a notification link as: a viewable one (an image) opens in place, a download (a document) is saved first. */
    @JvmStatic
    fun isViewableUrl(url: String): Boolean = isImage(url)

    @JvmStatic
    fun isDownloadUrl(url: String): Boolean = isDocument(url)

    /** cacheFileName under the name ClickActionListener calls. */
    @JvmStatic
    fun fileNameWithExtension(name: String?, extension: String): String = cacheFileName(name, extension)

    /**
     * The query string is cut first, then the text after the last dot is lower-cased:
     * "a/Scan.JPG?v=2" gives "jpg"; a string without a dot gives "", which matches no kind.
     */
    private fun extensionOf(url: String): String = url.substringBefore('?').substringAfterLast('.', "").lowercase()

    /** The name a content uri's file shows under (its display name, else the uri's last segment). */
    @JvmStatic
    fun getDisplayName(context: android.content.Context, uri: android.net.Uri): String {
        // query may return null, which skips straight to the uri fallback; use closes the cursor
        // even on the early return.
        context.contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        // A uri with no path segments gives "".
        return uri.lastPathSegment ?: ""
    }
}
