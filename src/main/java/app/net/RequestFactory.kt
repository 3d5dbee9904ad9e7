/*
 * Builds pieces of outgoing HTTP requests: string parameter maps, multipart file parts, header
 * maps with a Content-Type, plain-text bodies and JSON strings. Instances come only through the
 * companion singleton holder, since the constructor is private and takes a Context and a
 * PinConfig. The Retrofit instance and the client are each built on first read by provider
 * objects, and the Retrofit provider is handed this factory. The helper methods keep no state of
 * their own, except registerCallback, which writes into a shared registry keyed by request id.
 */
package app.net

import android.content.Context
import app.net.CallServerParams
import android.util.Log
import android.webkit.MimeTypeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Callback
import retrofit2.Retrofit
import java.io.File

class RequestFactory private constructor(context: Context, pinConfig: PinConfig) {

    /**
     * Built on first read by ScmRetrofitProvider, which receives this factory.
     */
    val scmRetrofit: Retrofit by lazy(ScmRetrofitProvider(this))

    /**
     * Exposed as the Lazy object itself; the client is built from the context and pin config on
     * the first read of value.
     */
    val clientLazy = lazy(ClientProvider(context, pinConfig))

    companion object : SingletonHolder<RequestFactory, Context, PinConfig>(::RequestFactory)

    fun registerCallback(request: CallServerParams, responseCallback: Callback<ResponseBody>) {
        // Requests without an id are skipped, so their callback is never stored.
        if (request.requestId != null) {
            CallbackRegistry.callBack[request.requestId] = responseCallback
        }
    }

    /**
     * Drops null values and stores every other value as text, keeping the caller's key order
     * through LinkedHashMap. For example, a to 1, b to null and c to true gives a=1 and c=true.
     */
    fun stringifyValues(parameters: Map<String, Any?>): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        for ((key, value) in parameters) {
            if (value != null) {
                when (value) {
                    is JSONObject -> result[key] = value.toString()
                    is JSONArray -> result[key] = value.toString()
                    is String -> result[key] = value
                    is Boolean -> result[key] = value.toString()
                    is Int -> result[key] = value.toString()
                    is Long -> result[key] = value.toString()
                    is Float -> result[key] = value.toString()
                    is Double -> result[key] = value.toString()
                    else -> result[key] = value.toString()
                }
            }
        }
        return result
    }

    fun buildFileParts(files: Map<String, File?>): List<MultipartBody.Part> {
        val fileParts = mutableListOf<MultipartBody.Part>()
        for ((fieldName, file) in files) {
            // Null, missing or empty files produce no part, so the result can be shorter than the
            // input map.
            if (file != null && file.exists() && file.length() > 0) {
                // Keep only printable ASCII characters (and tabs) of the file name
                val fileNameFiltered = StringBuilder()
                val originalName = file.name
                if (originalName != null) {
                    try {
                        for (char in originalName) {
                            // Keeps characters from space up to tilde, plus tab, so "phöto.jpg"
                            // becomes "phto.jpg".
                            if ((char > '\u001F' || char == '\u0009') && char < '\u007F') {
                                fileNameFiltered.append(char)
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        Log.e("File Name Exception", "==> ${e.stackTrace}")
                    }
                }

                // Empty when every character of the name was filtered out.
                val fileName = fileNameFiltered.toString()

                // Extension including the leading dot, or empty when the name has no dot
                val extension = file.name?.let { name ->
                    val dotIndex = name.lastIndexOf(".")
                    if (dotIndex >= 0) name.substring(dotIndex) else ""
                }
                // For "photo.jpg" the extension is ".jpg" and the lookup uses "jpg"; a name
                // without a dot gets application/octet-stream.
                val mimeType = if (extension != null && extension.isNotEmpty()) {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1))
                } else {
                    "application/octet-stream"
                }

                val fileRequestBody = file.asRequestBody((mimeType ?: "image/*").toMediaTypeOrNull())
                fileParts += MultipartBody.Part.createFormData(fieldName, fileName, fileRequestBody)
            }
        }
        return fileParts
    }

    /**
     * Works on a copy, so the caller's map is unchanged, and any existing Content-Type entry is
     * overwritten.
     */
    fun withContentType(map: Map<String, String>, contentType: Int): MutableMap<String, String> {
        val copy = map.toMutableMap()
        // 1 selects a JSON body, anything else is sent form-encoded
        copy["Content-Type"] = when (contentType) {
            1 -> "application/json"
            else -> "application/x-www-form-urlencoded"
        }
        return copy
    }

    /**
     * Unlike stringifyValues, this uses a HashMap, so key order is not kept.
     */
    fun toStringMap(map: Map<String, Any?>): Map<String, String> {
        val result = HashMap<String, String>()
        for ((key, value) in map) {
            if (value != null) {
                result[key] = value.toString()
            }
        }
        return result
    }

    fun createTextBody(text: String): RequestBody {
        val mediaType = "text/plain".toMediaTypeOrNull()
        return text.toRequestBody(mediaType)
    }

    fun toJsonString(map: Map<String, Any?>): String {
        val json = JSONObject()
        map.forEach { (key, value) ->
            when (value) {
                // Null values are left out of the object instead of being written as JSON null.
                null -> {}
                is JSONObject -> json.put(key, value)
                is JSONArray -> json.put(key, value)
                is Int -> json.put(key, value)
                is Long -> json.put(key, value)
                is Float -> json.put(key, value)
                is Double -> json.put(key, value)
                is Boolean -> json.put(key, value)
                is String -> json.put(key, value)
                else -> json.put(key, value)
            }
        }
        return json.toString()
    }
}
