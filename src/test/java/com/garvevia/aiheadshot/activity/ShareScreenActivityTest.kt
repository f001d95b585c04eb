/*
 * Exercises the share screen with an image served by BackendStandIn. It checks the rating prompt
 * shown on opening, and that the loaded image sets the view's dimension ratio from its size. It
 * then checks that Share first writes the picture through the content resolver into a new
 * media-store row, then starts a chooser around an ACTION_SEND of that row's Uri. New intents
 * delivered to the same activity swap the image: one that loads is saved and shared in turn, and
 * one whose image cannot load leads to no share at all.
 */
package com.garvevia.aiheadshot.activity

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.waitUntil
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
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
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class ShareScreenActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startHost()
        BackendStandIn.start(8089)
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun shareLoadsTheImageSavesItToTheGalleryAndSharesIt() {
        fun intent(image: String) = Intent(app, ShareScreenActivity::class.java)
            .putExtra(app.getString(R.string.fetch_body_image_generate), image)
        // The controller is kept so that later images can arrive as new intents to this same
        // activity, not as new screens.
        val controller = Robolectric.buildActivity(ShareScreenActivity::class.java, intent("http://localhost:8089/images/share.png")).setup()
        val activity = controller.get()
        // Asks for a rating on opening.
        assertTrue(ShadowDialog.getShownDialogs().any {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.rating_message)
        })

        // The backend's placeholder image is 256 x 256.
        val view = activity.findViewById<ImageView>(R.id.ivShare)!!
        waitUntil { view.drawable != null }
        // The ratio string is the loaded bitmap's width:height, so a 256 x 256 image gives
        // "256:256".
        assertEquals("256:256", (view.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)

        // The picture goes to the gallery (the first row the media store makes), then to the share sheet.
        fun share(row: Int): Intent {
            // close() is overridden only to record the call, so the bytes stay readable
            // afterwards. The closed flag proves the screen closed its stream.
            val saved = object : ByteArrayOutputStream() { var closed = false; override fun close() { closed = true } }
            // Robolectric's content resolver must be handed an output stream for a Uri before the
            // screen writes to it. Rows are numbered in insert order, so the first save lands in
            // row 1 and the second in row 2.
            shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$row"), saved)
            activity.findViewById<View>(R.id.btnShare)!!.performClick()
            // Both checks must hold: some bytes were written, and the stream was closed before the
            // chooser started.
            assertTrue(saved.size() > 0 && saved.closed)
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The actual share intent travels inside the chooser as EXTRA_INTENT.
            return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        }
        val share = share(1)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/jpeg", share.type)
        assertEquals(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))

        // A new image in a new intent is saved and shared in its turn.
        controller.newIntent(intent("http://localhost:8089/images/other.png"))
        // Loading after newIntent is asynchronous, so the test waits for originalBitmap before
        // sharing again.
        waitUntil { activity.originalBitmap != null }
        assertEquals(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/2"), share(2).getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        // An image that is not there yet (or fails to load) is not shared.
        controller.newIntent(intent("http://localhost:8089/missing.png"))
        // The click comes right after newIntent with an image that cannot load. No chooser is
        // started and nothing is recorded.
        activity.findViewById<View>(R.id.btnShare)!!.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
