/*
 * Follows profile creation across three screens: details, photo selection, then capture, each
 * launched from the intent the previous one started. The first test enters the details, takes a
 * camera photo and feeds a crop result back. On Done it checks the Firestore profile document, the
 * file stored for the profile url and the local Room row. The second test checks the gallery
 * option and that the camera's output Uri survives recreation of the selection screen. The third
 * checks the name and age messages and that only valid input moves on.
 */
package com.garvevia.aiheadshot.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.canhub.cropper.utils.getUriForFile
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.dao
import com.garvevia.aiheadshot.profiles
import com.garvevia.aiheadshot.saveEthnicities
import com.garvevia.aiheadshot.shownTexts
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.waitUntil
import java.io.File
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserDetailsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val uid = UUID.randomUUID().toString()

    @Before
    fun setUp() {
        startHost()
        AppPreference.getInstance(app)!!.writeString(app.getString(R.string.pref_user_id), uid)
        // Two ethnicities are saved so the list has at least two rows and one can be picked by its
        // text.
        saveEthnicities("Asian", "Black")
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!
    private fun Activity.click(id: Int) = view<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    @Test
    fun createProfileTakesDetailsPhotoCropFaceCheckAndUploadThenSavesIt() {
        val details = Robolectric.buildActivity(UserDetailsActivity::class.java).setup().get()
        val ethnicities = details.view<RecyclerView>(R.id.recylerviewEthinicity)
        waitUntil { ethnicities.adapter!!.itemCount >= 2 }
        // The index of "Black" among the shown texts is taken as the child position to click.
        ethnicities.getChildAt(shownTexts(ethnicities).indexOf("Black")).performClick()
        details.type(R.id.edtName, "Ann")
        details.type(R.id.edtAge, "30")
        details.click(R.id.tvFemale)
        details.click(R.id.btnContinue)
        // Continue finishes the details screen and starts SelectPhotoActivity, whose intent is
        // launched next.
        assertTrue(details.isFinishing)

        val select = Robolectric.buildActivity(SelectPhotoActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        // The selection screen lists ten good and ten bad example photos.
        assertEquals(10, select.view<RecyclerView>(R.id.goodPhotoRecyclerview).adapter!!.itemCount)
        assertEquals(10, select.view<RecyclerView>(R.id.badPhotoRecyclerview).adapter!!.itemCount)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The camera permission is granted beforehand, and option 0 of the source dialog is the
        // camera.
        select.click(R.id.btnSelectPhoto)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        val camera = shadowOf(select).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The Uri the camera was told to write to. The crop request must use the same Uri as its
        // source.
        val shot = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // RESULT_OK with no data is how a camera app answers after writing to EXTRA_OUTPUT.
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null)
        val crop = shadowOf(select).nextStartedActivity
        assertEquals(shot, crop.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)!!.getParcelable<Uri>(CropImage.CROP_IMAGE_EXTRA_SOURCE))
        // the cropper writes the cropped picture through its own file provider and answers with its result
        val cropped = getUriForFile(app, File.createTempFile("cropped", ".jpg", app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)))
        // A 40 x 40 JPEG is written so the cropped Uri holds a real image.
        app.contentResolver.openOutputStream(cropped)!!.use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Only the original and cropped Uris matter here. The remaining arguments are empty values
        // the constructor requires.
        val result = CropImage.ActivityResult(shot, cropped, null, floatArrayOf(), Rect(), 0, Rect(), 1)
        // The crop result finishes the selection screen and starts CapturePhotoActivity.
        shadowOf(select).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        assertTrue(select.isFinishing)

        val capture = Robolectric.buildActivity(CapturePhotoActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        capture.click(R.id.tvDone)
        // Done uploads and saves asynchronously, so the test waits for the screen to finish.
        waitUntil { capture.isFinishing }
        val saved = profiles(uid).single()
        // Firestore returns whole numbers as Long, hence 30L for the age.
        assertEquals(listOf("Ann", 30L, "female", "Black"), listOf(saved["username"], saved["userage"], saved["gender"], saved["ethnicity"]))
        val url = saved["profile"] as String
        // The profile url's path is mapped onto a file under filesDir, and that file must exist.
        assertTrue(File(app.filesDir, "s3/aibodyeditor/" + url.removePrefix("https://aibodyeditor.s3.amazonaws.com/")).isFile)
        waitUntil { dao { getProfiledataTable() }.isNotEmpty() }
        val row = dao { getProfiledataTable() }.single()
        // The local row carries the Firestore document id, the same url and the name.
        assertEquals(listOf(saved.id, url, "Ann"), listOf(row.firebaseDocumentId, row.profile, row.username))
    }

    @Test
    fun galleryOpensOnTheMediaPermissionAndACameraShotOutlivesRecreation() {
        val controller = Robolectric.buildActivity(SelectPhotoActivity::class.java).setup()
        fun pick(option: Int) {
            controller.get().click(R.id.btnSelectPhoto)
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, option, option.toLong())
        }
        // READ_MEDIA_IMAGES allows the gallery option and CAMERA allows the camera option.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        // Option 1 is the gallery, opened with ACTION_PICK.
        pick(1)
        assertEquals(Intent.ACTION_PICK, shadowOf(controller.get()).nextStartedActivity.action)
        pick(0)
        // The for-result record is taken so its request code can be replayed on the recreated
        // screen.
        val camera = shadowOf(controller.get()).nextStartedActivityForResult
        val shot = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The system recreates this screen while the camera app is in front.
        val recreated = controller.recreate().get()
        // The result goes to the new instance. It can only start the crop with the shot Uri if
        // that Uri was kept across recreation.
        shadowOf(recreated).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null)
        val crop = shadowOf(recreated).nextStartedActivity
        assertEquals(shot, crop.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)!!.getParcelable<Uri>(CropImage.CROP_IMAGE_EXTRA_SOURCE))
    }

    @Test
    fun detailsAreCheckedBeforeAnythingMoves() {
        val details = Robolectric.buildActivity(UserDetailsActivity::class.java).setup().get()
        // Each call clears both errors first, so the returned pair reflects only this Continue.
        fun errorsAfter(name: String, age: String): List<CharSequence?> {
            details.type(R.id.edtName, name)
            details.type(R.id.edtAge, age)
            details.view<EditText>(R.id.edtName).error = null
            details.view<EditText>(R.id.edtAge).error = null
            details.click(R.id.btnContinue)
            return listOf(details.view<EditText>(R.id.edtName).error, details.view<EditText>(R.id.edtAge).error)
        }
        // A name of only spaces gives enter_name, and a one-letter name gives enter_valid_name.
        assertEquals(listOf(app.getString(R.string.enter_name), null), errorsAfter("  ", "30"))
        assertEquals(listOf(app.getString(R.string.enter_valid_name), null), errorsAfter("A", "30"))
        assertEquals(listOf(null, app.getString(R.string.enter_age)), errorsAfter("Ann", ""))
        val badAge = app.getString(R.string.please_enter_valid_age_between_5_to_120)
        // Ages are accepted from 5 to 120: 4 and 121 fail, and so does text that is not a number.
        assertEquals(listOf(null, badAge), errorsAfter("Ann", "4"))
        assertEquals(listOf(null, badAge), errorsAfter("Ann", "121"))
        assertEquals(listOf(null, badAge), errorsAfter("Ann", "ten"))
        // Every failed case neither started a screen nor finished the details screen.
        assertNull(shadowOf(details).nextStartedActivity)
        assertFalse(details.isFinishing)
        // 120 is the upper bound and passes, and the age reaches the next screen as an int extra.
        assertEquals(listOf(null, null), errorsAfter("Ann", "120"))
        assertEquals(120, shadowOf(details).nextStartedActivity.getIntExtra(app.getString(R.string.user_age), 0))
    }
}
