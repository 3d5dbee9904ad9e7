/*
 * The four send methods differ in request shape but share one reply path through parser and
 * listener under tag, and cancelAll stops them all. The nested object lets Java call postMultipart
 * with Kotlin-style defaults chosen by a bit mask.
 */
package network

import messages.ErrorMessages
import java.io.File

/**
 * Sends requests: the answer (or failure) goes through parser and reaches listener under tag.
 * Fields go as a form, or as a multipart form when files go with them; queryParams are added to
 * the URL. retries is taken for the callers' sake; each request is sent once.
 */
interface RequestSender {
    fun postMultipart(url: String, params: Map<String, Any>, files: Map<String, File>, queryParams: Map<String, Any>, listener: ResponseListener?, tag: String, parser: ErrorMessages, retries: Int, headers: Map<String, String>, checkPinning: Boolean)

    fun uploadMultipart(url: String, params: Map<String, Any>, files: Map<String, File>, queryParams: Map<String, Any>, listener: ResponseListener?, tag: String, parser: ErrorMessages, retries: Int, headers: Map<String, String>, checkPinning: Boolean)

    fun putMultipart(url: String, params: Map<String, Any>, files: Map<String, File>, queryParams: Map<String, Any>, listener: ResponseListener?, tag: String, parser: ErrorMessages, retries: Int, headers: Map<String, String>, checkPinning: Boolean)

    fun sendRequest(url: String, queryParams: Map<String, Any>, listener: ResponseListener?, tag: String, parser: ErrorMessages, retries: Int, headers: Map<String, String>, checkPinning: Boolean)

    /** Cancels every request in flight. */
    fun cancelAll()

    /**
     * postMultipart with Kotlin's default arguments, as Java callers call it: bit 2 of mask leaves
     * files empty, bit 3 queryParams, bit 7 retries 1, bit 8 headers empty, bit 9 checkPinning off.
     */
    object RequestSenderDefaults {
        @JvmStatic
        fun sendRequest(sender: RequestSender, url: String, params: Map<String, Any>?, files: Map<String, File>?, queryParams: Map<String, Any>?, listener: ResponseListener?, tag: String, parser: ErrorMessages, retries: Int, headers: Map<String, String>?, checkPinning: Boolean, mask: Int, marker: Any?) =
            sender.postMultipart(url, params!!, if (mask and 4 != 0) emptyMap() else files!!, if (mask and 8 != 0) emptyMap() else queryParams!!, listener, tag, parser, if (mask and 128 != 0) 1 else retries, if (mask and 256 != 0) emptyMap() else headers!!, if (mask and 512 != 0) false else checkPinning)

        @JvmStatic
        fun send(sender: RequestSender, url: String, params: Map<String, Any>?, files: Map<String, File>?, queryParams: Map<String, Any>?, listener: ResponseListener?, tag: String, parser: ErrorMessages, retries: Int, headers: Map<String, String>?, checkPinning: Boolean, mask: Int, marker: Any?) =
            sendRequest(sender, url, params, files, queryParams, listener, tag, parser, retries, headers, checkPinning, mask, marker)
    }
}
