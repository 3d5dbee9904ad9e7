/*
 * Builds lists of MediaItem from content providers and reports each list through a BatchCallback,
 * calling onError when a query returns no cursor or the thread is interrupted mid-scan. queryItems
 * runs synchronously on the caller's thread: it queries a given uri, resolves a file system path,
 * and copies that uri's content into the cache directory for every row, keeping only rows whose
 * copy exists. PdfScanTask is a Runnable that scans MediaStore's external files table for DATA
 * values ending in pdf and keeps rows whose file exists on disk. Both read the shared projection
 * and check Thread.interrupted() once per row.
 */
package app.observers

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.callback.BatchCallback
import app.result.MediaItem
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class MediaFileLoader(val context: Context) {

    /**
     * Shared by both queries; queryItems reads "document_id" as the row id, while PdfScanTask
     * appends _ID to this array and reads that column instead.
     */
    val projection = arrayOf(
        "document_id",
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.BUCKET_ID,
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
        MediaStore.Files.FileColumns.SIZE
    )

    /**
     * A single worker thread, so any tasks submitted here run one at a time in submission order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val pendingTasks: ArrayList<Future<*>> = ArrayList()

    /**
     * A null uri yields onSuccess with an empty list, and a null cursor yields onError. The
     * callback fires on the calling thread before this method returns.
     */
    fun queryItems(uri: Uri?, callback: BatchCallback) {
        if (uri == null) {
            callback.onSuccess(ArrayList<MediaItem>())
            return
        }
        val cursor: Cursor = context.contentResolver.query(uri, projection, null, null, null)?: run{
            callback.onError(java.lang.NullPointerException())
            return
        }

        val columnIndexID: Int = cursor.getColumnIndex("document_id")
        val columnIndexDisplayName: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
        val columnIndexData: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
        val columnIndexBucketID: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)
        val columnIndexBucketName: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
        val columnIndexCount: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
        val list: ArrayList<MediaItem> = ArrayList()

        // An empty cursor skips the loop and still reports onSuccess with an empty list.
        if (cursor.moveToFirst()) {
            do {
                // The check also clears the thread's interrupt flag; on interruption only onError
                // is sent, never onSuccess.
                if (Thread.interrupted()) {
                    callback.onError(java.lang.NullPointerException())
                    return
                }
                val id: Long = cursor.getLong(columnIndexID)
                val displayName: String = cursor.getString(columnIndexDisplayName)
                val bucketID: Long = cursor.getLong(columnIndexBucketID)
                val bucketName: String? = cursor.getString(columnIndexBucketName)
                val count = cursor.getLong(columnIndexCount)

                // Resolves a file system path for the uri, if its provider exposes one
                val path: String? = run {
                    // Resolution reads only the uri argument, never the current row, so every row
                    // of one call gets the same path value.
                    var queryUri: Uri = uri
                    var selection: String? = null
                    var selectionArgs: Array<String>? = null
                    // Non-document uris skip this block, keeping queryUri as the uri itself with
                    // no selection.
                    if (DocumentsContract.isDocumentUri(context.applicationContext, uri)) {
                        if ("com.android.externalstorage.documents" == uri.authority) {
                            val docID = DocumentsContract.getDocumentId(uri)
                            val split = docID.split(":")
                            // For document id "primary:Download/a.pdf", split[1] is
                            // "Download/a.pdf" and the path becomes the external storage directory
                            // plus "/Download/a.pdf".
                            return@run Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                        } else if ("com.android.providers.downloads.documents" == uri.authority) {
                            val id = DocumentsContract.getDocumentId(uri)
                            val split = id.split(":")
                            val contentUri = Uri.parse("content://downloads/public_downloads")
                            // Only the last ':' segment is used as the numeric id; "raw:..."
                            // style ids fail Long parsing and give no path.
                            val docNumber = split[split.size - 1].toLongOrNull() ?: return@run null
                            queryUri = ContentUris.withAppendedId(contentUri, docNumber)
                        } else if ("com.android.providers.media.documents" == uri.authority) {
                            val docID = DocumentsContract.getDocumentId(uri)
                            val split = docID.split(":")
                            val type = split[0]
                            // Document id "image:42" gives type "image", so the Images table is
                            // queried with _id=? and "42". Any other type keeps the document uri
                            // but still applies that selection.
                            if ("image" == type) {
                                queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            } else if ("video" == type) {
                                queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            } else if ("audio" == type) {
                                queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                            }

                            selection = "_id=?"
                            selectionArgs = arrayOf(split[1])
                        }
                    }
                    // Reads _data from the first matching row. A null cursor (through !!), a
                    // missing column or any other exception gives a null path.
                    if ("content".equals(queryUri.scheme, ignoreCase = true)) {
                        try {
                            val dataCursor = context.contentResolver.query(queryUri, arrayOf("_data"), selection, selectionArgs, null)
                            val dataIndex = dataCursor!!.getColumnIndexOrThrow("_data")
                            if (dataCursor.moveToFirst()) dataCursor.getString(dataIndex) else null
                        } catch (e: Exception) {
                            null
                        }
                    } else if ("file".equals(queryUri.scheme, ignoreCase = true)) {
                        // A file uri's path part is used directly as the file system path.
                        queryUri.path
                    } else {
                        null
                    }
                }

                // Copies the content into the cache directory
                val test:File? = try {
                    context.contentResolver.openInputStream(uri).let {
                        // The cache file is named by the row's display name, so rows with the same
                        // name overwrite one another's copy.
                        val file = File(context.cacheDir.path+"/"+displayName)
                        val cacheRoot = context.cacheDir.canonicalPath + File.separator
                        // A display name such as "../x" resolves outside the cache directory,
                        // throws here, is caught below, and drops the row.
                        if (!file.canonicalPath.startsWith(cacheRoot)) {
                            throw IllegalArgumentException("Invalid display name: $displayName")
                        }
                        val fOut = FileOutputStream(file)

                        // Copies in chunks of up to 1000 bytes until read returns a negative
                        // count.
                        var nRead = 0
                        val buffer = ByteArray(1000)
                        while (true) {
                            // A null stream reads as end of data; only a negative read count
                            // breaks the loop.
                            nRead = it?.read(buffer, 0, buffer.size)?: -1
                            if(nRead < 0)
                                break
                            fOut.write(buffer, 0, nRead)
                        }
                        file
                    }
                }catch (ex: Exception){
                    null
                }

                // A row is kept only when the copy succeeded. Any exception while opening,
                // checking or writing leaves test null, and the row is skipped without an error
                // callback.
                if (test != null && test.exists()) {
                    val item = MediaItem(
                        id = id,
                        name = displayName,
                        uri = uri,
                        path = path ?: test.absolutePath,
                        bucketId = bucketID,
                        bucketName = bucketName ?: "",
                        mimeType = 3,
                        size = count
                    )
                    list.add(item)
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        callback.onSuccess(list)
    }

    /**
     * Inner class, so it reads the loader's context and projection. Results reach the callback on
     * whichever thread runs it.
     */
    inner class PdfScanTask(val callback: BatchCallback) : Runnable{
        override fun run() {
            val selection: String = MediaStore.Files.FileColumns.DATA + " like ?"
            // The LIKE pattern matches DATA ending in "pdf". For example,
            // "/sdcard/Docs/report.pdf" matches, and since SQLite's LIKE ignores ASCII case, so
            // does "B.PDF".
            val selectionArgs = arrayOf("%pdf")
            val cursor: Cursor = context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection + MediaStore.Files.FileColumns._ID,
                selection,
                selectionArgs,
                null
            ) ?: run {
                callback.onError(java.lang.NullPointerException())
                return
            }
            // _ID is appended to the projection for this query.
            val columnIndexID: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
            val columnIndexDisplayName: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val columnIndexData: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            val columnIndexBucketID: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)
            val columnIndexBucketName: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
            val columnIndexCount: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
            val list: ArrayList<MediaItem> = ArrayList()

            if (cursor.moveToFirst()) {
                do {
                    if (Thread.interrupted()) {
                        callback.onError(java.lang.NullPointerException())
                        return
                    }
                    val id: Long = cursor.getLong(columnIndexID)
                    val displayName: String? = cursor.getString(columnIndexDisplayName)
                    val dataPath: String? = cursor.getString(columnIndexData)
                    val bucketID: Long = cursor.getLong(columnIndexBucketID)
                    val bucketName: String? = cursor.getString(columnIndexBucketName)
                    val count = cursor.getLong(columnIndexCount)

                    val pdfFile: File? =
                        if (dataPath == null || dataPath.isEmpty()) null else File(dataPath)

                    if (pdfFile != null && pdfFile.exists()) {
                        // Unlike queryItems, rows missing a name, path or bucket name are dropped
                        // entirely.
                        if(displayName != null && dataPath != null && bucketName != null) {
                            val item = MediaItem(
                                id = id,
                                name = displayName,
                                uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"),id),
                                path = dataPath,
                                bucketId = bucketID,
                                bucketName = bucketName,
                                mimeType = 3,
                                size = count
                            )
                            list.add(item)
                        }
                    }
                } while (cursor.moveToNext())
            }
            cursor.close()
            callback.onSuccess(list)
            // Clears any interrupt flag raised after the last row check, so it does not leak into
            // the next task run on the same thread.
            Thread.interrupted()
        }
    }
}
