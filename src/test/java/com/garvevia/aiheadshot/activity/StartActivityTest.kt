package com.garvevia.aiheadshot.activity

import android.Manifest
import android.content.Intent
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
class StartActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pref get() = AppPreference.getInstance(app)!!

    @Before
    fun setUp() = startHost()

    private fun diveIn(): Intent {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnDiveIn)!!.performClick()
        waitUntil { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun diveInOnFirstStartOpensTheIntro() {
        assertEquals(IntroActivity::class.java.name, diveIn().component?.className)
    }
}
