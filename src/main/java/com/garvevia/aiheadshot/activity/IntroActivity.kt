/*
 * Runs a two-step intro: a pager with linked tabs and one continue button that moves from page 0
 * to page 1, then on page 1 records that the intro is complete and opens HelpUsActivity. onCreate
 * must set binding before initData and setListener, since both read views from it.
 */
package com.garvevia.aiheadshot.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.adapter.IntroAdapter
import com.garvevia.aiheadshot.databinding.ActivityIntroBinding
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.util.AppPreference
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class IntroActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: ActivityIntroBinding
    private lateinit var introAdapter: IntroAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        setListener()
    }

    private fun initData() {
        statusBarClear(this@IntroActivity, binding.root)
        binding.viewPagerIntro.setPadding(0, 0, 0, 0)
        introAdapter = IntroAdapter(this@IntroActivity)
        binding.viewPagerIntro.adapter = introAdapter
        // The empty callback gives tabs no text or icon; attach() still keeps tab selection and
        // pager position in sync, which is what onClick reads.
        TabLayoutMediator(binding.tabLayoutIntro, binding.viewPagerIntro) { tab, position ->
        }.attach()
    }


    private fun setListener() {
        binding.btnContinue.setOnClickListener(this)

        binding.tabLayoutIntro.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                // Positions 0 and 1 both set the continue label, and any other position leaves the
                // text unchanged.
                val position = tab?.position
                when (position) {
                    0 -> {
                        binding.btnContinue.setText(R.string.intro_continue)
                    }
                    1 -> {
                        binding.btnContinue.setText(R.string.intro_continue)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_continue -> {
                // The decision uses the selected tab rather than the pager, which stays consistent
                // only because the mediator is attached. Page 0 scrolls smoothly to page 1, page 1
                // finishes the intro, and any other position does nothing.
                val position = binding.tabLayoutIntro.selectedTabPosition
                if (position == 0) {
                   binding.viewPagerIntro.setCurrentItem(1, true)
                } else if (position == 1) {
                    introAppPreference()
                }
            }
        }
    }
    private fun introAppPreference(){
        // Stores 1 under the intro-complete key from the string resources; the `!!` throws if
        // getInstance returns null.
        AppPreference.getInstance(this@IntroActivity)!!.writeInt(
            getString(R.string.pref_intro_complete),1)
        startActivity(Intent(this@IntroActivity, HelpUsActivity::class.java))
        // Finishing removes the intro from the back stack, so Back in HelpUsActivity does not
        // return here.
        finish()
    }

}
