// Stand-in for the S3 transfer utility (com.amazonaws.mobileconnectors.s3.transferutility:
// TransferUtility, TransferObserver, TransferListener, TransferState), which is not served here:
// only the members the app calls. An upload stores the file through the S3 client stand-in under
// the app's files folder (s3/<bucket>/<key>). The listener, on the main thread, then hears the
// bytes sent and COMPLETED, or onError with the cause followed by FAILED when the file could not
// be stored (no client, no file, no or empty credentials, a write error).
package com.amazonaws.mobileconnectors.s3.transferutility

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.amazonaws.mobile.config.AWSConfiguration
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

class TransferUtility private constructor(private val context: Context, private val s3Client: AmazonS3Client?) {

    fun upload(bucket: String, key: String, file: File?, cannedAcl: CannedAccessControlList): TransferObserver {
        val id = nextId.getAndIncrement()
        // A missing client or file gives a FAILED observer here, while the SDK throws from build
        // or upload.
        return try {
            val client = checkNotNull(s3Client) { "The transfer utility has no S3 client." }
            val source = checkNotNull(file) { "No file to upload." }
            val bytes = client.putObject(File(context.filesDir, "s3"), bucket, key, source)
            TransferObserver(id, TransferState.COMPLETED, bytes, null)
        } catch (e: Exception) {
            TransferObserver(id, TransferState.FAILED, 0, if (e.message != null) e else IOException(e.toString(), e))
        }
    }

    class Builder internal constructor() {
        private var context: Context? = null
        private var s3Client: AmazonS3Client? = null

        fun context(context: Context) = apply { this.context = context.applicationContext }

        // The configuration names no bucket or region the stand-in needs, so it is not kept.
        fun awsConfiguration(configuration: AWSConfiguration?) = this

        fun s3Client(s3Client: AmazonS3Client?) = apply { this.s3Client = s3Client }

        fun build() = TransferUtility(checkNotNull(context) { "A context is required." }, s3Client)
    }

    companion object {
        private val nextId = AtomicInteger(1)

        @JvmStatic
        fun builder() = Builder()
    }
}

class TransferObserver internal constructor(
    private val id: Int,
    private val state: TransferState,
    private val bytes: Long,
    private val error: Exception?
) {
    fun setTransferListener(listener: TransferListener) {
        // The listener hears only the finished result, once, unlike the SDK's running progress.
        Handler(Looper.getMainLooper()).post {
            if (error != null) listener.onError(id, error) else listener.onProgressChanged(id, bytes, bytes)
            listener.onStateChanged(id, state)
        }
    }
}

interface TransferListener {
    fun onStateChanged(id: Int, state: TransferState)
    fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long)
    fun onError(id: Int, ex: Exception)
}

enum class TransferState { COMPLETED, FAILED }
