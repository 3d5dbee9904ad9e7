/*
 * Declares Retrofit calls that each take a URL, headers and query values, and return the raw
 * response body for the caller to read.
 */
package app.net

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The calls the app makes, each to a full URL: GET with a query, POST/PUT of form fields, or of a
 * multipart form when files go with the fields.
 */
interface ScmApiService {
    @GET
    fun get(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun post(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>, @FieldMap fields: Map<String, String>): Call<ResponseBody>

    @Multipart
    @POST
    fun postMultipart(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>, @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>, @Part files: List<MultipartBody.Part>): Call<ResponseBody>

    @FormUrlEncoded
    @PUT
    fun put(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>, @FieldMap fields: Map<String, String>): Call<ResponseBody>

    @Multipart
    @PUT
    fun putMultipart(@Url url: String, @HeaderMap headers: Map<String, String>, @QueryMap query: Map<String, String>, @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>, @Part files: List<MultipartBody.Part>): Call<ResponseBody>
}
