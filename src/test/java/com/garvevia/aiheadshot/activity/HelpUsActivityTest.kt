/*
 * Walks the two-step help screen. At first only the rate-us panel shows. Continue stores 1 under
 * the rate-us preference and, once the review flow ends, swaps to the notification panel. The
 * second Continue asks for POST_NOTIFICATIONS, and a granted answer opens StartActivity and
 * finishes the screen.
 */
package com.garvevia.aiheadshot.activity

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpUsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = startHost()

    @Test
    fun rateUsThenNotificationPermissionThenBackToStart() {
        val activity = Robolectric.buildActivity(HelpUsActivity::class.java).setup().get()
        val rateUs = activity.findViewById<View>(R.id.constrainRateUs)!!
        val notification = activity.findViewById<View>(R.id.cvNotification)!!
        assertEquals(View.VISIBLE, rateUs.visibility)
        assertEquals(View.GONE, notification.visibility)

        activity.findViewById<View>(R.id.btnContinue)!!.performClick()
        // Read right after the click, before the review flow ends; the default of 0 would show
        // that nothing was stored.
        assertEquals(1, AppPreference.getInstance(app)!!.readInt(app.getString(R.string.pref_rate_us), 0))
        // The review flow ends (here Play Store is absent, so it fails) and the permission step shows.
        waitUntil { notification.visibility == View.VISIBLE }
        assertEquals(View.GONE, rateUs.visibility)

        activity.findViewById<View>(R.id.btnContinue)!!.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The test delivers the permission answer itself, reusing the request code and permissions
        // the activity asked with.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(StartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(true, activity.isFinishing)
    }
}
