/*
 * Sets up the app process: creating the class loads the native library, and onCreate starts the
 * ads SDK and gives the shared AWS mobile client a credentials provider whose keys come from
 * native functions, Base64-decoded.
 */
package com.garvevia.aiheadshot.application

import android.app.Application
import android.util.Base64

import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.mobile.client.AWSMobileClient
import com.google.android.gms.ads.MobileAds

class BodyEditor : Application() {
    init {
        // Native library that provides the Base64-encoded AWS credentials
        System.loadLibrary("keys")
    }

    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this) {}
        // Each getCredentials call builds a new object, and each getter decodes its string again,
        // so nothing is cached; refresh does nothing.
        AWSMobileClient.getInstance().setCredentialsProvider(object : AWSCredentialsProvider {
            override fun getCredentials(): AWSCredentials {
                return object : AWSCredentials {
                    override fun getAWSAccessKeyId(): String {
                        val bytes = Base64.decode(getAccessNames(),
                            Base64.DEFAULT)
                        return String(bytes)
                    }

                    override fun getAWSSecretKey(): String {
                        val bytes = Base64.decode(getSecNames(),
                            Base64.DEFAULT)
                        return String(bytes)
                    }
                }
            }

            override fun refresh() {
            }

        })

    }

    /**
     * Both are implemented in the library loaded in init, and calling them before that load fails
     * with UnsatisfiedLinkError.
     */
    private external fun getAccessNames(): String
    private external fun getSecNames(): String
}
