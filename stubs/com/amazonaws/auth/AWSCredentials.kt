// Stand-in for the AWS SDK's credentials types (com.amazonaws.auth.AWSCredentials and
// AWSCredentialsProvider), which are not served here: the members the app implements.
package com.amazonaws.auth

interface AWSCredentials {
    fun getAWSAccessKeyId(): String
    fun getAWSSecretKey(): String
}

interface AWSCredentialsProvider {
    fun getCredentials(): AWSCredentials
    fun refresh()
}
