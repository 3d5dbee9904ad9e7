/*
 * Downloads an image for each holder off the main thread, using its title as the URL. Each image
 * is shrunk to 40x40 and stored both on the holder and in a shared cache, and the updated list is
 * then passed to the listener. A title already in the cache skips the download, and a failed
 * download is printed and leaves its holder unchanged.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.AsyncTask
import app.form.model.ApiResult
import callbacks.ImageLoadCallback
import usage.BitmapHolder
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap

class ThumbnailLoadTask(
    val items: List<BitmapHolder>,
    val listener: ImageLoadCallback?
) : AsyncTask<Void, Void, ApiResult?>() {
    companion object {
        /**
         * Shared by every task in the process and keyed by title; it holds the already scaled
         * bitmaps, and nothing in this class removes entries.
         */
        val bitmapCache = HashMap<String, Bitmap>()
    }

    override fun onPostExecute(result: ApiResult?) {
        listener?.onResult(items)
    }

    override fun doInBackground(vararg params: Void?): ApiResult? {
        items.forEach {
            if (it.title.isNotBlank()) {
                var bitmap = bitmapCache[it.title]
                if (bitmap == null) {
                    val bm = try {
                        (URL(it.title).openConnection() as HttpURLConnection)
                            .apply { doInput = true }
                            .run {
                                connect()
                                BitmapFactory.decodeStream(inputStream)
                            }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                    if (bm != null) {
                        try {
                            val width = bm.width
                            val height = bm.height
                            // Each side is scaled to 40 pixels on its own, so the aspect ratio is
                            // not kept. For example, 200x100 gives factors 0.2 and 0.4, which
                            // yields a 40x40 bitmap.
                            val scaleWidth = 40f / width
                            val scaleHeight = 40f / height

                            // CREATE A MATRIX FOR THE MANIPULATION
                            val matrix = Matrix()

                            // RESIZE THE BIT MAP
                            matrix.postScale(scaleWidth, scaleHeight)

                            // "RECREATE" THE NEW BITMAP
                            bitmap = Bitmap.createBitmap(
                                bm, 0, 0, width, height, matrix, false
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                if (bitmap != null) {
                    bitmapCache[it.title!!] = bitmap
                    it.bitmap = bitmap
                }
            }
        }
        // The result is always null. onPostExecute ignores it and hands the same items list, now
        // updated in place, to the listener on the main thread.
        return null
    }
}
