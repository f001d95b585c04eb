/*
 * Runs the user's catalog screen against BackendStandIn, with the base URL, user id, profile image
 * and gender that earlier screens would leave in the preferences. The single test follows one
 * cycle. An empty catalog makes the screen ask for a collection, which answers as processing, and
 * a second screen opened meanwhile sees the same. A timed main-looper advance then lets the open
 * screen ask again after the backend's work time has passed. After that its collection is enabled,
 * the rating prompt shows, and tapping the first row opens the share screen.
 */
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
        // This property sets how long the backend's work takes. The Thread.sleep(2000) below waits
        // it out before the screen polls again.
        System.setProperty("backend.workMillis", "2000")
        BackendStandIn.start(8089)
        // What the home screen and the profile sheet leave in the preferences.
        val pref = AppPreference.getInstance(app)!!
        pref.writeString(app.getString(R.string.pref_body_url), "http://localhost:8089/")
        pref.writeString(app.getString(R.string.pref_user_id), UUID.randomUUID().toString())
        pref.writeString(app.getString(R.string.pref_profile_url), "http://localhost:8089/images/face.png")
        pref.writeString(app.getString(R.string.pref_selected_gender), "female")
    }

    @After
    fun tearDown() {
        BackendStandIn.stop()
        System.clearProperty("backend.workMillis")
    }

    @Test
    fun anEmptyCatalogAsksForACollectionPollsWhileProcessingAndOpensAnItem() {
        fun open() = Robolectric.buildActivity(MyCatalogActivity::class.java).setup().get()
        fun MyCatalogActivity.list() = findViewById<RecyclerView>(R.id.myCatalogRecyclerview)!!
        fun ratingPromptShown() = ShadowDialog.getShownDialogs().any {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.rating_message)
        }
        // The empty answer asks for a collection, which comes back processing.
        val firstScreen = Robolectric.buildActivity(MyCatalogActivity::class.java).setup()
        val first = firstScreen.get()
        // The list fills from an asynchronous backend answer, so its count of 4 is polled for
        // rather than read at once.
        waitUntil { first.list().adapter!!.itemCount == 4 }
        assertFalse(first.collectionEnable)
        // Left, then opened again while the images are made: the collection answers processing.
        firstScreen.pause().stop().destroy()
        val second = open()
        waitUntil { second.list().adapter!!.itemCount == 4 }
        assertFalse(second.collectionEnable)
        assertFalse(ratingPromptShown())

        // The open screen asks again after 30 s; the images are done by then. The left one asks no more.
        Thread.sleep(2000)
        // Advancing the paused main looper by 30 s fires the screen's delayed re-ask without
        // waiting that long in real time. The real 2 s sleep before it is still needed because the
        // backend's work runs on wall-clock time, not on the looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitUntil { second.collectionEnable }
        assertEquals(4, second.list().adapter!!.itemCount)
        assertTrue(ratingPromptShown())
        // The short sleep and idle give any late answer meant for the destroyed first screen time
        // to arrive and be posted. Without them, the assertFalse that follows would prove nothing.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.collectionEnable)

        val list = second.list()
        // The list is measured and laid out by hand at 1000 x 4000 px. This makes view holders
        // exist for its positions before one is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        // The click starts the share screen, which the shadow records as the next started activity
        // instead of launching it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val share = shadowOf(second).nextStartedActivity
        assertEquals(ShareScreenActivity::class.java.name, share.component?.className)
        // Newest first.
        assertEquals("http://localhost:8089/images/col4.png",
            share.getStringExtra(app.getString(R.string.fetch_body_image_generate)))
    }
}
