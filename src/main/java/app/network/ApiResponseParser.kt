/*
 * Turns HTTP response bodies into ApiResult values and supplies the user-facing error texts
 * required by ErrorMessages. Callers pass the body, the HTTP status and a parsable lambda. One of
 * three envelope parsers checks the status range, walks one JSON envelope shape, and either hands
 * the inner payload text to the lambda or builds a Failure. Failures come from buildError, which
 * picks a text by HTTP code that the body's status.message can override, or from getErrorMessage,
 * which maps 101, 102 and 103 to resource strings with English fallbacks. Tag-based parsing runs
 * through a chain of open methods that ends in buildError.
 */
package app.network

import app.util.isBlank
import app.util.isNotBlank
import com.pelnelio.ugi.R
import messages.ErrorMessages
import result.ApiResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import resources.ResourceStrings

/**
 * Holds no state, so each result depends only on the arguments and on the resource strings read at
 * call time.
 */
abstract class ApiResponseParser : ErrorMessages {

    /**
     * Read from resources on every access; a blank resource value falls back to the English text.
     */
    override val noInternetMessage: String
        get() {

            val thisString = ResourceStrings.getString(R.string.ML_Msg_InternetConnection)
            return if (thisString.isNotBlank()) thisString else "Seems like there is a problem with your internet connection. Check your network and try again."
        }

    /**
     * Same lookup-then-fallback pattern as noInternetMessage, for the service-unavailable text.
     */
    override fun serviceUnavailableMessage(errorCode: Int): String {

        val thisString = ResourceStrings.getString(R.string.Common_Service_Unavailable)
        return if (thisString.isNotBlank()) thisString else "We apologize for the inconvenience but the service is currently unavailable, please try again later."

    }

    override val timeoutMessage: String
        get() {

            val thisString = ResourceStrings.getString(R.string.ML_Msg_RequestTimeOut)
            return if (thisString.isNotBlank()) thisString else "You request is taking too much time, please try after again later."

        }


    /**
     * 101 and any unknown code give the service-unavailable text, 102 the connection text and 103
     * the timeout text. The envelope parsers pass the HTTP status here, so a 2xx call such as 200
     * takes the else branch and shows the service-unavailable text.
     */
    fun getErrorMessage(errorCode:Int):String{
        var errorMessage:String
        when(errorCode){
            101->{errorMessage=serviceUnavailableMessage()
            }
            102->{
                errorMessage=ResourceStrings.getString(R.string.ML_Msg_InternetConnection)
                // The double negation applies the fallback when the resource string is blank,
                // matching the noInternetMessage getter.
                if (!errorMessage.isNotBlank())
                    errorMessage="Seems like there is a problem with your internet connection. Check your network and try again."
            }
            103->{
                errorMessage=ResourceStrings.getString(R.string.ML_Msg_RequestTimeOut)
                if (!errorMessage.isNotBlank())
                    errorMessage="You request is taking too much time, please try after again later."
            }
            else->{
                errorMessage=serviceUnavailableMessage()
            }
        }
        return errorMessage
    }


    /**
     * Only 2xx bodies are inspected, in this order: the status.error flag, then a data key, then a
     * result key gated by responsestatus, and otherwise the lambda gets "{}". An Exception from
     * malformed JSON or from parsable itself becomes buildError with the HTTP code instead of
     * escaping.
     */
    fun <T> parseResponse(responseString: String, statusCode: Int, parsable: (String) -> ApiResult<T>): ApiResult<T> {
        return if (statusCode in 200..299) {
            try {
                val json = JSONObject(responseString)
                val status = json.optJSONObject("status")
                // Only a status object with error true takes this branch. The code comes from
                // status.code, or is 0 when status.code is missing, and buildError maps 0 to its
                // generic text.
                if (status?.optBoolean("error") == true) {
                    buildError(status?.optInt("code") ?: 0, responseString)
                } else if (json.has("data")) {
                    // optString gives the data value as text, so an object or array reaches
                    // parsable in its JSON form.
                    val temp = JSONObject(responseString).optString("data")
                    parsable(temp)
                } else if (json.has("result")) {
                    val responseStatus = json.optString("responsestatus")
                    // optString turns a numeric 1 into "1", so both 1 and "1" pass this check.
                    if (responseStatus.equals("1", true)) {
                        val temp = JSONObject(responseString).optString("result")
                        parsable(temp)
                    } else {
                        val message = json.optJSONObject("result")?.optString("Message")
                        // A non-blank result.Message becomes a Failure with code 0. Otherwise
                        // buildError gets a body that is not JSON, so extractMessage keeps its
                        // default and code 0 yields the service-unavailable text.
                        if (!message.isNullOrBlank()) ApiResult.Failure(message).apply { code = 0 } else buildError(0, "Some Error Occurred")
                    }
                } else {
                    // A 2xx envelope with neither data nor result still reaches the lambda, with
                    // an empty object, so parsable decides whether that counts as success.
                    parsable("{}")
                }
            } catch (e: Exception) {
                buildError(statusCode, responseString)
            }
        } else {
            // Non-2xx example: 404 gives "The requested resource was not found." unless the body
            // carries status.message.
            buildError(statusCode, responseString)
        }
    }


    /**
     * Reads a deeper envelope: status_code in the body, then responsestatus, then result (an
     * object or the first element of an array), whose Status field picks the outcome. An HTTP
     * status outside 2xx skips all this, and any exception inside yields
     * getErrorMessage(statusCode) with the HTTP code.
     */
    fun <T> parseDataResponse(responseString: String, statusCode: Int, parsable: (String) -> ApiResult<T>): ApiResult<T> {
        if (statusCode in 200..299) {
            return try {
                val jsonObject = JSONObject(responseString)

                // The body's own status_code, not the HTTP one, chooses the branch. A missing
                // status_code reads as 0 and falls to the last else.
                val statusCodeInJson = jsonObject.optInt("status_code", 0)

                if (statusCodeInJson == 200) {
                    // optInt coerces, so 1 and "1" both pass. An absent responsestatus gives -1
                    // and goes to the error branch.
                    if (jsonObject.has("responsestatus") && jsonObject.optInt("responsestatus", -1) == 1) {
                        if (jsonObject.has("result")) {
                            val resultObject = jsonObject.getString("result")
                            // The result text is tokenized only to learn its JSON type; the object
                            // used comes from optJSONObject or from the array's first element. An
                            // empty array or a scalar leaves resultJson null, which ends in the
                            // generic Failure.
                            val resultTokener = JSONTokener(resultObject).nextValue()
                            val resultJson = if (resultTokener is JSONObject) {
                                jsonObject.optJSONObject("result")
                            } else if (resultTokener is JSONArray && resultTokener.length() > 0) {
                                // getJSONObject(0) throws when the first element is not an object,
                                // and the outer catch turns that into getErrorMessage(statusCode).
                                jsonObject.optJSONArray("result").getJSONObject(0)
                            } else
                                null


                            // Status 1 means success. With a non-blank Data, parsable sees the
                            // Data value; without one, it sees the whole result text.
                            if(resultJson != null && resultJson.has("Status") && resultJson.optInt("Status") == 1) {
                                if (resultJson.has("Data") && resultJson.optString("Data").isNotBlank()) {
                                    // Data is tokenized to tell an object or array from a scalar.
                                    // When Data is a string holding JSON, the string itself is
                                    // passed, so a Data of "{\"id\":1}" gives parsable {"id":1}.
                                    // Numbers, booleans and plain text go through as their text.
                                    val dataTokener = JSONTokener(resultJson.getString("Data")).nextValue()
                                    parsable(
                                            if (dataTokener is JSONObject) {
                                                if (resultJson.get("Data") is String)
                                                    resultJson.optString("Data")
                                                else
                                                resultJson.optJSONObject("Data").toString()
                                            } else if (dataTokener is JSONArray) {
                                                if (resultJson.get("Data") is String)
                                                    resultJson.optString("Data")
                                                else
                                                resultJson.optJSONArray("Data").toString()
                                            } else
                                                resultJson.optString("Data")
                                        )
                                        .apply {
                                            // code is set before the let, so the HTTP code stays
                                            // on a Success and on a Failure passed through
                                            // unchanged.
                                            code = statusCode
                                        }
                                        .let {
                                            // a generic failure is replaced by a new failure carrying the server's message
                                            if (it is ApiResult.Success<T>) {
                                                it
                                            } else if ((it as ApiResult.Failure).message.isNotBlank() && it.message.equals("Some Error Occurred", ignoreCase = true) && resultJson.optString("Message").isNotBlank()) {
                                                val exceptionMessage = resultJson.optString("Message")
                                                ApiResult.Failure(exceptionMessage)
                                            } else {
                                                it
                                            }
                                        }
                                } else {
                                    // This passes the raw result text, so for an array result the
                                    // whole array reaches parsable, not just its first element.
                                    parsable(
                                            jsonObject.optString("result")
                                    ).apply {
                                        code = statusCode
                                        // status carries the server's Status value to the caller,
                                        // and a Failure's message is replaced by result.Message
                                        // when that is non-blank.
                                        status = resultJson.optInt("Status")
                                        if (this is ApiResult.Success<T>) {
                                            val message = resultJson.optString("Message")
                                        } else if (this is ApiResult.Failure) {
                                            if (resultJson.optString("Message").isNotBlank()) {
                                                val exceptionMessage = resultJson.optString("Message")
                                                this.message = exceptionMessage
                                            }
                                        }
                                    }
                                }
                            }
                            else if(resultJson != null && resultJson.has("Status") && (resultJson.optInt("Status") == 0 || resultJson.optInt("Status") == 2)) {//0 for Failure || 2 for Failure with msg
                                // Status 2 with a non-empty Data uses Data as the failure text.
                                // Status 0, or 2 without Data, uses Message, which may be empty.
                                if(resultJson.has("Data") && resultJson.optInt("Status") == 2 && (resultJson.optString("Data").length>0)){
                                    ApiResult.Failure(resultJson.optString("Data")).apply { code = statusCode }
                                }
                                else {
                                    val message = resultJson.optString("Message")
                                    ApiResult.Failure(message).apply { code = statusCode }
                                }

                            }
                            else if (resultJson != null) {
                                // Any other Status, or none, lets parsable try the result object
                                // itself. If parsable throws, parsedResult stays null and the !!
                                // throws, which the outer catch turns into
                                // getErrorMessage(statusCode).
                                var parsedResult: ApiResult<T>? = null
                                try {
                                    parsedResult = parsable(resultJson.toString())
                                } catch (e: Exception) {

                                }
                                parsedResult!!.apply {
                                    code = statusCode
                                    if (this is ApiResult.Success<T>) {
                                        val message = resultJson.optString("Message")
                                    }
                                }
                            }
                            else {
                                // resultJson is null here because result was a scalar, an empty
                                // array, or not readable as an object by optJSONObject.
                                ApiResult.Failure("Some Error Occurred").apply { code = statusCode }
                            }
                        } else {
                            // Reached when status_code is 200 and responsestatus is 1 but there is
                            // no result key.
                            ApiResult.Failure("Some Error Occurred").apply { code = statusCode }
                        }
                    }
                    else{
                        (if (jsonObject.has("error")) {
                            // When responsestatus is missing or not 1, the text comes from
                            // error.Message, else from result.Message; a key that is present but
                            // not an object gives the generic text.
                            val errorObject = jsonObject.optJSONObject("error")
                            errorObject?.let {
                                ApiResult.Failure(errorObject.optString("Message"))
                            } ?: ApiResult.Failure("Some Error Occurred")
                        } else if(jsonObject.has("result")) {
                            val resultObject = jsonObject.optJSONObject("result")
                            resultObject?.let {
                                ApiResult.Failure(resultObject.optString("Message"))
                            } ?: ApiResult.Failure("Some Error Occurred")
                        } else {
                            ApiResult.Failure("Some Error Occurred")
                        }).apply {
                            code = statusCode
                        }
                    }
                } else if (statusCodeInJson in 400..499) {
                    (if (jsonObject.has("error")) {
                        val errorObject = jsonObject.optJSONObject("error")
                        errorObject?.let {
                            ApiResult.Failure(errorObject.optString("Message"))
                        } ?: ApiResult.Failure("Some Error Occurred")
                    } else {
                        // The HTTP code passed here is always 2xx, so getErrorMessage returns the
                        // service-unavailable text rather than one tied to the body's 4xx code.
                        val message = getErrorMessage(statusCode)
                        ApiResult.Failure(message)
                    })
                            .apply { code = statusCode } as ApiResult<T>
                } else {
                    // Covers every other status_code, including a missing one read as 0.
                    ApiResult.Failure(getErrorMessage(statusCode)).apply { code = statusCode }
                }
            } catch (e: Exception) {
                ApiResult.Failure(getErrorMessage(statusCode)).apply { code = statusCode }
            }
        }
        // Reached only for an HTTP status outside 200..299; the body is not read.
        return ApiResult.Failure("Some Error Occurred").apply { code = statusCode }
    }


    /**
     * Same layout as parseDataResponse, but it uses the keys StatusCode and Result and reads no
     * Status or Data level.
     */
    fun <T> parseStatusCodeResponse(responseString: String, statusCode: Int, parsable: (String) -> ApiResult<T>): ApiResult<T> {
        if (statusCode in 200..299) {
            return try {
                val jsonObject = JSONObject(responseString)
                val statusCodeInJson = jsonObject.optInt("StatusCode", 0)
                if (statusCodeInJson == 200) {
                    if (jsonObject.has("Result")) {
                        // optJSONObject returns null for a Result that is not an object, and
                        // Kotlin's toString on null gives "null", so parsable then receives the
                        // text "null".
                        val resultObject = jsonObject.optJSONObject("Result").toString()
                        parsable(resultObject)
                    } else {
                        ApiResult.Failure("Some Error Occurred")
                    }
                } else if (statusCodeInJson in 400..499) {
                    (if (jsonObject.has("error")) {
                        val errorObject = jsonObject.optJSONObject("error")
                        errorObject?.let {
                            ApiResult.Failure(errorObject.optString("Message"))
                        } ?: ApiResult.Failure("Some Error Occurred")
                    } else {
                        val message = getErrorMessage(statusCode)
                        ApiResult.Failure(message)
                    })
                            .apply { code = statusCode } as ApiResult<T>
                } else {
                    ApiResult.Failure(getErrorMessage(statusCode)).apply { code = statusCode }
                }
            } catch (e: Exception) {
                ApiResult.Failure(getErrorMessage(statusCode)).apply { code = statusCode }
            }
        }
        return ApiResult.Failure("Some Error Occurred").apply { code = statusCode }
    }

    /**
     * Returns the body's status.message when it is present and not blank, and the default
     * otherwise; a body that is not JSON keeps the default.
     */
    fun extractMessage(responseString: String, defaultMessage: String): String {
        var message = defaultMessage
        try {
            val jsonObject = JSONObject(responseString)
            val statusObject = jsonObject.optJSONObject("status")
            val statusMessage = statusObject?.optString("message")
            if (!statusMessage.isBlank())
                message = statusMessage!!
        } catch (e: Exception) {
        }
        return message
    }

    /**
     * Picks a default text per HTTP code, which the body's status.message overrides. code always
     * equals the given statusCode, including 0 from parseResponse.
     */
    fun buildError(statusCode: Int, responseString: String): ApiResult.Failure {
        return when (statusCode) {
            400 -> ApiResult.Failure(extractMessage(responseString, "The request was invalid"))
            401 -> ApiResult.Failure(extractMessage(responseString, "The request did not include an authentication token or the authentication token was expired."))
            403 -> ApiResult.Failure(extractMessage(responseString, "The client did not have permission to access the requested resource."))
            404 -> ApiResult.Failure(extractMessage(responseString, "The requested resource was not found."))
            405 -> ApiResult.Failure(extractMessage(responseString, "The HTTP method in the request was not supported by the resource"))
            409 -> ApiResult.Failure(extractMessage(responseString, "The request could not be completed due to a conflict"))
            500 -> ApiResult.Failure(extractMessage(responseString, "The request was not completed due to an internal error on the server side"))
            503 -> ApiResult.Failure(extractMessage(responseString, "The server was unavailable"))
            else -> ApiResult.Failure(extractMessage(responseString, "We apologize for the inconvenience but the service is currently unavailable, please try again later."))
        }.apply { code = statusCode }
    }

    /**
     * Unlike the other parsers it has no try, so a body that is not a JSON object throws
     * JSONException to the caller. A missing StatusCode defaults to 101.
     */
    fun parseMessageResponse(responseString: String): ApiResult<String> {
        val wholedata = JSONObject(responseString)
        val statusCode = wholedata.optInt("StatusCode", 101)
        // Status 1 gives a Success whose value is Message, which may be empty.
        val result = if (wholedata.optInt("Status") == 1) {
            ApiResult.Success(wholedata.optString("Message"))
        } else if (wholedata.optString("Message").isNotBlank()) {
            ApiResult.Failure(wholedata.optString("Message"))
        } else {
            ApiResult.Failure("Some Error Occurred")
        }
        result.code = statusCode
        result.status = wholedata.optInt("Status")
        // optString returns "" for a missing Data, so dataValue then becomes optInt's fallback 0.
        // Only a Data that reads as "null" leaves dataValue unset. Example: a Data of "5" gives 5.
        if (wholedata.optString("Data") != "null") {
            result.dataValue = wholedata.optInt("Data")
        }
        return result
    }


    /** parseMessageResponse, under the name the parsers' function references use. */
    open fun parseResponseWithSuccessFailed(responseString: String): ApiResult<Any> = parseMessageResponse(responseString)

    /** The same, under the name account's and sap's parsers call. */
    open fun parseWholeResponse(responseString: String): ApiResult<Any> = parseMessageResponse(responseString)

    /**
     * The same literal as the hard-coded generic failures, which parseDataResponse compares
     * messages against.
     */
    override val defaultErrorMessage: String
        get() = "Some Error Occurred"

    /**
     * The result of a response body for its request tag. Each parser implements this under one of
     * the names below (each by default hands on to the next); a tag no parser knows gives the
     * error built from the HTTP code and the body.
     */
    override fun toApiResult(response: String, tag: String, statusCode: Int): ApiResult<*> = parseResponse(response, tag, statusCode)
    /**
     * This overload takes a tag, while the generic parseResponse takes a lambda, so calls are told
     * apart by their argument types.
     */
    @Throws(JSONException::class)
    open fun parseResponse(response: String, tag: String, statusCode: Int): ApiResult<Any> = parse(response, tag, statusCode)
    @Throws(JSONException::class)
    open fun parse(response: String, tag: String, statusCode: Int): ApiResult<Any> = parseApiResponse(response, tag, statusCode)
    @Throws(JSONException::class)
    open fun parseApiResponse(response: String, tag: String, statusCode: Int): ApiResult<Any> = parseResponseForTag(response, tag, statusCode)
    @Throws(JSONException::class)
    open fun parseResponseForTag(response: String, tag: String, statusCode: Int): ApiResult<Any> = parseTaggedResponse(response, tag, statusCode)
    @Throws(JSONException::class)
    open fun parseTaggedResponse(response: String, tag: String, statusCode: Int): ApiResult<Any> = parseByRequestTag(response, tag, statusCode)
    @Throws(JSONException::class)
    open fun parseByRequestTag(response: String, tag: String, statusCode: Int): ApiResult<Any> = parseByTag(response, tag, statusCode)
    @Throws(JSONException::class)
    open fun parseByTag(response: String, tag: String, statusCode: Int): ApiResult<Any> = buildRequest(response, tag, statusCode)
    /**
     * End of the chain when nothing overrides it. For example, an unknown tag with HTTP 200 gives
     * buildError(200, response), whose else branch yields the service-unavailable text unless
     * status.message is set, with code 200.
     */
    @Throws(JSONException::class)
    open fun buildRequest(response: String, tag: String, statusCode: Int): ApiResult<Any> = buildError(statusCode, response)

}
