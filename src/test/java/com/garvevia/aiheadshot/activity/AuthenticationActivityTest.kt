/*
 * Drives the sign-in screen under Robolectric. A cancelled Google result shows a snackbar and
 * keeps the screen open. A Google account, with or without a display name, and the skip button
 * each finish the screen and open HomeActivity. The tests also check what sign-in leaves behind:
 * the name and uid in preferences, an AUsers document keyed by the device's ANDROID_ID that holds
 * the uid, and the server's profiles copied into the Room table. setUp resets the host before
 * building the activity, so each test gets its own device id, Firebase and database.
 */
package com.garvevia.aiheadshot.activity

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.roomdb.AppDatabase
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.waitUntil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import java.util.UUID
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthenticationActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These getters look the value up on every use instead of fixing it when the test object is
     * built.
     */
    private val pref get() = AppPreference.getInstance(app)!!
    private val firestore get() = FirebaseFirestore.getInstance()
    /**
     * Reads back the ANDROID_ID that startHost wrote for this test.
     */
    private val device get() = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
    private lateinit var activity: AuthenticationActivity

    @Before
    fun setUp() {
        startHost()
        activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
    }

    private fun click(id: Int) = activity.findViewById<View>(id)!!.performClick()

    private fun opened(): String? {
        // Waits until the screen finishes, then returns the class of the activity it started, or
        // null if the intent has no component.
        waitUntil { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity.component?.className
    }

    @Test
    fun googleSignInWritesTheDevicesUserDocumentRestoresProfilesAndOpensHome() {
        // The sign-in screen answers "cancelled": the user is told and stays.
        click(R.id.btnGoogleLogin)
        // The click started the sign-in screen for a result; answering with RESULT_CANCELED and no
        // data is the cancel path.
        val cancelled = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null)
        // The snackbar appears asynchronously, so the test polls until its text view exists.
        waitUntil { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(app.getString(R.string.msg_google_sign_in_failure),
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        assertFalse(activity.isFinishing)

        // The server knows this Google user and holds two profiles of theirs.
        val idToken = "id-token-" + UUID.randomUUID()
        // Signing in with the same token gives the uid the activity will get later, so profiles
        // can be placed under it beforehand.
        val uid = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null)).result.user.uid
        val profiles = firestore.collection("UserProfile").document(uid).collection("Profiles")
        profiles.document("g1").set(mapOf("ethnicity" to "Asian", "gender" to "female",
            "profile" to "https://x/g1.jpg", "userage" to 30, "username" to "Ann"))
        profiles.document("g2").set(mapOf("ethnicity" to "Latino", "gender" to "male",
            "profile" to "https://x/g2.jpg", "userage" to 41, "username" to "Bob"))

        click(R.id.btnGoogleLogin)
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // What the sign-in activity returns: the account under the extra that
        // GoogleSignIn.getSignedInAccountFromIntent reads (built from the served class's JSON form).
        val account = GoogleSignInAccount.zab("""{"tokenId":"$idToken","displayName":"Ann Lee",
            "expirationTime":"${Long.MAX_VALUE / 2}","grantedScopes":[],"obfuscatedIdentifier":"1"}""")
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account))

        // opened() waits for the finish, so the preference, Firestore and Room checks below run
        // only after sign-in has completed.
        assertEquals(HomeActivity::class.java.name, opened())
        assertEquals("Ann Lee", pref.readString(app.getString(R.string.pref_user_name), ""))
        assertEquals(uid, pref.readString(app.getString(R.string.pref_user_id), ""))
        // The device's document must hold exactly one field, userid, equal to the signed-in uid.
        assertEquals(mapOf("userid" to uid), firestore.collection("AUsers").document(device).get().result.data)
        val dao = AppDatabase.getInstance(app).dao()
        var rows = emptyList<String>()
        // The query runs on a separate thread and is joined, because Room refuses the main thread.
        thread { rows = dao.getProfiledataTable().map { "${it.firebaseDocumentId}:${it.username}:${it.userage}" } }.join()
        // Sorted before comparing because the test does not fix the row order.
        assertEquals(listOf("g1:Ann:30", "g2:Bob:41"), rows.sorted())
    }

    @Test
    fun aGoogleAccountWithoutADisplayNameSignsInToo() {
        click(R.id.btnGoogleLogin)
        val signIn = shadowOf(activity).nextStartedActivityForResult
        val account = GoogleSignInAccount.zab("""{"tokenId":"id-token-${UUID.randomUUID()}",
            "expirationTime":"${Long.MAX_VALUE / 2}","grantedScopes":[],"obfuscatedIdentifier":"1"}""")
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        assertEquals(HomeActivity::class.java.name, opened())
    }

    @Test
    fun skipSignsInAnonymouslyWritesTheDevicesUserDocumentAndOpensHome() {
        click(R.id.tvSkip)
        assertEquals(HomeActivity::class.java.name, opened())
        // After skip, the anonymous user's uid must appear in both preferences and the device
        // document.
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertEquals(uid, pref.readString(app.getString(R.string.pref_user_id), ""))
        assertEquals(mapOf("userid" to uid), firestore.collection("AUsers").document(device).get().result.data)
    }
}
