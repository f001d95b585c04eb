// Stand-in for the S3 client (com.amazonaws.services.s3.AmazonS3Client), which is not served here
// and whose service can't be reached: it stores each object as a file, <folder>/<bucket>/<key>,
// after checking that a credentials provider is set and gives non-empty keys.
package com.amazonaws.services.s3

import com.amazonaws.ClientConfiguration
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.regions.Region
import java.io.File

class AmazonS3Client(
    private val credentialsProvider: AWSCredentialsProvider?,
    clientConfiguration: ClientConfiguration
) {
    var region: Region? = null

    /** Stores the file as object [key] of [bucket] under [folder]; returns the bytes stored. */
    internal fun putObject(folder: File, bucket: String, key: String, file: File): Long {
        val provider = checkNotNull(credentialsProvider) { "No AWS credentials provider is set." }
        val credentials = provider.getCredentials()
        check(credentials.getAWSAccessKeyId().isNotEmpty() && credentials.getAWSSecretKey().isNotEmpty()) {
            "The AWS credentials are empty."
        }
        val target = File(File(folder, bucket), key)
        // Copies to a local file; the SDK uploads the object and returns a PutObjectResult.
        file.copyTo(target, overwrite = true)
        return target.length()
    }
}
