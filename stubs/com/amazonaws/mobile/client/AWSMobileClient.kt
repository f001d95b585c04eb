// Stand-in for the AWS mobile client (com.amazonaws.mobile.client.AWSMobileClient), which is not
// served here: it holds the credentials provider the app sets. The app never initialises it from
// an awsconfiguration file, so its configuration stays null.
package com.amazonaws.mobile.client

import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.mobile.config.AWSConfiguration

class AWSMobileClient private constructor() {

    @Volatile
    private var provider: AWSCredentialsProvider? = null

    val credentialsProvider: AWSCredentialsProvider?
        get() = provider

    val configuration: AWSConfiguration? = null

    fun setCredentialsProvider(credentialsProvider: AWSCredentialsProvider) {
        provider = credentialsProvider
    }

    companion object {
        private val instance = AWSMobileClient()

        @JvmStatic
        fun getInstance(): AWSMobileClient = instance
    }
}
