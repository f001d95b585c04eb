/*
 * Declares four Retrofit POST endpoints, each relative to the base URL given when the service is
 * created. Each endpoint sends its request object as a JSON body and returns the raw response as a
 * Gson JsonObject call.
 */
package com.garvevia.aiheadshot.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface Api {

    //ai home service
    @POST("sdImageBodyProfile")
    fun yourImageBodyProfile(@Body data: YourBodyImageRequest): Call<JsonObject>

    @POST("sdImageBody")
    fun sdImageBodyGenerate(@Body data: GenerateBodyImageRequest): Call<JsonObject>

    @POST("fetchSDImageProfile")
    fun fetchImageInspirationCollection(@Body data: YourAllProfileImageRequest): Call<JsonObject>

    @POST("fetchUserRequestsSDImageBody")
    fun fetchUserRequestImageQueue(@Body data: ImageQueueRequest): Call<JsonObject>

}
