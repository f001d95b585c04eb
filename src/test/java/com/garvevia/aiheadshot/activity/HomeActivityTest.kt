/*
 * Opens the home screen with ten inspiration documents in place; a finally block deletes them
 * whatever the outcome. The checks first cover startup: the body URL comes from remote config, ads
 * stay off, and no FCM token is stored when the token request fails. They then cover the bottom
 * menu, where tapping an icon or a label selects the matching pager page and styling.
 */
package com.garvevia.aiheadshot.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.waitUntil
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = startHost()

    @Test
    fun tabsSwitchThePagerAndRemoteConfigIsStored() {
        // The server's inspiration categories, removed afterwards.
        val inspirations = FirebaseFirestore.getInstance().collection("Inspiration")
        // Ten documents home-test-1 to home-test-10, where index 0 gets inspirationId 1 and order
        // id 1.
        val ids = (1..10).map { "home-test-$it" }
        ids.forEachIndexed { index, id -> inspirations.document(id).set(mapOf("inspirationId" to index + 1,
            "inspirationOrderId" to index + 1, "inspirationText" to id,
            "data" to listOf(mapOf("thumb" to "", "text" to id, "gender" to "male")))) }
        try {
            tabsAndRemoteConfig()
        } finally {
            ids.forEach { inspirations.document(it).delete() }
        }
    }

    private fun tabsAndRemoteConfig() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pref = AppPreference.getInstance(app)!!
        // The body URL is stored asynchronously after startup, so the test polls until it is
        // non-empty.
        waitUntil { pref.readString(app.getString(R.string.pref_body_url), "").isNotEmpty() }
        assertEquals("http://localhost:8089/", pref.readString(app.getString(R.string.pref_body_url), ""))
        // headshota_1020 is off: no banner is asked for.
        assertFalse(activity.adsOn)
        // The FCM token request can't reach Firebase here: it ends failed and stores nothing.
        waitUntil(30) { ShadowLog.getLogsForTag("res").any { it.msg == "This is the token : null" } }
        assertEquals("", pref.readString(app.getString(R.string.pref_fcm_token), ""))

        val pager = activity.findViewById<ViewPager2>(R.id.viewPagerHome)!!
        val icons = listOf(R.id.imageViewHome, R.id.imageViewHomeRealistic, R.id.imageViewHomeSettings)
            .map { activity.findViewById<ImageView>(it)!! }
        val labels = listOf(R.id.tvAIHome, R.id.tvRealistic, R.id.tvSettings).map { activity.findViewById<TextView>(it)!! }
        // For the selected tab, the icon and label must be selected and the icon must have no tint
        // list. Every other tab must be unselected and tinted. For example, with selected 1, tab 0
        // must be unselected and tinted.
        fun assertTab(selected: Int) {
            assertEquals(selected, pager.currentItem)
            for (tab in 0..2) {
                assertEquals(tab == selected, icons[tab].isSelected)
                assertEquals(tab == selected, labels[tab].isSelected)
                assertEquals(tab == selected, icons[tab].imageTintList == null)
            }
        }
        assertTab(0)
        // A label tap switches pages just as an icon tap does.
        labels[1].performClick()
        assertTab(1)
        icons[2].performClick()
        assertTab(2)
        // Tapping the menu container itself is not a tab, so the pager stays on page 2.
        activity.findViewById<View>(R.id.constraintLayoutHomeMenu)!!.performClick()
        assertTab(2)
        icons[0].performClick()
        assertTab(0)
    }
}
