/*
 * Subclasses name the request they serve through requestTag and handle its outcomes in
 * handleResponse and handleFailure; the two Retrofit callbacks pass their arguments straight on to
 * those methods.
 */
package com.pelnelio.scmretrofit

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback of one request, known by its request tag: a response goes to handleResponse, a
 * failure to handleFailure.
 */
abstract class RequestCallback : Callback<ResponseBody> {
    abstract fun requestTag(): String

    abstract fun handleResponse(call: Call<ResponseBody>, response: Response<ResponseBody>)

    abstract fun handleFailure(call: Call<ResponseBody>, e: Throwable?)

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) = handleResponse(call, response)

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) = handleFailure(call, t)
}
