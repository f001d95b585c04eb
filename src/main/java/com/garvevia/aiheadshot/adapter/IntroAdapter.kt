/*
 * Feeds the two intro pages to a ViewPager2, creating a new fragment each time one is requested
 * for position 0 or 1.
 */
package com.garvevia.aiheadshot.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.garvevia.aiheadshot.fragment.Intro1Fragment
import com.garvevia.aiheadshot.fragment.Intro2Fragment

class IntroAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    /**
     * Kept at 2 to match the cases in createFragment; any other index gets the first intro page.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> Intro1Fragment()
            1 -> Intro2Fragment()
            else -> Intro1Fragment()
        }
    }
}
