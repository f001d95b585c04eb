/*
 * Drives the intro screen through Robolectric. It checks that the pager holds two pages and that
 * the first Continue only moves to the second page, leaving the intro flag unset. The second
 * Continue stores the intro as complete in the preferences, starts the help-us screen and finishes
 * the intro.
 */
package com.garvevia.aiheadshot.activity

import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.waitUntil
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
class IntroActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = startHost()

    @Test
    fun continueShowsPageTwoThenMarksTheIntroDoneAndOpensHelpUs() {
        val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val binding = activity.binding
        assertEquals(2, binding.viewPagerIntro.adapter!!.itemCount)
        binding.btnContinue.performClick()
        // The tab selection is polled with waitUntil because the switch to page two need not be
        // done when performClick returns.
        waitUntil { binding.tabLayoutIntro.selectedTabPosition == 1 }
        assertEquals(1, binding.viewPagerIntro.currentItem)
        assertFalse(activity.isFinishing)
        // The preference keeps its default 0 after the first click. Only the second click writes
        // 1.
        assertEquals(0, AppPreference.getInstance(app)!!.readInt(app.getString(R.string.pref_intro_complete), 0))

        binding.btnContinue.performClick()
        assertEquals(1, AppPreference.getInstance(app)!!.readInt(app.getString(R.string.pref_intro_complete), 0))
        assertEquals(HelpUsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(true, activity.isFinishing)
    }
}
