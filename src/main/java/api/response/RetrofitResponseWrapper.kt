/*
 * Turns the outcome of one Retrofit call into an ApiResult and hands it to a ResponseListener
 * under the given requestId. handleResponse sends 5xx statuses, and responses whose server
 * certificates match no configured pin, to handleFailure. Every other response body is read and
 * converted on the IO dispatcher, and the result is delivered on Main. handleFailure maps each
 * exception type to a Failure with a numeric code and a message from messageProvider or a fixed
 * fallback, then calls the listener directly.
 */
package api.response

import com.pelnelio.scmretrofit.RequestCallback
import messages.ErrorMessages
import result.ApiResult
import app.net.PinConfig
import com.pelnelio.scmdataprovider.exception.CertificateExpireException
import com.pelnelio.scmdataprovider.exception.ServerException
import com.pelnelio.scmretrofit.NoNetworkAvalibleException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import network.ResponseListener
import okhttp3.CertificatePinner
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * checkPinning has effect only when pinConfig is non-null. requestId is the tag, and it is also
 * the key passed with every listener call.
 */
class RetrofitResponseWrapper(private val messageProvider: ErrorMessages?, private val callback: ResponseListener?, private val requestId: String, private val pinConfig: PinConfig?, private val checkPinning: Boolean) : RequestCallback() {

    override fun requestTag(): String {
        return requestId
    }

    override fun handleResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Any status from 500 to 599, such as 503, becomes a ServerException carrying that status
        // and the error body text, or an empty string when there is none. This check runs before
        // any pin check.
        if (response.raw().code in 500..599 ) {
            handleFailure(call, ServerException(response.raw().code, response.errorBody()?.string() ?: ""))
        } else
        if (checkPinning && pinConfig != null) {
            // With no TLS handshake recorded, no pins are compared and the response is delivered
            // as usual.
            if (response.raw().handshake != null) {
                // Stays true when none of the peer certificates matches a configured pin
                var isPinMatch = true
                for (certificate in response.raw().handshake!!.peerCertificates) {
                    // CertificatePinner.pin yields a "sha256/" plus base64 hash of the
                    // certificate's public key. A match on any single peer certificate is enough
                    // to accept the response.
                    if (pinConfig.pins.contains(CertificatePinner.pin(certificate))) {
                        isPinMatch = false
                        break
                    }
                }
                if (isPinMatch) {
                    handleFailure(call, CertificateExpireException(106, ""))
                    // The return stops the response from also being delivered as a normal result
                    // after the failure.
                    return
                }

                // The body is read and converted off the main thread, and only the listener call
                // runs on Main. GlobalScope ties this work to no lifecycle.
                GlobalScope.launch(Dispatchers.Main) {
                    val result = async(Dispatchers.IO) {
                        getResult(messageProvider, response, requestId)
                    }
                    callback?.onResponse(requestId, result.await()!!)
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    val result = async(Dispatchers.IO) {
                        getResult(messageProvider, response, requestId)
                    }
                    callback?.onResponse(requestId, result.await()!!)
                }
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                val result = async(Dispatchers.IO) {
                    getResult(messageProvider, response, requestId)
                }
                callback?.onResponse(requestId, result.await()!!)
            }
        }
    }

    /**
     * Successful and error bodies both go through toApiResult with the HTTP status code. When
     * messageProvider is null, the result is Failure(""). ResponseBody.string reads the body
     * fully, so each body is read only once.
     */
    private fun getResult(messageProvider: ErrorMessages?, response: Response<ResponseBody>?, requestId: String): ApiResult<*>? {

        var responseString = ""
        return if(response != null) {
            if (response.isSuccessful()) {
                responseString = response.body()?.string() ?: ""
                messageProvider?.toApiResult(responseString, requestId, response.raw().code) ?: ApiResult.Failure("")
            } else {
                responseString = response.errorBody()?.string() ?: ""
                messageProvider?.toApiResult(responseString, requestId, response.raw().code) ?: ApiResult.Failure("")
            }
        } else {
            ApiResult.Failure(messageProvider?.defaultMessage() ?: "")
        }
    }

    /**
     * The listener is called synchronously on whichever thread calls this, unlike the coroutine
     * delivery in handleResponse.
     */
    override fun handleFailure(call: Call<ResponseBody>, e: Throwable?) {

        val result: ApiResult<*> = when (e) {
            is NoNetworkAvalibleException -> ApiResult.Failure(messageProvider?.noNetworkMessage() ?: "Some error occurred.").apply {
                this.code = 105
            }

            is ServerException -> ApiResult.Failure(messageProvider?.serverMessage(e.code)
                ?: "Some error occurred.").apply {
                this.code = 101
            }

            is ConnectException, is UnknownHostException -> ApiResult.Failure(messageProvider?.networkMessage()
                ?: "Some error occurred.").apply {
                this.code = 102
            }

            is SocketTimeoutException -> ApiResult.Failure(messageProvider?.timeoutMessage()
                ?: "Some error occurred.").apply {
                this.code = 103
            }

            is CertificateExpireException -> ApiResult.Failure("Please update your App.").apply {
                this.code = 106
            }

            else -> {

                // A null or unmatched exception lands here. A cancelled call gets code 107, and
                // any other gets 101, both with the network message.
                if (call.isCanceled) {
                    ApiResult.Failure(messageProvider?.networkMessage()
                        ?: "Some error occurred.").apply {
                        this.code = 107
                    }
                } else {
                    ApiResult.Failure(messageProvider?.networkMessage()
                        ?: "Some error occurred.").apply {
                        this.code = 101
                    }
                }
            }
        }

        callback?.onResponse(requestId, result)
    }

}
