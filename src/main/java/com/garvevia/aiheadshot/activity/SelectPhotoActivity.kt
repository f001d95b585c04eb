/*
 * Shows example good and bad headshot photos, then takes one image from the camera or the gallery,
 * crops it and hands it to CapturePhotoActivity. Control runs from the select button to a chooser
 * dialog, then through a permission request, then a camera or gallery launcher, then the crop
 * launcher, and finally to the next screen. The shared field image_uri carries the chosen image
 * between these launchers and is saved with instance state so a recreated activity can still crop
 * it. Each launcher is registered in a property initializer, so registration happens during
 * construction, before the activity starts, as the Activity Result API requires.
 */
package com.garvevia.aiheadshot.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.adapter.GoodAndBadPhotoListAdapter
import com.garvevia.aiheadshot.databinding.ActivitySelectPhotoBinding
import com.garvevia.aiheadshot.extension.getFile
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.hasPermissions
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.showShortSnackbar
import com.garvevia.aiheadshot.extension.showSnackbar
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewItem
import com.garvevia.aiheadshot.model.ImgeCollection
import java.io.Serializable

class SelectPhotoActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ActivitySelectPhotoBinding
    private lateinit var goodAndBadPhotoAdapter: GoodAndBadPhotoListAdapter
    /**
     * Holds the FileProvider uri handed to the camera before launch, or the content uri returned
     * by the gallery; the crop step reads it from here in both cases.
     */
    var image_uri: Uri? = null
    /**
     * Built during construction, before onCreate; goodPhotos and badPhotos only wrap resource ids,
     * so they need no context.
     */
    var goodPhotoList: List<ImgeCollection> = goodPhotos()
    var badPhotoList: List<ImgeCollection> = badPhotos()
    /**
     * Read lazily on first access, because getString needs an attached context; the same
     * resource-string keys are reused when forwarding these values onward.
     */
    val gender: String? by lazy {
        intent.extras?.getString(getString(R.string.get_gender))
    }
    val ethinicity: String? by lazy {
        intent.extras?.getString(getString(R.string.selected_ethinicity))
    }
    val userName: String? by lazy {
        intent.extras?.getString(getString(R.string.user_name))
    }
    /**
     * Bundle.getInt returns 0 when the key is missing, so this is null only when the intent has no
     * extras at all.
     */
    val userAge: Int? by lazy {
        intent.extras?.getInt(getString(R.string.user_age))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before any result callback runs, since the camera result can arrive at a
        // recreated activity whose callback crops image_uri.
        image_uri = savedInstanceState?.getParcelable("image_uri")
        binding = ActivitySelectPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setGoodPhotoRecyclerview()
        setBadPhotoRecyclerview()
        // Runs after the binding exists; its log line is also the first access of the four lazy
        // extras.
        initData()
        setListener()
    }

    // The camera may outlive this activity; its result is cropped from the restored image_uri.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("image_uri", image_uri)
    }

    private fun initData() {
        // The status bar is made clear so content draws under it; the back icon is padded down by
        // the bar's height to stay tappable.
        statusBarClear(this, binding.root)
        binding.icBack.setPadding(
            0, getStatusBarHeight(applicationContext), 0, 0
        )

        showLogE(
            "Observer",
            "EthinicityList,gender,name= ${ethinicity} ," + "${gender}," + "${userName}," + "$userAge"
        )

    }

    /**
     * Ten drawable ids are mapped one to one into ImgeCollection, and list order is display order.
     */
    fun badPhotos(): List<ImgeCollection> {
        return listOf(
            R.drawable.icn_bad1,
            R.drawable.icn_bad2,
            R.drawable.icn_bad3,
            R.drawable.icn_bad4,
            R.drawable.icn_bad5,
            R.drawable.icn_bad6,
            R.drawable.icn_bad7,
            R.drawable.icn_bad8,
            R.drawable.icn_bad9,
            R.drawable.icn_bad10,
        ).map {
            ImgeCollection(it)
        }
    }

    fun goodPhotos(): List<ImgeCollection> {
        return listOf(
            R.drawable.icn_good1,
            R.drawable.icn_good2,
            R.drawable.icn_good3,
            R.drawable.icn_good4,
            R.drawable.icn_good5,
            R.drawable.icn_good6,
            R.drawable.icn_good7,
            R.drawable.icn_good8,
            R.drawable.icn_good9,
            R.drawable.icn_good10,
        ).map {
            ImgeCollection(it)
        }
    }

    fun setGoodPhotoRecyclerview() {
        // The same field is assigned again in setBadPhotoRecyclerview; each RecyclerView keeps its
        // own adapter, so the field ends up holding the bad-photo one.
        goodAndBadPhotoAdapter =
            GoodAndBadPhotoListAdapter(this.goodPhotoList, object : OnRecyclerviewItem {
                override fun onItemClick(text: String) {
                }
            })
        binding.goodPhotoRecyclerview.adapter = goodAndBadPhotoAdapter
    }

    fun setBadPhotoRecyclerview() {
        goodAndBadPhotoAdapter =
            GoodAndBadPhotoListAdapter(this.badPhotoList, object : OnRecyclerviewItem {
                override fun onItemClick(text: String) {
                }
            })
        binding.badPhotoRecyclerview.adapter = goodAndBadPhotoAdapter
    }

    private fun showPhotoPickerDialog() {
        // Dialog positions index this array, 0 for Camera and 1 for Gallery; reordering it means
        // changing the when below.
        val options = arrayOf<CharSequence>("Camera", "Gallery")
        val dialog = AlertDialog.Builder(this, R.style.styleBottomSheet)
        dialog.setTitle("Choose Photo")
        dialog.setItems(
            options
        ) { _, position ->
            when (position) {
                0 -> {
                    requestCameraPermission()
                }
                1 -> {
                    requestStoragePermission()
                }
            }
        }
        dialog.setNegativeButton("Cancel") { _, _ -> }
        dialog.show()
    }

    private fun requestCameraPermission() {
        when {
            // The permission is requested only when denied; when it is already granted, the camera
            // opens at once.
            checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED -> resultCameraPermission.launch(
                Manifest.permission.CAMERA
            )
            else -> {
                openCamera()
            }
        }

    }

    /**
     * Permission result for camera
     */
    private val resultCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { resultGranted ->
            when {
                // A grant continues straight to the camera, so the user does not tap again.
                resultGranted -> {
                    openCamera()
                }
                else -> {
                    showShortSnackbar(binding.root, "Permission Denied")
                }
            }
        }

    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The authority must match a FileProvider declared for the app, or getUriForFile throws
        // IllegalArgumentException; the same file name is used on every capture.
        image_uri =
            FileProvider.getUriForFile(
                this, "com.garvevia.aiheadshot", getFile(this, "cameraImage.jpg", "temp")
            )
        // With EXTRA_OUTPUT the camera writes the photo to this uri, which is why the camera
        // callback ignores result.data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri)
        cameraActivityResultLauncher.launch(intent)
    }

    /**
     * Permission result for storage
     */
    private val resultStoragePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { resultGranted ->
            when {
                resultGranted -> {
                    // Builds the same pick intent as requestStoragePermission, since that one is
                    // not visible to this callback.
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.type = "image/*"
                    galleryActivityResultLauncher.launch(intent)
                }
                else -> {
                    showShortSnackbar(binding.root, "Permission Denied")
                }
            }
        }
    /**
     * Used only on the branch for devices below Android 13.
     */
    private val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun requestStoragePermission() {
        val intent = Intent(
            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        intent.type = "image/*"
        // From Android 13 (API 33), reading images needs READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                !hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES) -> {
                    resultStoragePermission.launch(Manifest.permission.READ_MEDIA_IMAGES)
                }
                else -> {
                    galleryActivityResultLauncher.launch(intent)
                }
            }
        } else {
            when {
                // The spread operator passes the array as the varargs of hasPermissions.
                !hasPermissions(this, *PERMISSIONS) -> {
                    resultStoragePermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                else -> {
                    galleryActivityResultLauncher.launch(intent)
                }
            }
        }

    }

    private fun setListener() {
        binding.icBack.setOnClickListener(this)
        binding.btnSelectPhoto.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_back -> {
                // Going through the dispatcher lets any registered back callbacks run before the
                // activity closes.
                this.onBackPressedDispatcher.onBackPressed()
            }
            R.id.btnSelectPhoto -> {
                showPhotoPickerDialog()
            }
        }
    }

    private val galleryActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == RESULT_OK) {
                    val data = result.data
                    // The gallery returns the picked image's content uri in the result intent; a
                    // null intent leaves image_uri null when it goes to the cropper.
                    image_uri = data?.data
                    cropImageLauncher.launch(
                        CropImageContractOptions(
                            image_uri, CropImageOptions(true, true)
                        )
                    )
                }
            })

    private val cameraActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == RESULT_OK) {
                    // Crops the uri set in openCamera or restored in onCreate, because the camera
                    // writes to that uri and returns no image data.
                    cropImageLauncher.launch(
                        CropImageContractOptions(
                            image_uri, CropImageOptions(true, true)
                        )
                    )
                }

            })

    private val cropImageLauncher = registerForActivityResult(
        CropImageContract()
    ) { result ->
        if (result.isSuccessful) {
            // Use the returned uri.
            val uriContent = result.uriContent

            // Forwards the cropped uri as a string along with the four profile values, under the
            // same keys they were read with.
            val toCapturePhotoActivity =
                Intent(this, CapturePhotoActivity::class.java)
            toCapturePhotoActivity.putExtra(getString(R.string.crop_input_image), uriContent.toString())
            toCapturePhotoActivity.putExtra(getString(R.string.get_gender), gender)
            toCapturePhotoActivity.putExtra(getString(R.string.selected_ethinicity), ethinicity)
            toCapturePhotoActivity.putExtra(getString(R.string.user_name), userName)
            // The cast makes putExtra take the Serializable overload, which accepts the nullable
            // Int, since a boxed Int is Serializable.
            toCapturePhotoActivity.putExtra(getString(R.string.user_age), userAge as Serializable?)
            selectImageLauncher.launch(toCapturePhotoActivity)
            // The caller gets RESULT_OK and this screen leaves the back stack right after the next
            // activity is launched.
            setResult(RESULT_OK)
            finish()
        } else {
            val exception = result.error
            // String templates render a null error message as the text "null".
            showSnackbar(binding.root, "${exception?.message}")
        }
    }
    private val selectImageLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == RESULT_OK) {


                }
            })


}
