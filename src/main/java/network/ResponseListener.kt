/*
 * A single callback. The tag lets one listener tell apart replies to several requests.
 */
package network

import result.ApiResult

/** Receives the result of a request, with the tag the request was sent under. */
interface ResponseListener {
    fun onResponse(tag: String, result: ApiResult<*>)
}
