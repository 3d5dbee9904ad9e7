/*
 * Implementers supply three message properties, a service-unavailable message by error code and
 * the body parser. Every other method is a default that returns one of those.
 */
package messages

import result.ApiResult

/**
 * What the network layer asks a response parser: the result of a response body for a request tag,
 * and the texts of the failures it reports. The second names (toApiResult, noNetworkMessage,
 * networkMessage, serverMessage, timeoutMessage(), defaultMessage) are the ones the Retrofit
 * callback uses.
 */
interface ErrorMessages {
    val noInternetMessage: String
    val timeoutMessage: String
    val defaultErrorMessage: String

    /**
     * errorCode defaults to 0 for Kotlin callers; serverMessage passes its own code through.
     */
    fun serviceUnavailableMessage(errorCode: Int = 0): String

    fun toApiResult(response: String, tag: String, statusCode: Int): ApiResult<*>

    fun defaultMessage(): String = defaultErrorMessage

    fun noNetworkMessage(): String = noInternetMessage

    /**
     * networkMessage and noNetworkMessage both return the same noInternetMessage.
     */
    fun networkMessage(): String = noInternetMessage

    fun serverMessage(errorCode: Int): String = serviceUnavailableMessage(errorCode)

    fun timeoutMessage(): String = timeoutMessage
}
