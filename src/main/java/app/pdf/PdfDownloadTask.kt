/*
 * Fetches a PDF on a background thread and hands the resulting local path to a callback.
 * onPreExecute shows the shared Utility progress dialog. doInBackground returns an existing cache
 * file's path when there is one; otherwise it sends an authenticated GET, buffers the whole body
 * in memory and writes it into the cache directory. onPostExecute dismisses and clears the dialog,
 * then wraps the path for mCallback. Any download failure ends with a null path, and then the
 * callback does not fire.
 */
package app.pdf

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import app.common.Utility
import binding.ItemRowBinding
import app.util.FileProviderConfig
import app.util.SessionManager
import kotlin.text.contains
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class PdfDownloadTask(
    val context: Context,
    private val mAuthenticationToken: String?,
    val mCallback: DownloadCallback,
    val fileName: String?,
    private val url: String?
) : AsyncTask<Any?, Any?, Any?>() {
    public override fun onPreExecute() {
        Utility.showProgressDialog(context)
        super.onPreExecute()
    }
    override fun doInBackground(vararg params: Any?): String? {
        var absolutePath: String? = null
        // A cache hit is decided by the name FileProviderConfig.cacheFileName builds from fileName
        // and "pdf".
        val file = File(context.cacheDir, "/" + FileProviderConfig.cacheFileName(fileName, "pdf"))
        if (file.exists()) {
            absolutePath = File(context.cacheDir, "/" + FileProviderConfig.cacheFileName(fileName, "pdf")).absolutePath
        } else {
            try {
                val url = URL(app.net.BaseUrl.apply(url ?: ""))  // the stand-in server when GlobalAccess.baseUrl is set
                Log.e("PDdownload-> ", "" + this.url)
                // ACCESS_TOKEN joins the user id and the login token with a colon, so user 42 with
                // token abc gives "42:abc".
                val scm = "${SessionManager.getUserId()}:${SessionManager.getLoginToken()}"
                val c = url.openConnection() as HttpURLConnection
                c.requestMethod = "GET"
                c.setRequestProperty("AUTH_TOKEN", mAuthenticationToken)
                c.setRequestProperty("ACCESS_TOKEN", scm)
                if(SessionManager.isLoggedIn())
                {
                    c.setRequestProperty("isMobile", "true")
                    c.setRequestProperty("UserId", Utility.getUser()?.userId)
                    c.setRequestProperty("AccountNumber", Utility.getUser()?.accountNumber)
                }
                c.connect()
                // This sets a process-wide system property, so it also affects URL connections
                // made later.
                System.setProperty("http.keepAlive", "false")
                val inputStream = c.inputStream
                val BUFFER_SIZE = 1024
                val disposition = c.getHeaderField("Content-Disposition")
                if (disposition != null) {
                    disposition.contains("=", false)
                }
                val outStream = ByteArrayOutputStream()
                val buffer = ByteArray(BUFFER_SIZE)
                var len = 0
                // len holds the count that each read returns, so a short final chunk is copied
                // exactly, and -1 ends the loop.
                while (inputStream.read(buffer, 0, buffer.size).also { len = it } != -1) {
                    outStream.write(buffer, 0, len)
                }
                outStream.flush()
                val response = outStream.toByteArray()
                inputStream.close()
                // The file is written under fileName in the cache directory and replaces any file
                // that already has that name.
                val outputFile = File(context.cacheDir.toString() + "/" + fileName)
                val fos = FileOutputStream(outputFile)
                fos.write(response)
                fos.close()
                absolutePath = outputFile.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return absolutePath
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result as String?)
        if (Utility.progressDialog != null && Utility.progressDialog!!.isShowing()) {
            Utility.progressDialog!!.dismiss()
        }
        Utility.progressDialog = null
        // A null or empty result skips the callback, so the caller gets no failure signal.
        if (!TextUtils.isEmpty(result as String?)) {
            val wrapper = ItemRowBinding(1)
            wrapper.openInDownloadFolder = null
            wrapper.title = null
            wrapper.subtitle = null
            wrapper.filePath = result
            mCallback.onDownloadComplete(wrapper)
        }
    }

}
