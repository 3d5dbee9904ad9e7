/*
 * A request class for start-up data whose only difference from ApiRequest is the parser it
 * creates.
 */
package api

import api.request.ApiRequest
import api.response2.ApiResponseParser
import network.ResponseListener

/** Start-up requests (id, site status, master data, config lists); api.response2's parser reads them. */
class ResponseApiClient(client: ResponseListener) : ApiRequest(client) {
    /**
     * Returns a new api.response2 parser on every call, so no parser state is shared between
     * calls.
     */
    override fun createHandler(): app.network.ApiResponseParser = ApiResponseParser()
}
