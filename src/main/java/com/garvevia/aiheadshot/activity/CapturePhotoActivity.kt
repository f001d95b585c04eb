/*
 * Lets the user confirm a captured or cropped photo and turns it into a saved profile. The image
 * URI comes in as an intent extra and is shown at once. Pressing Done runs ML Kit face detection,
 * and only a photo with exactly one face goes on. That photo is re-encoded into files under
 * filesDir and uploaded to S3. The upload callback stores the public URL in AppPreference and
 * calls insertProfile. insertProfile writes the intent's user fields into the same preferences,
 * saves a Firestore document from them, and on success calls insertProfileData to write a matching
 * Room row under the same timestamp, then finishes.
 */
package com.garvevia.aiheadshot.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garvevia.aiheadshot.Database.AppViewModel
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.ActivityCapturePhotoBinding
import com.garvevia.aiheadshot.extension.dialogNoInternet
import com.garvevia.aiheadshot.extension.getBitmap
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.isInternetAvailable
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.showSnackbar
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.interfaces.OnImageUpload
import com.garvevia.aiheadshot.model.ProfileData
import com.garvevia.aiheadshot.roomdb.ProfileDataTable
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.garvevia.aiheadshot.utils.AWSUtil
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * The activity is the click listener for both buttons, and onClick tells them apart by view id.
 */
class CapturePhotoActivity : AppCompatActivity(),View.OnClickListener {
    lateinit var binding : ActivityCapturePhotoBinding
    /**
     * Set only by initData from the crop extra. While it is null, Done shows a snackbar and does
     * not start detection.
     */
    var imageUri : Uri? = null
    private lateinit var appViewModel: AppViewModel
    /**
     * Filled from the pref_profile_url preference, which the upload success callback writes before
     * insertProfile runs.
     */
    var profileUrl : String = ""
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var appPreference: AppPreference
    /**
     * Each lazy value reads its intent extra on first access, using a string resource as the key.
     * It is null when the extras or the key are missing.
     */
    val gender: String? by lazy {intent.extras?.getString(getString(R.string.get_gender))}
    val ethnicities: String? by lazy {intent.extras?.getString(getString(R.string.selected_ethinicity))}
    val userName: String? by lazy {intent.extras?.getString(getString(R.string.user_name))}
    /**
     * Bundle.getInt returns 0 when the key is absent, so this is null only when the intent has no
     * extras at all.
     */
    val userAge: Int? by lazy {intent.extras?.getInt(getString(R.string.user_age))}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCapturePhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getInstance returns a nullable value, and !! makes onCreate throw if it is null.
        appPreference = AppPreference.getInstance(this)!!
        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)
        // The helper and view model are created before initData, because initData calls
        // hideProgressbar on the helper.
        appViewModel = ViewModelProvider(this)[AppViewModel::class.java]
        initData()
        setListeners()
    }

    private fun setListeners() {
        binding.tvCancel.setOnClickListener(this)
        binding.tvDone.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvCancel -> {
                // Cancel returns the same RESULT_OK as a saved profile, so the caller cannot tell
                // the two apart by result code.
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.tvDone -> {
                // The progress dialog shown here is hidden later by the detection, upload or
                // Firestore callbacks, not by this method.
                if (imageUri != null) {
                    showLogE("Observer","fetch cemara img"+imageUri)
                    progressDialogHelper.showProgressbar()
                    detectFaceAndProceed()
                } else {
                    binding.root.showSnackbar(getString(R.string.get_clear_faceImage))
                }
            }
        }
    }

    private fun initData() {
        statusBarClear(this, binding.root)
        // Top padding equal to the status bar height keeps the image below the status bar area.
        binding.selectedImage.setPadding(0, getStatusBarHeight(this), 0, 0)
        showLogE("Observer","userData= "+ethnicities+","+gender+","+userName+","+userAge)
        // The extra is a URI string, not a file path, and is parsed with Uri.parse.
        var path = intent.getStringExtra(getString(R.string.crop_input_image))
        progressDialogHelper.hideProgressbar()
        if (path != null) {
            imageUri = Uri.parse(path)
            binding.selectedImage.setImageURI(imageUri)
        }
    }


    private fun alertDialog(data: String) {
        val alertDialog: androidx.appcompat.app.AlertDialog.Builder =
            androidx.appcompat.app.AlertDialog.Builder(
                this,
                R.style.styleDialogAlert
            )
        alertDialog.setTitle(getString(R.string.ai_headshot))
        alertDialog.setMessage(data)
        alertDialog.setPositiveButton("OK") { _, _ ->
        }
        alertDialog.create().show()
    }

    private fun detectFaceAndProceed() {
        // The !! holds because onClick only calls this after checking that imageUri is not null.
        val image = InputImage.fromFilePath(this@CapturePhotoActivity,imageUri!!)
        showLogE("Observer","fetch detect"+image)
        // Fast mode with no landmarks or classification is enough, because only the number of
        // faces returned is used.
        val options = FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .build()

        val detector = FaceDetection.getClient(options)
        detector.process(image)
            .addOnSuccessListener { faces ->
                if (faces.isNotEmpty()) {
                    // Two or more faces are rejected, the same as none, and nothing is written or
                    // uploaded.
                    if (faces.size>1) {
                        progressDialogHelper.hideProgressbar()
                        alertDialog(getString(R.string.please_choose_only_a_single_image))
                        return@addOnSuccessListener
                    } else {
                        // The fixed name means each Done press overwrites the same file. It holds
                        // PNG data despite the .jpg name.
                        val file: File = File(filesDir, "pick.jpg")
                        Log.e("res","image file save ="+file)
                        // use closes the input stream. If the stream cannot be opened or decoded,
                        // bitmap is null, compress is skipped, and the file is left empty.
                        val bitmap: Bitmap? = contentResolver.openInputStream(imageUri!!)?.use {
                            BitmapFactory.decodeStream(it)
                        }
                        val stream: OutputStream = FileOutputStream(file)
                        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        stream.flush()
                        stream.close()
                        // The saved file is decoded again through getBitmap, and that result, not
                        // the first bitmap, is what gets uploaded.
                        val decodedImage: Bitmap? = getBitmap(file.path, true)
                        val user_id = appPreference.readString(getString(R.string.pref_user_id), "")
                        // The name is unique per user and time. For example, user_id "u1" at
                        // millis 123 gives "user_u1_123.jpg".
                        val uploadFile: File = File(filesDir, "user_" + user_id + "_" + System.currentTimeMillis()+".jpg")
                        val uploadStream: OutputStream = FileOutputStream(uploadFile)
                        decodedImage?.compress(Bitmap.CompressFormat.PNG, 100, uploadStream)
                        uploadStream.flush()
                        uploadStream.close()
                        try {
                            Log.e("res","image upload test")
                            // The upload runs asynchronously. The object key is "userprofile/"
                            // plus the file name, so the example above becomes
                            // "userprofile/user_u1_123.jpg".
                            AWSUtil.uploads3(
                                uploadFile,
                                "userprofile" + "/" + uploadFile.name,
                                AWSUtil.MY_BUCKET,
                                object : OnImageUpload {
                                    override fun onImageUpload(fileName: String) {
                                        progressDialogHelper.hideProgressbar()
                                        // The URL is built from the file name the callback passes
                                        // back, under the same userprofile prefix used for the
                                        // upload key.
                                        var s3Url:String = "https://${AWSUtil.MY_BUCKET}.s3.amazonaws.com/userprofile/${fileName}"
                                        Log.e("res","image upload url="+s3Url)
                                        appPreference.writeString(
                                            getString(R.string.pref_profile_url),
                                            s3Url
                                        )
                                        // Remove the local copies written for the upload
                                        if (uploadFile.exists()) {
                                            // Both local files are deleted only when the upload
                                            // file still exists, so pick.jpg stays if uploadFile
                                            // is already gone.
                                            file.delete()
                                            uploadFile.delete()
                                        }
                                        // The profile is saved only after a successful upload, so
                                        // the stored URL always points to an uploaded object.
                                        insertProfile()
                                    }

                                    override fun onImageUploadFailed(string: String) {
                                        progressDialogHelper.hideProgressbar()
                                        Log.e("res","image upload Fail="+string)
                                        // Remove the local copies written for the upload
                                        if (uploadFile.exists()) {
                                            file.delete()
                                            uploadFile.delete()
                                        }
                                        binding.root.showSnackbar(getString(R.string.image_failed))
                                    }
                                },
                                this
                            )
                        } catch (e: Exception) {
                            // Hides the progress dialog if uploads3 throws synchronously and tells
                            // the user the upload failed.
                            progressDialogHelper.hideProgressbar()
                            Log.e("res","exception="+e.message)
                            binding.root.showSnackbar(getString(R.string.image_failed))
                        }
                    }
                } else {
                    // Detection succeeded but found no face.
                    progressDialogHelper.hideProgressbar()
                    alertDialog(getString(R.string.please_choose_a_proper_face_image))
                }
            }
            .addOnFailureListener { e ->
                progressDialogHelper.hideProgressbar()
                // The detection task failed, and its message goes straight to a snackbar.
                binding.root.showSnackbar(e.message.toString())
            }
            .addOnCompleteListener { detector.close() }
    }


    /**
     * Writes the intent's fields into preferences, then reads them back as strings. A document
     * keyed by the current millis is saved under db_user_profile_list/{user_id}/Profiles. It needs
     * a network connection. Otherwise only the no-internet dialog shows, while the upload and
     * stored URL remain.
     */
    fun insertProfile() {
        if (isInternetAvailable(this)) {
            progressDialogHelper.showProgressbar()
            // The !! makes this throw if the gender, ethnicity or user name extra was missing.
            appPreference.writeString(getString(R.string.pref_selected_gender), gender!!)
            appPreference.writeString(getString(R.string.pref_selected_ethinicity), ethnicities!!)
            appPreference.writeString(getString(R.string.pref_selected_user_name), userName!!)
            appPreference.writeString(getString(R.string.pref_selected_user_age), userAge.toString())
            showLogE("Observer","insert Write userData="+gender+","+ethnicities+","+userAge)

            // Read from the preference the upload callback wrote just before this method was
            // called.
            profileUrl = appPreference.readString(getString(R.string.pref_profile_url), "")

            var profile_gender = appPreference.readString(getString(R.string.pref_selected_gender), "")
            var profile_ethinicity = appPreference.readString(getString(R.string.pref_selected_ethinicity), "")
            var profile_userName = appPreference.readString(getString(R.string.pref_selected_user_name), "")
            // Age is stored as a string and turned into a Long with toLong when the document is
            // built.
            var profile_approxAge = appPreference.readString(getString(R.string.pref_selected_user_age), "")
            showLogE("Observer","insert Read userData="+profile_gender+","+profile_ethinicity+","+profile_approxAge)
            val user_id = appPreference.readString(getString(R.string.pref_user_id), "")
            // This one timestamp is both the Firestore document id and the last field of the local
            // row, which links the two records.
            val timestamp = System.currentTimeMillis().toString()
            Firebase.firestore.collection(getString(R.string.db_user_profile_list)).document(user_id)
                .collection("Profiles")
                .document(timestamp)
                .set(ProfileData(profile_ethinicity,profile_gender,profileUrl,
                    profile_approxAge.toLong(),profile_userName,timestamp))
                .addOnCompleteListener {
                    progressDialogHelper.hideProgressbar()
                    // The local Room row is written only after Firestore confirms the save, and
                    // the screen closes with RESULT_OK.
                    if (it.isSuccessful) {
                        showLogE("Observer", "insert user success")
                        insertProfileData(timestamp)
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        // On failure the screen stays open and the user is told, so they can press
                        // Done again. That repeats face detection and the upload.
                        progressDialogHelper.hideProgressbar()
                        showLogE("Observer", "insert user failure "+it.exception?.localizedMessage)
                        binding.root.showSnackbar(getString(R.string.msg_error_something_wrong_try_again))
                    }
                }
        } else {
            // Runs before anything is written to preferences or Firestore.
            dialogNoInternet(this)
        }
    }

    /**
     * Reads back the same preference values insertProfile just wrote and builds a Room row in the
     * same field order as ProfileData.
     */
    private fun insertProfileData(timestamp: String) {
        profileUrl = appPreference.readString(getString(R.string.pref_profile_url), "")
        var profile_gender = appPreference.readString(getString(R.string.pref_selected_gender), "")
        var profile_ethinicity = appPreference.readString(getString(R.string.pref_selected_ethinicity), "")
        var profile_userName = appPreference.readString(getString(R.string.pref_selected_user_name), "")
        var profile_approxAge = appPreference.readString(getString(R.string.pref_selected_user_age), "")
        showLogE("Observer","insert localdata="+profile_gender+","+profileUrl)

        val table = ProfileDataTable(profile_ethinicity,profile_gender,profileUrl,
            profile_approxAge.toLong(),profile_userName,timestamp)
        // The insert goes through the view model. This method does not wait for the insert to
        // complete before insertProfile's callback calls finish.
        appViewModel.insertProfileDbTable(table)
    }
}
