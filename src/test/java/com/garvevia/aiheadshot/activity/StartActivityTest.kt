/*
 * Tests the start screen's Dive in button, which routes to the first unmet step in order: intro,
 * help-us for rating, help-us for notifications, sign-in, profile restore, then home. State is
 * arranged through the preferences, granted permissions, the FirebaseAuth current user and
 * Firestore documents. diveIn waits for the screen to finish before returning the intent it
 * started. Further tests cover where the user id comes from and what happens without a connection.
 */
package com.garvevia.aiheadshot.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.roomdb.AppDatabase
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.waitUntil
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.UUID
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pref get() = AppPreference.getInstance(app)!!
    private val firestore get() = FirebaseFirestore.getInstance()
    /**
     * The device's ANDROID_ID, used as the document id in the AUsers collection.
     */
    private val device get() = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)

    @Before
    fun setUp() = startHost()

    private fun diveIn(): Intent {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnDiveIn)!!.performClick()
        // Routing may wait on lookups, so the test waits for the screen to finish before reading
        // the started intent.
        waitUntil { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    /** A new install: the intro, help-us and permission steps are done and no one is signed in. */
    private fun pastHelpUs() {
        pref.writeInt(app.getString(R.string.pref_intro_complete), 1)
        pref.writeInt(app.getString(R.string.pref_rate_us), 1)
        // Granting the notification permission makes the notification step count as met.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // currentUser is set to null through reflection so that no user counts as signed in.
        FirebaseAuth::class.java.getDeclaredField("currentUser").apply { isAccessible = true }
            .set(FirebaseAuth.getInstance(), null)
    }

    private fun rows() = AppDatabase.getInstance(app).dao().let { dao ->
        var rows = emptyList<String>()
        // Room refuses queries on the main thread by default, so the query runs on a separate
        // thread. That thread is joined before the result is read.
        thread { rows = dao.getProfiledataTable().map { "${it.firebaseDocumentId}:${it.username}" } }.join()
        rows
    }

    @Test
    fun diveInOnFirstStartOpensTheIntro() {
        // Nothing is written beforehand, so the intro is the first unmet step.
        assertEquals(IntroActivity::class.java.name, diveIn().component?.className)
    }

    @Test
    fun diveInActsOnTheFirstUnmetStepInOrder() {
        pref.writeInt(app.getString(R.string.pref_intro_complete), 1)
        diveIn().let {
            assertEquals(HelpUsActivity::class.java.name, it.component?.className)
            // Rating is not done yet, so help-us opens with no rate_us extra.
            assertNull(it.getStringExtra(app.getString(R.string.rate_us)))
        }
        pref.writeInt(app.getString(R.string.pref_rate_us), 1)
        diveIn().let {
            assertEquals(HelpUsActivity::class.java.name, it.component?.className)
            // Rating is done but notifications are not, so help-us opens with rate_us set to
            // "notification".
            assertEquals("notification", it.getStringExtra(app.getString(R.string.rate_us)))
        }
        pastHelpUs()
        // No user id, no signed-in user, no user document for this device: sign in.
        assertEquals(AuthenticationActivity::class.java.name, diveIn().component?.className)
        // The user id stays empty when the route leads to sign-in.
        assertEquals("", pref.readString(app.getString(R.string.pref_user_id), ""))

        // A user id but no profile url: the user's profiles are restored (keyed by their
        // document ids, the last one's values kept as the selection), then home.
        val uid = UUID.randomUUID().toString()
        pref.writeString(app.getString(R.string.pref_user_id), uid)
        // Profiles live under UserProfile, then the user id, then Profiles. The document ids p1
        // and p2 are what the local rows keep as firebaseDocumentId.
        val profiles = firestore.collection("UserProfile").document(uid).collection("Profiles")
        profiles.document("p1").set(mapOf("ethnicity" to "Asian", "gender" to "female",
            "profile" to "https://x/p1.jpg", "userage" to 30, "username" to "Ann"))
        profiles.document("p2").set(mapOf("ethnicity" to "Latino", "gender" to "male",
            "profile" to "https://x/p2.jpg", "userage" to 41, "username" to "Bob"))
        assertEquals(HomeActivity::class.java.name, diveIn().component?.className)
        // Rows are sorted because the order in which the profiles come back is not fixed by the
        // test.
        assertEquals(listOf("p1:Ann", "p2:Bob"), rows().sorted())
        // The last restored profile's url, gender and age become the selection. The age is stored
        // as the string "41".
        assertEquals("https://x/p2.jpg", pref.readString(app.getString(R.string.pref_profile_url), ""))
        assertEquals("male", pref.readString(app.getString(R.string.pref_selected_gender), ""))
        assertEquals("41", pref.readString(app.getString(R.string.pref_selected_user_age), ""))

        // Everything known: home at once, nothing fetched again.
        profiles.document("p3").set(mapOf("ethnicity" to "Asian", "gender" to "female",
            "profile" to "https://x/p3.jpg", "userage" to 22, "username" to "Cy"))
        assertEquals(HomeActivity::class.java.name, diveIn().component?.className)
        // Still two rows: with a profile url already set the screen goes home without fetching, so
        // p3 is never copied.
        assertEquals(2, rows().size)
    }

    @Test
    fun theUserIdComesFromTheSignedInUserElseFromTheDevicesUserDocument() {
        pastHelpUs()
        // result is read directly, so the anonymous sign-in task is expected to have completed
        // here.
        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user.uid
        assertEquals(HomeActivity::class.java.name, diveIn().component?.className)
        assertEquals(uid, pref.readString(app.getString(R.string.pref_user_id), ""))
        // Routing also writes the user id into this device's AUsers document.
        assertEquals(mapOf("userid" to uid), firestore.collection("AUsers").document(device).get().result.data)

        // Another device that this user had signed in on before, now signed out.
        startHost()
        pastHelpUs()
        // With no signed-in user and an empty user id, the id is taken from the AUsers document
        // stored for this device.
        pref.writeString(app.getString(R.string.pref_user_id), "")
        val known = UUID.randomUUID().toString()
        firestore.collection("AUsers").document(device).set(mapOf("userid" to known))
        assertEquals(HomeActivity::class.java.name, diveIn().component?.className)
        assertEquals(known, pref.readString(app.getString(R.string.pref_user_id), ""))
    }

    @Test
    fun withNoConnectionTheUserLookupShowsTheNoInternetDialogAndStays() {
        pastHelpUs()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Setting a null active network removes the connection before the user lookup.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnDiveIn)!!.performClick()
        // Idling the main looper lets the click's work post the dialog. There is no wait on
        // finishing, since the screen is expected to stay open.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.no_internet_connection),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The screen stays open and starts nothing.
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
