/*
 * Sends GET, POST and PUT requests through a Retrofit service, using multipart encoding only when
 * file parts exist. Each verb turns its maps into string maps with RequestFactory and builds a
 * Call. It then passes the Call to enqueue, which registers a RetrofitResponseWrapper as the
 * callback. Answers therefore arrive asynchronously, carrying the request's tag, parser and
 * pinning settings.
 */
package api

import android.content.Context
import api.response.RetrofitResponseWrapper
import app.net.PinConfig
import app.net.RequestFactory
import app.net.ScmApiService
import messages.ErrorMessages
import network.RequestSender
import network.ResponseListener
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File

/**
 * The app's request sender (GlobalAccess.getApiClient()): builds each call with RequestFactory's
 * helpers, sends it on the shared Retrofit/OkHttp client, and hands the answer to a
 * RetrofitResponseWrapper, which parses it with the request's parser and tells the listener.
 */
class ApiClient(context: Context, private val pinConfig: PinConfig) : RequestSender {
    /**
     * Built once per client from the context and pin config. It supplies the Retrofit instance for
     * service and the OkHttp client whose dispatcher cancelAll uses.
     */
    private val factory: RequestFactory = RequestFactory.getInstance(context, pinConfig)

    /**
     * Created on first use, so constructing ApiClient does not build the service; every later call
     * reuses the same instance.
     */
    private val service: ScmApiService by lazy { factory.scmRetrofit.create(ScmApiService::class.java) }

    /**
     * Query values are turned into strings before the call is built, and headers are sent as
     * given.
     */
    override fun sendRequest(url: String, queryParams: Map<String, Any>, listener: ResponseListener?, tag: String, parser: ErrorMessages, retries: Int, headers: Map<String, String>, checkPinning: Boolean) =
        enqueue(service.get(url, headers, factory.stringifyValues(queryParams)), listener, tag, parser, checkPinning)

    override fun postMultipart(url: String, params: Map<String, Any>, files: Map<String, File>, queryParams: Map<String, Any>, listener: ResponseListener?, tag: String, parser: ErrorMessages, retries: Int, headers: Map<String, String>, checkPinning: Boolean) {
        // File parts are built first; an empty files map gives no parts.
        val fileParts = factory.buildFileParts(files)
        val query = factory.stringifyValues(queryParams)
        val fields = factory.stringifyValues(params)
        // With no parts, the string fields go through service.post as a plain map. Otherwise each
        // field value is wrapped by createTextBody, so fields and files travel together in one
        // multipart request.
        val call = if (fileParts.isEmpty()) {
            service.post(url, headers, query, fields)
        } else {
            service.postMultipart(url, headers, query, fields.mapValues { factory.createTextBody(it.value) }, fileParts)
        }
        enqueue(call, listener, tag, parser, checkPinning)
    }

    override fun uploadMultipart(url: String, params: Map<String, Any>, files: Map<String, File>, queryParams: Map<String, Any>, listener: ResponseListener?, tag: String, parser: ErrorMessages, retries: Int, headers: Map<String, String>, checkPinning: Boolean) =
        postMultipart(url, params, files, queryParams, listener, tag, parser, retries, headers, checkPinning)

    override fun putMultipart(url: String, params: Map<String, Any>, files: Map<String, File>, queryParams: Map<String, Any>, listener: ResponseListener?, tag: String, parser: ErrorMessages, retries: Int, headers: Map<String, String>, checkPinning: Boolean) {
        val fileParts = factory.buildFileParts(files)
        val query = factory.stringifyValues(queryParams)
        val fields = factory.stringifyValues(params)
        val call = if (fileParts.isEmpty()) {
            // Mirrors the POST choice: no parts means the plain put, otherwise the fields become
            // text bodies beside the files.
            service.put(url, headers, query, fields)
        } else {
            service.putMultipart(url, headers, query, fields.mapValues { factory.createTextBody(it.value) }, fileParts)
        }
        enqueue(call, listener, tag, parser, checkPinning)
    }

    /**
     * Cancels every queued and running call on the client's dispatcher, whatever its tag. Reading
     * clientLazy.value creates the client if it does not exist yet.
     */
    override fun cancelAll() = factory.clientLazy.value.dispatcher.cancelAll()

    /**
     * enqueue returns at once. By Retrofit's Android default, the wrapper gets the response or
     * failure on the main thread.
     */
    private fun enqueue(call: Call<ResponseBody>, listener: ResponseListener?, tag: String, parser: ErrorMessages, checkPinning: Boolean) =
        call.enqueue(RetrofitResponseWrapper(parser, listener, tag, pinConfig, checkPinning))
}
