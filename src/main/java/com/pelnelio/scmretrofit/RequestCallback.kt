package com.pelnelio.scmretrofit

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback of one request, known by its request id (f): a response goes to k, a failure
 * to j.
 */
abstract class RequestCallback : Callback<ResponseBody> {
    abstract fun f(): String

    abstract fun k(call: Call<ResponseBody>, response: Response<ResponseBody>)

    abstract fun j(call: Call<ResponseBody>, e: Throwable?)

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) = k(call, response)

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) = j(call, t)
}
