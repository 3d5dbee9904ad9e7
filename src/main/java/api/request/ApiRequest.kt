/*
 * Turns a caller's request into a call on the app-wide API client, adding Basic authorization and
 * SourceType headers chosen from the login state and the tag. The typed entry points (get, post,
 * upload and their aliases) all lead into send. send either calls dispatch at once or, for a
 * logged-out user, first posts a GetId request and calls dispatch from that request's callback
 * after storing the returned tokens. dispatch picks the client method by requestType and, for
 * multipart types, flattens the body through encodeQuery, which can replace it with a single
 * encrypted field. The companion exposes the Kotlin default arguments to Java callers through a
 * bit mask.
 */
package api.request

import android.util.Base64
import android.util.Log
import api.response2.ApiResponseParser as ApiResponseParserV2
import app.model3.StringTriple
import app.network.ApiResponseParser
import app.util.SessionManager
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.data.SecureConstant
import logging.ErrorLogger
import network.ResponseListener
import result.ApiResult
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Subclasses supply the response parser by overriding one of the open members below. dispatch
 * hands the network layer clientValue, an AuthErrorHandler made from this request, rather than
 * client.
 */
abstract class ApiRequest(@JvmField val client: ResponseListener) {
    /**
     * Built on first access, when dispatch passes it to the client, and then reused for every
     * later request from this object; lazy's default mode makes the first build synchronized
     * across threads.
     */
    private val handlerLazy: Lazy<ApiResponseParser> = lazy { createHandler() }
    val handler: ApiResponseParser get() = handlerLazy.value
    /**
     * Likewise created once per request object and shared by every dispatch that asks for a
     * listener.
     */
    private val clientLazy: Lazy<ResponseListener> = lazy { AuthErrorHandler(this) }
    val clientValue: ResponseListener get() = clientLazy.value
    /** The parser of this client's responses; each client overrides one of these names. */
    open fun createHandler(): ApiResponseParser = parser
    open val parser: ApiResponseParser get() = responseParser
    open val responseParser: ApiResponseParser get() = createParser()
    /**
     * The chain createHandler, parser, responseParser, createParser ends here, so a subclass that
     * overrides none of them throws when handler is first read. A Lazy keeps no value after its
     * initializer throws, so each later read tries again.
     */
    open fun createParser(): ApiResponseParser = throw UnsupportedOperationException("no response parser")

    /**
     * Returns the body fields for a multipart call. With encrypt false it is a copy with trimmed
     * keys; with encrypt true it is a two-entry map whose EncQuery holds the Base64 of the
     * encrypted URL-encoded query string. A null params map counts as empty.
     */
    fun encodeQuery(params: Map<String, Any>?, encrypt: Boolean): Map<String, Any> {
        val paramsLocal = params ?: emptyMap()
        val trimmed = HashMap<String, Any>()
        // Keys that become equal after trimming collapse into one entry, and which value survives
        // depends on the input map's iteration order.
        for ((k, v) in paramsLocal) {
            trimmed[k.trim()] = v
        }
        if (!encrypt) {
            for ((key, value) in trimmed) {
                // Values under cvv or SecurityCode, matched ignoring case, are replaced by their
                // string form; all other values, including nulls let through by makeRequest's
                // cast, stay as they were. Replacing the values of existing keys does not change
                // the map's structure, so writing during this loop is allowed.
                if (key.equals("cvv", true) || key.equals("SecurityCode", true)) {
                    trimmed[key] = value.toString()
                } else {
                    trimmed[key] = value
                }
            }
            return trimmed
        }
        // Sorting by key in String natural order fixes the pair order, so the same params always
        // give the same query text. Example: {" b ": 2, "a": "x y"} trims to b and a and becomes
        // a=x+y&b=2, since URLEncoder writes a space as +.
        val sorted = trimmed.toSortedMap()
        val sb = StringBuffer()
        for ((key, value) in sorted) {
            try {
                // A null value encodes as the empty string, so it is sent as key= with nothing
                // after it.
                val encodedValue = when (value) {
                    is String -> URLEncoder.encode(value, "UTF-8")
                    else -> URLEncoder.encode(value?.toString() ?: "", "UTF-8")
                }
                sb.append("$key=")
                sb.append("$encodedValue&")
            } catch (e: UnsupportedEncodingException) {
                ErrorLogger.log(e)
            }
        }
        // Drops the trailing & left by the last pair; with no pairs the string stays empty.
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.length - 1)
        }
        var plainText = sb.toString()
        try {
            // The cipher transformation, the key algorithm and the key text all come from
            // SecureConstant; the UTF-8 bytes of the key text form the key.
            val encKey = SecureConstant.instance.edk
            val cipher = Cipher.getInstance(SecureConstant.instance.alpAdd)
            val keyBytes = encKey.toByteArray(Charset.forName("UTF-8"))
            val keySpec = SecretKeySpec(keyBytes, SecureConstant.instance.ae)
            // The key bytes also serve as the IV.
            val ivSpec = IvParameterSpec(keyBytes)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
            val inputBytes = plainText.toByteArray(Charset.forName("UTF-8"))
            val encryptedBytes = cipher.doFinal(inputBytes)
            plainText = Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        // The field names from params are not sent as separate fields; only encType A and the
        // single EncQuery value are.
        return mapOf("encType" to "A", "EncQuery" to plainText)
    }

    /**
     * Sends one request on the shared client with its headers worked out here. It does not run the
     * GetId step, so send is the entry point for logged-out users. Every GlobalAccess.instance!!
     * here throws if the instance is not set.
     */
    fun dispatch(
        api: String,
        tag: String,
        params: Map<String, Any>,
        queryParams: Map<String, Any>,
        files: Map<String, File?>,
        encrypt: Boolean,
        withListener: Boolean,
        requestType: Int,
        retries: Int,
        headers: Map<String, String>,
        authorize: Boolean,
    ) {
        if (GlobalAccess.instance!!.isLoggingEnabled) {
            Log.i("Deguggging_API", "Request_API_TAG $tag")
        }
        if (GlobalAccess.instance!!.isLoggingEnabled) {
            Log.i("Deguggging_API", "Request_API_API $api")
        }
        if (GlobalAccess.instance!!.isLoggingEnabled) {
            Log.i("Deguggging_API", "Request_API_REQUEST_TYPE $requestType")
        }
        // A copy, so the caller's headers map is never written to; entries added below replace
        // caller entries of the same name.
        val mergedHeaders = HashMap<String, String>()
        if (headers.isNotEmpty()) {
            mergedHeaders.putAll(headers)
        }
        // These two-factor tags never carry the user's credentials; even when logged in they take
        // the client-id branch below.
        val excludeAuth = tag == "GetUserTwoFactorAuthentication" ||
            tag == "CreateUserTwoFactorAuthenticationToken" ||
            tag == "ResentUserTwoFactorAuthenticationToken" ||
            tag == "VerifyUserTwoFactorAuthenticationTokenAsync"
        // When logged in, SourceType 1 is set whether or not authorize is true, and only
        // Authorization depends on it. Example: user u with password p gives Basic dTpw, and
        // NO_WRAP keeps the Base64 on one line.
        if (SessionManager.isLoggedIn && !excludeAuth) {
            val userPass = SessionManager.userProfile?.userName + ":" + SessionManager.password
            val encoded = Base64.encodeToString(userPass.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            mergedHeaders["SourceType"] = "1"
            if (authorize) {
                mergedHeaders["Authorization"] = "Basic $encoded"
            }
        } else {
            // When authorize is false and this branch runs, neither SourceType nor Authorization
            // is added.
            if (authorize) {
                val cIdSecret = SessionManager.clientId + ":" + SessionManager.clientSecret
                val encoded = Base64.encodeToString(cIdSecret.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                // SourceType 4 for account validation and registration, 0 for every other tag in
                // this branch.
                if (tag == "VALIDATE_USER_ACCOUNT" || tag == "SET_CUSTOMER_REGISTRATION") {
                    mergedHeaders["SourceType"] = "4"
                } else {
                    mergedHeaders["SourceType"] = "0"
                }
                mergedHeaders["Authorization"] = "Basic $encoded"
            }
        }
        if (queryParams.size > 0) {
            if (GlobalAccess.instance!!.isLoggingEnabled) {
                Log.i("Deguggging_API", "Request_API_query_params $queryParams")
            }
        }
        // Only the caller's headers are logged, not mergedHeaders with the added Authorization;
        // any failure while logging is ignored.
        try {
            if (headers.isNotEmpty()) {
                val headersText = headers.toString()
                if (GlobalAccess.instance!!.isLoggingEnabled) {
                    Log.i("Headers", headersText)
                }
            }
        } catch (_: Exception) {
        }
        // Null file entries are dropped so the client only receives files that exist as objects.
        val filteredFiles = HashMap<String, File>()
        for ((key, value) in files) {
            if (value != null) {
                filteredFiles[key] = value
            }
        }
        // Types 2, 3 and 4 send encodeQuery's result plus files and query params through
        // postMultipart, uploadMultipart and putMultipart. Type 1 sends only the query params, so
        // params, files and encrypt are ignored, and any other value sends nothing. withListener
        // false passes a null listener. If apiClient is null the safe call skips its arguments, so
        // neither encodeQuery nor handler is evaluated.
        when (requestType) {
            2 -> GlobalAccess.instance?.apiClient?.postMultipart(
                api, encodeQuery(params, encrypt), filteredFiles, queryParams,
                if (withListener) clientValue else null, tag, handler, retries, mergedHeaders, false,
            )
            3 -> GlobalAccess.instance?.apiClient?.uploadMultipart(
                api, encodeQuery(params, encrypt), filteredFiles, queryParams,
                if (withListener) clientValue else null, tag, handler, retries, mergedHeaders, false,
            )
            // None of the wrappers in this class passes 4; only a direct dispatch call reaches
            // putMultipart.
            4 -> GlobalAccess.instance?.apiClient?.putMultipart(
                api, encodeQuery(params, encrypt), filteredFiles, queryParams,
                if (withListener) clientValue else null, tag, handler, retries, mergedHeaders, false,
            )
            1 -> GlobalAccess.instance?.apiClient?.sendRequest(
                api, queryParams, if (withListener) clientValue else null, tag, handler, retries, mergedHeaders, false,
            )
            else -> {}
        }
    }

    /**
     * Decides whether dispatch can run now or must wait for a GetId response. All parameters
     * except headersForRegistration and checkSession go on to dispatch unchanged.
     */
    fun send(
        api: String,
        tag: String,
        params: Map<String, Any> = emptyMap(),
        queryParams: Map<String, Any> = emptyMap(),
        files: Map<String, File> = emptyMap(),
        encrypt: Boolean = false,
        withListener: Boolean = true,
        requestType: Int,
        retries: Int = 1,
        headers: Map<String, String> = emptyMap(),
        authorize: Boolean = true,
        headersForRegistration: Map<String, String> = emptyMap(),
        checkSession: Boolean = false,
    ) {
        // A registration without the session check goes out directly; otherwise a logged-out user fetches an id first.
        val skipIdRequest = tag == "SET_CUSTOMER_REGISTRATION" && (tag != "SET_CUSTOMER_REGISTRATION" || !checkSession)
        // Example: a logged-out SET_CUSTOMER_REGISTRATION with checkSession false goes straight to
        // dispatch. The same tag with checkSession true, or VALIDATE_USER_ACCOUNT with either
        // flag, first posts GetId. The USERLOGIN_GETID tag goes straight through, so a GetId
        // request never starts another GetId.
        if (SessionManager.isLoggedIn || "USERLOGIN_GETID" == tag || skipIdRequest) {
            dispatch(api, tag, params, queryParams, files, encrypt, withListener, requestType, retries, headers, authorize)
        } else {
            // headersForRegistration is used only for the GetId call and never reaches dispatch.
            val merged = HashMap<String, String>()
            merged.putAll(headersForRegistration)
            if (tag == "VALIDATE_USER_ACCOUNT" || tag == "SET_CUSTOMER_REGISTRATION") {
                merged["SourceType"] = "4"
            }
            // GetId goes out as a multipart post with no body, files or query params, a single
            // try, its own tag and the second-version parser, so this object's handler is not used
            // for it.
            GlobalAccess.instance?.apiClient?.postMultipart(
                "https://customer-api.example/API/UserLogin/GetId",
                emptyMap(), emptyMap(), emptyMap(),
                object : ResponseListener {
                    override fun onResponse(url: String, result: ApiResult<*>) {
                        // Tokens and session key are saved only when the result is a Success whose
                        // data is a StringTriple; its third element is also stored as the session
                        // key.
                        if (result is ApiResult.Success<*>) {
                            val data = result.data
                            if (data is StringTriple) {
                                SessionManager.saveTokens(data)
                                SessionManager.saveSessionKey(data.third)
                            }
                        }
                        // The caller's request is dispatched whatever the GetId result; if the
                        // user is still logged out, dispatch then builds its headers in the
                        // client-id branch.
                        dispatch(api, tag, params, queryParams, files, encrypt, withListener, requestType, retries, headers, authorize)
                    }
                },
                "USERLOGIN_GETID", ApiResponseParserV2(), 1, merged, false,
            )
        }
    }

    /**
     * Sends as requestType 1 with no params or files, so only the query params travel;
     * headersForRegistration and checkSession take send's defaults.
     */
    @JvmName("sendGet")
    fun get(
        api: String,
        tag: String,
        queryParams: Map<String, Any> = emptyMap(),
        encrypt: Boolean = false,
        withListener: Boolean = true,
        retries: Int = 1,
        headers: Map<String, String> = emptyMap(),
        authorize: Boolean = true,
    ) = send(api, tag, queryParams = queryParams, encrypt = encrypt, withListener = withListener, requestType = 1, retries = retries, headers = headers, authorize = authorize)


    /**
     * Multipart post as requestType 2, the only wrapper that passes headersForRegistration and
     * checkSession on to send.
     */
    @JvmName("sendPost")
    fun post(
        api: String,
        tag: String,
        params: Map<String, Any> = emptyMap(),
        queryParams: Map<String, Any> = emptyMap(),
        files: Map<String, File> = emptyMap(),
        encrypt: Boolean = false,
        withListener: Boolean = true,
        retries: Int = 1,
        headers: Map<String, String> = emptyMap(),
        authorize: Boolean = true,
        headersForRegistration: Map<String, String> = emptyMap(),
        checkSession: Boolean = false,
    ) = send(api, tag, params, queryParams, files, encrypt, withListener, 2, retries, headers, authorize, headersForRegistration, checkSession)


    /**
     * requestType 3 through uploadMultipart; headersForRegistration and checkSession are fixed at
     * send's defaults.
     */
    @JvmName("sendUpload")
    fun upload(
        api: String,
        tag: String,
        params: Map<String, Any> = emptyMap(),
        queryParams: Map<String, Any> = emptyMap(),
        files: Map<String, File> = emptyMap(),
        encrypt: Boolean = false,
        withListener: Boolean = true,
        retries: Int = 1,
        headers: Map<String, String> = emptyMap(),
        authorize: Boolean = true,
    ) = send(api, tag, params, queryParams, files, encrypt, withListener, 3, retries, headers, authorize)

    /** post under the names Kotlin callers use (headerParams: the request's headers). */
    fun makeRequest(api: String, tag: String, params: Map<String, Any?>, queryParams: Map<String, Any> = emptyMap(), headerParams: Map<String, String> = emptyMap()) =
        @Suppress("UNCHECKED_CAST") post(api, tag, params as Map<String, Any>, queryParams, headers = headerParams)

    /**
     * Same as makeRequest with empty query params and headers; request and sendRequest below do
     * exactly the same.
     */
    fun postRequest(api: String, tag: String, params: Map<String, Any?>) = makeRequest(api, tag, params)

    fun request(api: String, tag: String, params: Map<String, Any?>) = makeRequest(api, tag, params)

    fun sendRequest(api: String, tag: String, params: Map<String, Any?>) = makeRequest(api, tag, params)

    /**
     * post, get and upload with Kotlin's default arguments, as Java callers call them (under
     * several names): bit n of mask gives argument n (counted from api) its default.
     */
    companion object {
        // Mask bits 1 and 2 (api and tag) are never read, so those two are always taken as passed.
        // An argument whose bit is clear is used as given, and a null nullable map then throws at
        // !!. Example: mask 260 = 4 + 256 gives params and headers their defaults and keeps the
        // rest. marker is never read.
        @JvmStatic
        @JvmName("post\$default")
        fun postDefault(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, headersForRegistration: Map<String, String>?, checkSession: Boolean, mask: Int, marker: Any?) =
            request.post(
                api, tag,
                if (mask and 4 != 0) emptyMap() else params!!,
                if (mask and 8 != 0) emptyMap() else queryParams!!,
                if (mask and 16 != 0) emptyMap() else files!!,
                if (mask and 32 != 0) false else encrypt,
                if (mask and 64 != 0) true else withListener,
                if (mask and 128 != 0) 1 else retries,
                if (mask and 256 != 0) emptyMap() else headers!!,
                if (mask and 512 != 0) true else authorize,
                if (mask and 1024 != 0) emptyMap() else headersForRegistration!!,
                if (mask and 2048 != 0) false else checkSession,
            )

        // Bits count from api as in post: 4 queryParams, 8 encrypt, 16 withListener, 32 retries,
        // 64 headers, 128 authorize.
        @JvmStatic
        @JvmName("get\$default")
        fun getDefault(request: ApiRequest, api: String, tag: String, queryParams: Map<String, Any>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, mask: Int, marker: Any?) =
            request.get(
                api, tag,
                if (mask and 4 != 0) emptyMap() else queryParams!!,
                if (mask and 8 != 0) false else encrypt,
                if (mask and 16 != 0) true else withListener,
                if (mask and 32 != 0) 1 else retries,
                if (mask and 64 != 0) emptyMap() else headers!!,
                if (mask and 128 != 0) true else authorize,
            )

        // Same bit layout as postDefault up to authorize at 512; without a JvmName it keeps its
        // own JVM name.
        @JvmStatic
        fun uploadDefault(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, mask: Int, marker: Any?) =
            request.upload(
                api, tag,
                if (mask and 4 != 0) emptyMap() else params!!,
                if (mask and 8 != 0) emptyMap() else queryParams!!,
                if (mask and 16 != 0) emptyMap() else files!!,
                if (mask and 32 != 0) false else encrypt,
                if (mask and 64 != 0) true else withListener,
                if (mask and 128 != 0) 1 else retries,
                if (mask and 256 != 0) emptyMap() else headers!!,
                if (mask and 512 != 0) true else authorize,
            )

        // This and the aliases below, through transaction, all forward unchanged to postDefault,
        // so they read mask with post's layout.
        @JvmStatic fun post(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, headersForRegistration: Map<String, String>?, checkSession: Boolean, mask: Int, marker: Any?) =
            postDefault(request, api, tag, params, queryParams, files, encrypt, withListener, retries, headers, authorize, headersForRegistration, checkSession, mask, marker)

        @JvmStatic fun postRequest(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, headersForRegistration: Map<String, String>?, checkSession: Boolean, mask: Int, marker: Any?) =
            postDefault(request, api, tag, params, queryParams, files, encrypt, withListener, retries, headers, authorize, headersForRegistration, checkSession, mask, marker)

        @JvmStatic fun request(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, headersForRegistration: Map<String, String>?, checkSession: Boolean, mask: Int, marker: Any?) =
            postDefault(request, api, tag, params, queryParams, files, encrypt, withListener, retries, headers, authorize, headersForRegistration, checkSession, mask, marker)

        @JvmStatic
        @JvmName("request\$default")
        fun requestDefault(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, headersForRegistration: Map<String, String>?, checkSession: Boolean, mask: Int, marker: Any?) =
            postDefault(request, api, tag, params, queryParams, files, encrypt, withListener, retries, headers, authorize, headersForRegistration, checkSession, mask, marker)

        @JvmStatic fun makeRequest(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, headersForRegistration: Map<String, String>?, checkSession: Boolean, mask: Int, marker: Any?) =
            postDefault(request, api, tag, params, queryParams, files, encrypt, withListener, retries, headers, authorize, headersForRegistration, checkSession, mask, marker)

        @JvmStatic
        @JvmName("makeRequest\$default")
        fun makeRequestDefault(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, headersForRegistration: Map<String, String>?, checkSession: Boolean, mask: Int, marker: Any?) =
            postDefault(request, api, tag, params, queryParams, files, encrypt, withListener, retries, headers, authorize, headersForRegistration, checkSession, mask, marker)

        @JvmStatic fun execute(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, headersForRegistration: Map<String, String>?, checkSession: Boolean, mask: Int, marker: Any?) =
            postDefault(request, api, tag, params, queryParams, files, encrypt, withListener, retries, headers, authorize, headersForRegistration, checkSession, mask, marker)

        @JvmStatic fun sendRequest(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, headersForRegistration: Map<String, String>?, checkSession: Boolean, mask: Int, marker: Any?) =
            postDefault(request, api, tag, params, queryParams, files, encrypt, withListener, retries, headers, authorize, headersForRegistration, checkSession, mask, marker)

        @JvmStatic fun transaction(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, headersForRegistration: Map<String, String>?, checkSession: Boolean, mask: Int, marker: Any?) =
            postDefault(request, api, tag, params, queryParams, files, encrypt, withListener, retries, headers, authorize, headersForRegistration, checkSession, mask, marker)

        // This and the two aliases below forward to getDefault and use its shorter bit layout.
        @JvmStatic fun get(request: ApiRequest, api: String, tag: String, queryParams: Map<String, Any>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, mask: Int, marker: Any?) =
            getDefault(request, api, tag, queryParams, encrypt, withListener, retries, headers, authorize, mask, marker)

        @JvmStatic fun requestWithDefaults(request: ApiRequest, api: String, tag: String, queryParams: Map<String, Any>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, mask: Int, marker: Any?) =
            getDefault(request, api, tag, queryParams, encrypt, withListener, retries, headers, authorize, mask, marker)

        @JvmStatic fun callApi(request: ApiRequest, api: String, tag: String, queryParams: Map<String, Any>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, mask: Int, marker: Any?) =
            getDefault(request, api, tag, queryParams, encrypt, withListener, retries, headers, authorize, mask, marker)

        // Forwards unchanged to uploadDefault, which reads mask with the upload layout.
        @JvmStatic fun upload(request: ApiRequest, api: String, tag: String, params: Map<String, Any>?, queryParams: Map<String, Any>?, files: Map<String, File>?, encrypt: Boolean, withListener: Boolean, retries: Int, headers: Map<String, String>?, authorize: Boolean, mask: Int, marker: Any?) =
            uploadDefault(request, api, tag, params, queryParams, files, encrypt, withListener, retries, headers, authorize, mask, marker)
    }
}
