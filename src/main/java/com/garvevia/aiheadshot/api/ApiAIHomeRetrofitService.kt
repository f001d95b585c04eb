/*
 * Builds a Retrofit implementation of the given interface for a base URL. Its OkHttp client waits
 * up to an hour for a response and adds three headers filled from SecurityUtils.getAuthToken to
 * every request. Each call builds a new client and replaces the shared retrofit field.
 */
package com.garvevia.aiheadshot.api

import com.garvevia.aiheadshot.util.SecurityUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiAIHomeRetrofitService {
    private lateinit var retrofit: Retrofit

    /**
     * The result is untyped, so callers cast it to the interface they passed, and a null class
     * fails at the !! below.
     */
    fun createService(serviceClass: Class<*>?, baseUrl: String): Any {
        val builder = OkHttpClient.Builder()

        // Set timeout for reading response.
        builder.readTimeout(3600, TimeUnit.SECONDS)

        // Set timeout for connecting.
        builder.connectTimeout(60, TimeUnit.SECONDS)

        // Add interceptor.
        builder.addInterceptor(object : Interceptor {
            // Runs for every request on this client, copying the original into a builder so
            // headers can be added without changing it.
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val requestBuilder = request.newBuilder()
                // The three headers are set only if the callback runs before proceed below.
                SecurityUtils.getAuthToken { token, timestamp, nonce ->
                    requestBuilder.header("clamp", timestamp)
                        .header("sense", nonce)
                        .header("bubble", token)
                        .method(request.method, request.body)
                        .build()
                }
                return chain.proceed(requestBuilder.build())
            }
        })

        // Build the Retrofit instance.
        retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(builder.build())
            .build()

        // Create the service.
        return retrofit.create(serviceClass!!)
    }
}
