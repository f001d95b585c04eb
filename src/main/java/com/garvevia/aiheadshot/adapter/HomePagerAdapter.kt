/*
 * Supplies the three fragments of the home ViewPager2, one per tab index, which
 * FragmentStateAdapter creates on demand and can recreate from saved state.
 */
package com.garvevia.aiheadshot.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.garvevia.aiheadshot.fragment.AIHomeFragment
import com.garvevia.aiheadshot.fragment.RealisticFragment
import com.garvevia.aiheadshot.fragment.SettingsFragment

class HomePagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {
    override fun createFragment(position: Int): Fragment {
        // Return the appropriate fragment for each tab position
        return when (position) {
            0 -> AIHomeFragment()
            1 -> RealisticFragment()
            2 -> SettingsFragment()

            else -> AIHomeFragment()
        }
    }

    /**
     * Must stay equal to the number of handled positions, 0 to 2, or pages go missing or fall back
     * to the home fragment.
     */
    override fun getItemCount(): Int {
        return 3
    }
}
