/*
 * Shows a generated image fetched by URL, lets the user save it to shared storage and send it
 * through a share chooser, and offers an in-app review prompt. onCreate and onNewIntent read the
 * image string from the intent extras and call initData, which loads it with Glide into a bitmap,
 * sizes the ImageView to the bitmap's aspect ratio and keeps the bitmap in originalBitmap. The
 * share button saves that bitmap once through saveImage, caches the resulting uri in imageUri, and
 * hands it to shareImage. onNewIntent clears both imageUri and originalBitmap, so a new image must
 * finish loading before it can be saved and shared.
 */
package com.garvevia.aiheadshot.activity

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.View.OnClickListener
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.ActivityShareScreenBinding
import com.garvevia.aiheadshot.extension.dialogNoInternet
import com.garvevia.aiheadshot.extension.dialogRatingReview
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.isInternetAvailable
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.showSnackbar
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import java.io.File

class ShareScreenActivity : AppCompatActivity(), OnClickListener {
    lateinit var binding: ActivityShareScreenBinding
    /**
     * Stays null until Glide delivers the bitmap, and the share button does nothing while it is
     * null.
     */
    var originalBitmap: Bitmap? = null
    /**
     * Holds the location string handed to Glide. It is null when the extra is absent, and initData
     * then shows a snackbar instead of loading.
     */
    var imageGenerate: String? = ""
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var appPreference: AppPreference

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appPreference = AppPreference.getInstance(this)!!
        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)
        val bundle = intent.extras
        // The extra's key is itself a string resource, so sender and receiver must use the same
        // resource value.
        imageGenerate = bundle?.getString(getString(R.string.fetch_body_image_generate))
        initData()
        setListener()
        // The rating dialog is offered on every creation until the review flow sets the
        // ratingReviewComplete preference.
        ratingReviewOnClick()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Runs when a new intent is delivered to this existing instance instead of creating a new
        // one.
        Log.e("res","onNewIntent")
        val bundle = intent.extras
        imageGenerate = bundle?.getString(getString(R.string.fetch_body_image_generate))
        // The new image is saved again before it is shared.
        imageUri = null
        originalBitmap = null
        initData()
    }

    private fun initData() {
        statusBarClear(this@ShareScreenActivity, binding.root)
        // Pads constraintMain by the status bar height so the layout content starts below the
        // status bar.
        binding.constraintMain.setPadding(0, getStatusBarHeight(applicationContext), 0, 0)
        if (imageGenerate != null) {
            showLogE("res", "ImageGenerate=${imageGenerate}")
            // Without a connection, no load is attempted, so originalBitmap stays null and sharing
            // is unavailable.
            if (isInternetAvailable(this@ShareScreenActivity)) {
                progressDialogHelper.showProgressbar()
                Glide.with(this).asBitmap().load(imageGenerate)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            progressDialogHelper.hideProgressbar()
                            val params = binding.ivShare.layoutParams as ConstraintLayout.LayoutParams
                            // A 1024 by 1536 bitmap gives the ratio "1024:1536", so the ImageView
                            // keeps the image's proportions.
                            params.dimensionRatio = resource.width.toString() + ":" + resource.height.toString()
                            binding.ivShare.layoutParams = params
                            binding.ivShare.setImageBitmap(resource)
                            // originalBitmap is set only after a successful load, and share saves
                            // nothing before then.
                            originalBitmap = resource
                            binding.root.postDelayed({
                                progressDialogHelper.hideProgressbar()
                            }, 2000)
                        }

                        // Clearing the target also hides the progress bar, so it does not stay on
                        // screen if the load ends without a result.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            progressDialogHelper.hideProgressbar()
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            progressDialogHelper.hideProgressbar()
                        }
                    })
            } else {
                dialogNoInternet(this@ShareScreenActivity)
            }
        } else {
            binding.root.showSnackbar(getString(R.string.select_on_image))
        }
    }

    /**
     * Both save branches use these values. DATE_ADDED is in seconds while DATE_TAKEN is in
     * milliseconds, so 1234567 ms gives a DATE_ADDED of 1234.
     */
    private fun getImageContentValues(): ContentValues {
        return ContentValues().apply {
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        }
    }

    /**
     * Invokes callback only when a uri is obtained. On Android 10 and above, a null result from
     * insert skips both the write and the callback.
     */
    private fun saveImage(callback: (Uri) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = getImageContentValues().apply {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.app_name)
                )
                // While IS_PENDING is set, other apps do not see the entry being written.
                put(MediaStore.Images.Media.IS_PENDING, true)
            }

            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)?.let { uri: Uri ->
                contentResolver.openOutputStream(uri)!!.use { outputStream ->
                    originalBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
                // Clearing IS_PENDING only after the stream is closed publishes the entry once the
                // JPEG is complete.
                contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
                contentResolver.update(uri, contentValues, null, null)
                callback(uri)
            }
        } else {
            // Below Android 10, the JPEG goes into a folder named after the app inside the first
            // external media directory.
            val directory =
                File(externalMediaDirs[0].path + File.separator + getString(R.string.app_name))

            if (!directory.exists()) {
                directory.mkdirs()
            }
            // The file name is the current time in milliseconds, for example 1234567.jpg.
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            val file = File(
                externalMediaDirs[0].path + "/" + getString(R.string.app_name),
                fileName
            )

            // The output stream is opened on a file uri built from the path above, so the
            // directory must already exist.
            contentResolver.openOutputStream(Uri.fromFile(file))!!.use { outputStream ->
                originalBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }

            // Records the file's absolute path in the DATA column of a MediaStore row.
            val values = getImageContentValues().apply {
                file.absolutePath?.let { filePath ->
                    put(MediaStore.Images.Media.DATA, filePath)
                }
            }

            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // The shared uri comes from the media scanner once the file is indexed
            file.absolutePath?.let { filePath ->
                MediaScannerConnection.scanFile(
                    this,
                    arrayOf(file.toString()),
                    null,
                    fun(path: String, uri: Uri?) {
                        Log.i("ExternalStorage", "Scanned $path:")
                        Log.i("ExternalStorage", "-> uri=$uri")
                        // A file the scanner could not index gives no uri, and nothing is shared.
                        uri?.let(callback)
                    })
            }
        }
    }

    /**
     * Caches the uri of the saved copy of the current image. A null value means the image has not
     * been saved yet.
     */
    var imageUri: Uri? = null

    /**
     * Sends the cached uri as EXTRA_STREAM. The read-permission flag lets the receiving app open a
     * content uri it could not otherwise read.
     */
    private fun shareImage() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        intent.putExtra(Intent.EXTRA_STREAM, imageUri)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(Intent.createChooser(intent, "Share Image"))
    }

    private fun ratingReviewOnClick() {
        showLogE("response","ShowRatingReview1")
            // The preference defaults to false, so the dialog appears until the flag is written in
            // ratingInApp.
            if (!appPreference.readBoolean("ratingReviewComplete",false)) {
                dialogRatingReview(this, mRating = {
                    ratingInApp()
                })
            }
    }

    /**
     * Requests a ReviewInfo first and launches the review flow only with it. The completion flag
     * is written only when the launch task succeeds, so a failure at either step leaves the dialog
     * enabled for the next creation.
     */
    private fun ratingInApp() {
        showLogE("response","ratingInApp")
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                showLogE("res", "inAppReview success")
                val starSelectedFlow = manager.launchReviewFlow(this, reviewInfo)
                starSelectedFlow.addOnSuccessListener {
                    showLogE("res", "review show success")
                    appPreference.writeBoolean("ratingReviewComplete",true)
                }
                starSelectedFlow.addOnFailureListener {
                    showLogE("res", "review show failed ${it.localizedMessage}")
                }
            }else{
                showLogE("res", "inAppReview fail ${task.exception?.message}")
            }
        }.addOnFailureListener {

        }
    }

    /**
     * Both views route to onClick, which tells them apart by id.
     */
    private fun setListener() {
        binding.icBack.setOnClickListener(this)
        binding.btnShare.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_back -> {
                // Goes through the back dispatcher, so any registered back callbacks run before
                // the activity finishes.
                onBackPressedDispatcher.onBackPressed()
            }

            R.id.btnShare -> {
                // Once saved, the uri is reused, so repeated taps share the same file instead of
                // writing a new copy each time. Nothing is saved before the image has loaded.
                if (imageUri != null) {
                    shareImage()
                } else if (originalBitmap != null) {
                    // The callback stores the uri before sharing, so later taps take the imageUri
                    // branch.
                    saveImage { uri ->
                        imageUri = uri
                        shareImage()
                    }
                }
            }
        }
    }
}
