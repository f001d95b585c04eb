/*
 * Hosts the main screen: a three-page pager that changes only through a bottom menu of icon and
 * label pairs, plus a banner ad. onCreate inflates the layout, builds the helpers, starts the
 * remote config fetch, then sets up the pager and the listeners. Each tab change in onClick first
 * resets all three pairs through unselectAllMenu and then marks one tab and moves the pager to its
 * page. Remote config results arrive asynchronously and decide whether the banner loads and which
 * URL string is saved to preferences.
 */
package com.garvevia.aiheadshot.activity

import android.content.ContentValues.TAG
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.adapter.HomePagerAdapter
import com.garvevia.aiheadshot.databinding.ActivityHomeBinding
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.google.android.gms.ads.AdRequest
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class HomeActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityHomeBinding
    lateinit var progressDialogHelper: ProgressDialogHelper
    private lateinit var homePagerAdapter: HomePagerAdapter
    lateinit var appPreference: AppPreference
    lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Starts true and is replaced only when the remote config fetch succeeds; it is read only
     * inside that same callback, so a failed fetch leaves the banner unloaded.
     */
    var adsOn = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)
        // Must be assigned before remoteConfig() and initData(), since the fetch callback and
        // generateFirebaseMessageToken both use it; the !! throws if getInstance returns null.
        appPreference = AppPreference.getInstance(this)!!
        remoteConfig = FirebaseRemoteConfig.getInstance()
        // Runs before initData so the fetch starts early; its completion listener runs later and
        // uses binding, which is already inflated above.
        remoteConfig()
        initData()
        setListener()
    }

    private fun initData() {
        statusBarClear(this, binding.root)
        homePagerAdapter = HomePagerAdapter(this)
        binding.viewPagerHome.adapter = homePagerAdapter
        // Pages change only through the bottom menu, not by swiping
        binding.viewPagerHome.isUserInputEnabled = false
        // ViewPager2 keeps one page on each side of the current one created, so switching to a
        // neighbouring tab does not rebuild it.
        binding.viewPagerHome.offscreenPageLimit = 1
        // Initial state mirrors the Home branch of onClick for page 0: only the other two icons
        // get the white tint, and the selected icon stays untinted.
        binding.imageViewHome.isSelected = true
        binding.imageViewHome.setImageResource(R.drawable.tab0_selected1)
        binding.tvAIHome.isSelected = true
        binding.imageViewHomeRealistic.imageTintList = ContextCompat.getColorStateList(this, R.color.white)
        binding.imageViewHomeSettings.imageTintList = ContextCompat.getColorStateList(this, R.color.white)
        generateFirebaseMessageToken()
    }

    private fun remoteConfig() {
        // With a one-hour minimum interval, fetchAndActivate can return cached values instead of
        // contacting the server; the XML defaults apply until a fetch is activated.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Requests a fetch that accepts no cached age; only the fetchAndActivate call below has a
        // completion listener.
        remoteConfig.fetch(0)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Stored under the preference key resource for later readers; for a key
                    // missing from both server and defaults, getString returns an empty string.
                    val bodyUrl = remoteConfig.getString("headshot_1010")
                    val pref = getString(R.string.pref_body_url)
                    appPreference.writeString(pref, bodyUrl)
                    adsOn = remoteConfig.getBoolean("headshota_1020")
                    // The banner loads only when the fetch succeeds and this flag is true.
                    if (adsOn) {
                        val adRequest = AdRequest.Builder().build()
                        binding.bannerAdViewHome.loadAd(adRequest)
                    }
                } else {
                    Log.d(TAG, "Remotconfig ${task.exception?.message}")
                }
            }

    }

    fun generateFirebaseMessageToken() {
        val pref = getString(R.string.pref_fcm_token)
        val fcmToken = appPreference.readString(pref, "")
        // A token is requested only when none is cached. Once a non-empty token is written, later
        // calls skip FirebaseMessaging entirely. An empty result is logged but not stored, so the
        // next call tries again.
        if (fcmToken.isEmpty()) {

            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { result ->
                    if (!TextUtils.isEmpty(result)) {
                        appPreference.writeString(
                            getString(R.string.pref_fcm_token), result
                        )
                        showLogE("res", "retrieve token successful : $result")
                    } else showLogE("res", "token should not be null...")
                }.addOnFailureListener { }
                .addOnCanceledListener {}
                .addOnCompleteListener { task ->
                    showLogE("res", "This is the token : ${if (task.isSuccessful) task.result else null}")
                }
        }
    }

    /**
     * Clears selection on every icon and label, restores the unselected images and reapplies the
     * white tint; each onClick branch relies on this before it marks its own tab.
     */
    private fun unselectAllMenu() {
        binding.imageViewHome.isSelected = false
        binding.imageViewHomeRealistic.isSelected = false
        binding.imageViewHomeSettings.isSelected = false
        binding.imageViewHome.setImageResource(R.drawable.tab0_unselected1)
        binding.imageViewHomeRealistic.setImageResource(R.drawable.tab1_unselected)
        binding.imageViewHomeSettings.setImageResource(R.drawable.tab2_unselected)
        binding.tvAIHome.isSelected = false
        binding.tvRealistic.isSelected = false
        binding.tvSettings.isSelected = false
        binding.imageViewHome.imageTintList = ContextCompat.getColorStateList(this, R.color.white)
        binding.imageViewHomeRealistic.imageTintList = ContextCompat.getColorStateList(this, R.color.white)
        binding.imageViewHomeSettings.imageTintList = ContextCompat.getColorStateList(this, R.color.white)
    }

    private fun setListener() {
        binding.imageViewHome.setOnClickListener(this)
        binding.imageViewHomeRealistic.setOnClickListener(this)
        binding.imageViewHomeSettings.setOnClickListener(this)
        binding.tvAIHome.setOnClickListener(this)
        binding.tvRealistic.setOnClickListener(this)
        binding.tvSettings.setOnClickListener(this)
        // The menu container gets the listener too, but onClick has no branch for its id, so taps
        // on it do nothing.
        binding.constraintLayoutHomeMenu.setOnClickListener(this)
    }

    /**
     * A tab's icon and label share one branch, and each branch maps to a fixed pager index of 0, 1
     * or 2, which it jumps to without animation. Setting the tint to null after unselectAllMenu
     * removes the white tint, so the selected drawable shows its own colours. A null view matches
     * no branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageViewHome, R.id.tvAIHome -> {
                unselectAllMenu()
                binding.imageViewHome.isSelected = true
                binding.tvAIHome.isSelected = true
                binding.imageViewHome.setImageResource(R.drawable.tab0_selected1)
                binding.viewPagerHome.setCurrentItem(0, false)
                binding.imageViewHome.imageTintList = null
            }

            R.id.imageViewHomeRealistic, R.id.tvRealistic -> {
                unselectAllMenu()
                binding.imageViewHomeRealistic.isSelected = true
                binding.tvRealistic.isSelected = true
                binding.imageViewHomeRealistic.setImageResource(R.drawable.tab1_selected)
                binding.viewPagerHome.setCurrentItem(1, false)
                binding.imageViewHomeRealistic.imageTintList = null
            }

            R.id.imageViewHomeSettings, R.id.tvSettings -> {
                unselectAllMenu()
                binding.imageViewHomeSettings.isSelected = true
                binding.tvSettings.isSelected = true
                binding.imageViewHomeSettings.setImageResource(R.drawable.tab2_selected)
                binding.viewPagerHome.setCurrentItem(2, false)
                binding.imageViewHomeSettings.imageTintList = null
            }
        }
    }
}
