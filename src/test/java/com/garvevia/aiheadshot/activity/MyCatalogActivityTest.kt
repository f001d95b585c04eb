package com.garvevia.aiheadshot.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.waitUntil
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class MyCatalogActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startHost()
        System.setProperty("backend.workMillis", "1000")
        BackendStandIn.start(8089)
        // What the home screen and the profile sheet leave in the preferences.
        val pref = AppPreference.getInstance(app)!!
        pref.writeString(app.getString(R.string.pref_body_url), "http://localhost:8089/")
        pref.writeString(app.getString(R.string.pref_user_id), UUID.randomUUID().toString())
        pref.writeString(app.getString(R.string.pref_profile_url), "http://localhost:8089/images/face.png")
        pref.writeString(app.getString(R.string.pref_selected_gender), "female")
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    @Test
    fun anEmptyCatalogAsksForACollectionPollsWhileProcessingAndOpensAnItem() {
        val activity = Robolectric.buildActivity(MyCatalogActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.myCatalogRecyclerview)!!
        // The empty answer asks for a collection, which comes back processing.
        waitUntil { list.adapter!!.itemCount == 4 }
        assertFalse(activity.collectionEnable)
        fun ratingPromptShown() = ShadowDialog.getShownDialogs().any {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.rating_message)
        }
        assertFalse(ratingPromptShown())

        // After 30 s it asks again; the images are done by then.
        Thread.sleep(1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitUntil { activity.collectionEnable }
        assertEquals(4, list.adapter!!.itemCount)
        assertTrue(ratingPromptShown())

        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(ShareScreenActivity::class.java.name, share.component?.className)
        // Newest first.
        assertEquals("http://localhost:8089/images/col4.png",
            share.getStringExtra(app.getString(R.string.fetch_body_image_generate)))
    }
}
