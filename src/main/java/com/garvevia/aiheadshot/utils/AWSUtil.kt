/*
 * Uploads image files to Amazon S3 through one shared TransferUtility and reports the result to an
 * OnImageUpload callback. uploads3 sends a file unchanged to a caller-chosen bucket and key.
 * ImageCompress first re-encodes the file in place as JPEG on a background thread, then uploads it
 * to MY_BUCKET under a path prefix. On devices whose manufacturer string matches the one checked,
 * it first rotates the image by its EXIF orientation using getRotatedBitmap and rotateImage. The
 * S3 client and transfer utility live in private fields and are built on first use, so every
 * upload shares one configuration and region.
 */
package com.garvevia.aiheadshot.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.AsyncTask
import android.os.Build
import android.util.Log

import com.amazonaws.ClientConfiguration
import com.amazonaws.Protocol
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.garvevia.aiheadshot.interfaces.OnImageUpload

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object AWSUtil {
    val TAG = "AWSUTIL"

    val MY_BUCKET = "aibodyeditor"
    val MY_BUCKET2 = "chatgptapp"


    /**
     * Set only by getTransferUtility, together with sTransferUtility, the first time an upload
     * runs.
     */
    private var sS3Client: AmazonS3Client? = null
    private var sTransferUtility: TransferUtility? = null
    private val awsCredentials: AWSCredentials? = null
    /**
     * Gets an instance of the TransferUtility which is constructed using the
     * context of this Application
     */

    private fun getTransferUtility(context: Context): TransferUtility {
        // Only the first call builds the client, so the context passed on later calls is not used.
        if (sTransferUtility == null) {
            var clientConfig = ClientConfiguration()
            // The SDK retries a failed request up to 3 times before the transfer reports an error;
            // both timeouts below are in milliseconds.
            clientConfig.maxErrorRetry = 3

            clientConfig.connectionTimeout = 501000
            clientConfig.socketTimeout = 501000
            clientConfig.protocol = Protocol.HTTPS

            // Credentials come from the AWSMobileClient singleton, so every upload uses whatever
            // identity that client holds.
            sS3Client = AmazonS3Client(
                AWSMobileClient.getInstance().credentialsProvider, clientConfig
            )
            // The region is set on the shared client, so every bucket named in an upload is
            // reached in this region.
            sS3Client?.region = Region.getRegion(Regions.AP_SOUTHEAST_1)

            sTransferUtility = TransferUtility.builder()
                .context(context)
                .awsConfiguration(AWSMobileClient.getInstance().configuration)
                .s3Client(sS3Client)
                .build()
        }

        return sTransferUtility!!
    }

    // upload file to s3 bucket//
    fun uploads3(
        filePath: File,
        path: String,
        bucket: String,
        onImageUpload: OnImageUpload, appContext: Context
    ) {
        Log.e("res","uploadS3="+filePath.name)
        // The object is stored under the key path with a public-read ACL, so anyone with its URL
        // can fetch it.
        val observer = getTransferUtility(appContext).upload(bucket,path, filePath, CannedAccessControlList.PublicRead)
        observer.setTransferListener(object : TransferListener {
            override fun onStateChanged(id: Int, state: TransferState) {
                // Only COMPLETED and FAILED reach the callback; every other state change is
                // ignored, and success reports just the local file name, not the key.
                if (state == TransferState.COMPLETED) {
                    Log.e("res","Upload start="+state)

                    Log.e("res","Image Upload path="+filePath.name)
                    onImageUpload.onImageUpload(filePath.name)
                } else if (state == TransferState.FAILED) {
                    Log.e("res", "Upload failed=" + state)
                    onImageUpload.onImageUploadFailed("Image Upload failed")
                }
            }

            override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                Log.e("res", "onProgressChanged=" + bytesCurrent + "/" + bytesTotal+" ")
            }

            override fun onError(id: Int, ex: Exception) {
                 Log.e("res", "uploadedError=" + ex.message)
                // An exception with no message is reported by its name.
                onImageUpload.onImageUploadFailed(ex.message ?: ex.toString())
            }
        })
    }

    /**
     * Run with execute(file): the file is overwritten with a re-encoded JPEG and then uploaded to
     * MY_BUCKET. Its key is path with the file name appended and no separator added, so path
     * "u/7/" and "a.jpg" give "u/7/a.jpg".
     */
    class ImageCompress(
        var path: String,
        var appContext: Context,
        var onImageUpload: OnImageUpload
    ) : AsyncTask<File, Any, File?>() {

        override fun doInBackground(vararg params: File?): File? {
            // JPEG quality on the 0 to 100 scale that Bitmap.compress takes.
            var quality = 50

            // decodeFile returns null for a file it cannot decode; the file is then left as it was
            // but is still uploaded.
            var decodedBitmap = BitmapFactory.decodeFile(params[0]?.absolutePath)

            if (decodedBitmap != null && Build.MANUFACTURER == "samsung") {
                // The image is decoded a second time here even though the first decode is already
                // held in decodedBitmap, so two full bitmaps exist in memory at once.
                var bitmap = BitmapFactory.decodeFile(params[0]?.absolutePath)
                // When the EXIF orientation needs no rotation, this is the same bitmap passed in.
                var imgbitmap = getRotatedBitmap(bitmap, params[0]?.absolutePath!!)
                if (imgbitmap != null) {
                    try {
                        // FileOutputStream truncates the original file and use closes it; the new
                        // file holds only pixels, so the rotation applied above is fixed into the
                        // image.
                        FileOutputStream(params[0]).use { stream ->
                            imgbitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                quality,
                                stream
                            )
                        }
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                        Log.e(TAG, ex.message!!)
                    }
                }
            } else {
                if (decodedBitmap != null) {
                    try {
                        // All other devices re-encode the decoded pixels without reading EXIF
                        // orientation.
                        FileOutputStream(params[0]).use { stream ->
                            decodedBitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                quality,
                                stream
                            )
                        }
                    } catch (ex: IOException) {
                        ex.printStackTrace()

                        Log.e(TAG, ex.message!!)
                    }
                }
            }
            // The same file is returned even when decoding or writing failed, so the upload still
            // goes ahead.
            return params[0]!!.absoluteFile
        }

        /**
         * Runs on the main thread once doInBackground returns, and starts the upload from there.
         */
        override fun onPostExecute(result: File?) {
            super.onPostExecute(result)
            var observer =
                getTransferUtility(appContext).upload(
                    AWSUtil.MY_BUCKET, "${path}${result?.name}",
                    result, CannedAccessControlList.PublicRead
                )

            observer.setTransferListener(object : TransferListener {
                override fun onStateChanged(id: Int, state: TransferState) {
                    if (state == TransferState.COMPLETED) {
                        // Success is reported only when a file came back, using its name rather
                        // than the full key.
                        result?.name?.let {
                            onImageUpload.onImageUpload(it)
                        }
                    } else if (state == TransferState.FAILED) {
                        onImageUpload.onImageUploadFailed("Image Upload failed")
                    }

                }

                override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {

                }

                override fun onError(id: Int, ex: Exception) {
                    onImageUpload.onImageUploadFailed(ex.message ?: ex.toString())
                }
            })
        }
    }


    /**
     * If EXIF cannot be read, ei stays null and the null orientation falls through to else,
     * returning the input unchanged. Mirrored orientations and undefined tags are returned
     * unrotated too.
     */
    fun getRotatedBitmap(bitmap: Bitmap, photoPath: String): Bitmap? {
        var ei: ExifInterface? = null
        try {
            ei = ExifInterface(photoPath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val orientation =
            ei?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

        var rotatedBitmap: Bitmap? = null
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotatedBitmap = rotateImage(bitmap, 90f)

            ExifInterface.ORIENTATION_ROTATE_180 -> rotatedBitmap = rotateImage(bitmap, 180f)

            ExifInterface.ORIENTATION_ROTATE_270 -> rotatedBitmap = rotateImage(bitmap, 270f)

            ExifInterface.ORIENTATION_NORMAL -> rotatedBitmap = bitmap
            else -> rotatedBitmap = bitmap
        }

        return rotatedBitmap
    }

    fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // Builds a new rotated bitmap and leaves the source as it was; for 90 or 270 degrees the
        // sides swap, so 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}
