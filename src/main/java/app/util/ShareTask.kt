/*
 * Downloads and saves an image in the background, then offers a share chooser on the main thread:
 * doInBackground yields a content URI or null, and onPostExecute shares an image when it has a URI
 * and plain text otherwise. The activity field must be set before execute, since both steps read
 * it.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Shares a tip with its image: execute(imageUrl, title, text) downloads the image into the
 * cache dir and opens the system chooser with the picture, title and text. When the download
 * fails the tip is shared as plain text.
 */
class ShareTask : AsyncTask<String, Void, Uri?>() {
    @JvmField var activity: Activity? = null
    private var title: String? = null
    private var text: String? = null

    override fun doInBackground(vararg params: String?): Uri? {
        // Title and text are stored before any early return, so a text-only share still carries
        // them.
        title = params.getOrNull(1)
        text = params.getOrNull(2)
        val url = params.getOrNull(0) ?: return null
        val context = activity ?: return null
        return try {
            // A stream that cannot be decoded gives a null bitmap, which leads to the text-only
            // share.
            val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) } ?: return null
            val file = File(context.cacheDir, FileProviderConfig.getFileName(url, "png"))
            FileOutputStream(file).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            FileProvider.getUriForFile(context, FileProviderConfig.authority, file)
        } catch (e: Exception) {
            null
        }
    }

    override fun onPostExecute(result: Uri?) {
        val context = activity ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, text)
        if (result != null) {
            // The read grant lets the receiving app open the content URI.
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, result).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.setType("text/plain")
        }
        context.startActivity(Intent.createChooser(intent, title))
    }
}
