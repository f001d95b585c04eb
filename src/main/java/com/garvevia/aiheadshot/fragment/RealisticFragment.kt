/*
 * Shows the realistic inspiration category as a list, with a toolbar for opening the queue, the
 * history and the user profile. On view creation it loads preferences, fetches remote config and
 * starts observing the shared AppViewModel's inspiration list. From that list it picks the entry
 * with inspirationId 8 and reorders its items so the saved gender comes first. The same reordering
 * runs again on each resume, after the profile preferences are re-read. Tapping an item opens
 * SingleInspirationActivity with that item's thumb and text.
 */
package com.garvevia.aiheadshot.fragment

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.Database.AppViewModel
import com.garvevia.aiheadshot.activity.HistoryActivity
import com.garvevia.aiheadshot.activity.QueueListActivity
import com.garvevia.aiheadshot.activity.SingleInspirationActivity
import com.garvevia.aiheadshot.activity.UserDetailsActivity
import com.garvevia.aiheadshot.adapter.SubInspirationListAdapter
import com.garvevia.aiheadshot.bottomsheet.SelectProfileBottomSheetFragment
import com.garvevia.aiheadshot.databinding.FragmentRealisticBinding
import com.garvevia.aiheadshot.extension.dpToPx
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewSubItemClick
import com.garvevia.aiheadshot.model.InspirationMain
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RealisticFragment : Fragment(), View.OnClickListener {
    private lateinit var binding: FragmentRealisticBinding
    private lateinit var realisticsListAdapter: SubInspirationListAdapter
    lateinit var progressDialogHelper: ProgressDialogHelper
    private lateinit var appViewModel: AppViewModel
    lateinit var appPreference: AppPreference
    /**
     * Set by the inspiration-list observer; stays null until an emission contains an entry with id
     * 8.
     */
    var realisticInspiration: InspirationMain? = null
    private var profileUrl: String = ""
    private var gender: String = ""


    /**
     * Read again in the fetch-complete callback of remoteConfig(), so it must be set before that
     * method runs.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Set from remote config after a successful fetch; when true, the recycler gets extra bottom
     * padding.
     */
    var adsOn = true

    // Handle result from UserDetailsActivity
    private val userDetailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Re-read here because UserDetailsActivity is expected to have written new profile
                // values into preferences.
                profileUrl = appPreference.readString(getString(R.string.pref_profile_url), "")
                gender = appPreference.readString(getString(R.string.pref_selected_gender), "")
                Log.e("Observer", "preferenceImageUrl=" + profileUrl)
                if (profileUrl.isNotEmpty()) {
                    binding.toolBar.icnUser.imageTintList = null
                    Log.e("Observer", "preferenceImageUrl1=" + profileUrl)
                    // Both caches are skipped, so a changed image behind the same URL is fetched
                    // fresh each time.
                    Glide.with(this).load(profileUrl).centerCrop().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.toolBar.icnUser)
                }
            }
        }

    fun getUserDetailLauncher(): ActivityResultLauncher<Intent> {
        return userDetailLauncher
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentRealisticBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLogE("Observer", "AiRealisticsFragment")
        // The order of these calls matters: appPreference and progressDialogHelper must exist
        // before the observer and the remote-config callback use them.
        appPreference = AppPreference.getInstance(requireContext())!!
        appViewModel = ViewModelProvider(requireActivity()).get(AppViewModel::class.java)
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig()
        observingData()
        initData()
        setListener()
    }

    override fun onResume() {
        super.onResume()
        profileRefresh()
    }

    /**
     * Runs on every resume and after the profile bottom sheet's refresh callback, so the toolbar
     * avatar and item order follow any preference change made elsewhere.
     */
    private fun profileRefresh() {
        profileUrl = appPreference.readString(getString(R.string.pref_profile_url), "")
        gender = appPreference.readString(getString(R.string.pref_selected_gender), "")
        if (profileUrl.isNotEmpty()) {
            binding.toolBar.icnUser.imageTintList = null
            Log.e("Observer", "preferenceImageUrl1=" + profileUrl)
            Glide.with(this).load(profileUrl).centerCrop().skipMemoryCache(true)
                .placeholder(R.drawable.ic_user_3x)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.toolBar.icnUser)
        } else {
            binding.toolBar.icnUser.setImageResource(R.drawable.ic_user_3x)
        }
        // Reorders with the gender just read, so a gender change made on another screen takes
        // effect when this screen returns.
        profileGenderUpdate()

    }

    private fun observingData() {

        appViewModel.inspirationList.observe(viewLifecycleOwner, Observer { inspirationRealisticList ->
            showLogE("Observer", "inspirationRealisticList Categories " + inspirationRealisticList.size)
            progressDialogHelper.hideProgressbar()
             // Here the default is "male", while the other reads default to an empty string. With
             // an empty gender, only items whose gender value equals an empty string would count
             // as matching.
             gender = appPreference.readString(getString(R.string.pref_selected_gender), "male")
            // If the entry with id 8 is missing, the value from an earlier emission is kept. If
            // there was none, the non-null assertion below throws.
            if (inspirationRealisticList.any { it.inspirationId == 8L }) {
                realisticInspiration = inspirationRealisticList.first { it.inspirationId == 8L }
                showLogE("Observer", "inspirationRealisticList= " + realisticInspiration)
            }
            val sortedData = realisticInspiration!!.data
            // Items of the selected gender come first
            val (matchingItems, nonMatchingItems) = sortedData.partition { it["gender"] == gender }

            matchingItems.asReversed()

            nonMatchingItems.asReversed()

            // Clearing the source is safe because the partition results are separate lists. The
            // list is refilled in place rather than replaced.
            realisticInspiration!!.data.clear()
            realisticInspiration!!.data.addAll(matchingItems)
            realisticInspiration!!.data.addAll(nonMatchingItems)
            // Builds a new adapter on every emission, so the list always reflects the latest
            // reordered data.
            subInspirationListRecyclerview()

        }
        )
    }

    /**
     * Does nothing until the first observer emission sets realisticInspiration. That emission also
     * creates the adapter, so realisticsListAdapter is initialized whenever this block runs.
     */
    fun profileGenderUpdate(){
        realisticInspiration?.let { data ->
            val sortedData = data.data
            val (matchingItems,nonMatchingItems) = sortedData.partition { it["gender"] == gender }
            matchingItems.asReversed()
            nonMatchingItems.asReversed()
            realisticInspiration!!.data.clear()
            realisticInspiration!!.data.addAll(matchingItems)
            realisticInspiration!!.data.addAll(nonMatchingItems)
            realisticsListAdapter.notifyDataSetChanged()
        }
    }

    private fun initData() {
        // Pads the header by the status bar height, which suggests the layout draws under the
        // status bar.
        binding.toolBar.headerTitle.setPadding(0,getStatusBarHeight(requireActivity()),0,0)
        binding.toolBar.textAI.text = getString(R.string.realistic)
        binding.toolBar.textAI.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
        // Tints the default user icon black. The tint is cleared wherever a profile photo is
        // loaded, so the photo keeps its colours.
        binding.toolBar.icnUser.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.black)
        binding.toolBar.icnQueue.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.black)
        binding.toolBar.icnHistory.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.black)
        profileUrl = appPreference.readString(getString(R.string.pref_profile_url), "")
        gender = appPreference.readString(getString(R.string.pref_selected_gender), "")
        if (profileUrl.isNotEmpty()) {
            binding.toolBar.icnUser.imageTintList = null
            Log.e("Observer", "preferenceImageUrl2=" + profileUrl)
            Glide.with(this).load(profileUrl).centerCrop().skipMemoryCache(true).placeholder(R.drawable.ic_user_3x)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.toolBar.icnUser)
        }

    }



    /**
     * Fetched values are cached for at least 3600 seconds. The XML defaults apply until a fetch
     * has been activated.
     */
    private fun remoteConfig() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600) // 1 hour interval for fetching config
            .build()

        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetch(0L)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                    task ->
                if (!isAdded) return@addOnCompleteListener
                if (task.isSuccessful) {
                    val bodyUrl = remoteConfig.getString("headshot_1010")
                    // Stores the fetched body URL in preferences so other screens can read it
                    // without querying remote config.
                    appPreference.writeString(getString(R.string.pref_body_url), bodyUrl)
                    adsOn = remoteConfig.getBoolean("headshota_1020")
                    if (adsOn) {
                        // Adds 130 dp of bottom padding in pixels so the last items can scroll
                        // clear of the bottom area.
                        binding.subRealisticRecyclerview.setPadding(0,0,0, dpToPx(requireActivity(),130))
                    }

                } else {
                    Log.d(
                        ContentValues.TAG,
                        "Remotconfig ${task.exception?.message}"
                    )
                }
            }
    }

    private fun subInspirationListRecyclerview() {
        var data = realisticInspiration!!.data
        val onClick: OnRecyclerviewSubItemClick = object : OnRecyclerviewSubItemClick {
            // The position arrives as a String and is parsed with Integer.parseInt. Non-numeric
            // text throws NumberFormatException, and an out-of-range index throws on the list
            // lookup.
            override fun onSubItemClick(position: String) {
                showLogE("Observer", "onSubItemClickRealistic")
                val selectedTitle = realisticInspiration!!.inspirationText
                val selectedData = realisticInspiration!!.data
                // Reads from the current, possibly reordered list, so the index must refer to the
                // order the adapter is showing.
                val thumbUrl = selectedData[(Integer.parseInt(position))]["thumb"] as String
                val prompt = realisticInspiration!!.data[(Integer.parseInt(position))]["text"] as String
                val intent = Intent(context, SingleInspirationActivity::class.java)
                intent.putExtra(getString(R.string.selected_title), selectedTitle)
                intent.putExtra(getString(R.string.thumbUrl), thumbUrl)
                intent.putExtra(getString(R.string.get_prompt), prompt)
                startActivity(intent)
            }

        }
        // The adapter receives the same list object that profileGenderUpdate later reorders in
        // place before calling notifyDataSetChanged.
        realisticsListAdapter = SubInspirationListAdapter(data, onClick)
        binding.subRealisticRecyclerview.setAdapter(realisticsListAdapter)
    }

    /**
     * All three toolbar icons share this fragment's onClick, which dispatches on the view id.
     */
    private fun setListener() {
    binding.toolBar.icnHistory.setOnClickListener(this)
    binding.toolBar.icnQueue.setOnClickListener(this)
    binding.toolBar.icnUser.setOnClickListener(this)
    }

    override fun onClick(v : View?) {
      when (v?.id){
          R.id.icnQueue -> {
         startActivity(Intent(requireContext(),QueueListActivity::class.java))
          }
          R.id.icnHistory -> {
              startActivity(Intent(requireContext(),HistoryActivity::class.java))
          }
          R.id.icnUser -> {
              // A non-empty profile URL is taken to mean a profile already exists. In that case
              // the bottom sheet opens; otherwise UserDetailsActivity is launched, and its result
              // is handled by userDetailLauncher.
              if (profileUrl.isNotEmpty()) {
                  // The selection callback ignores its arguments. Only the second callback acts,
                  // re-reading preferences through profileRefresh.
                  val bottomSheetFragment = SelectProfileBottomSheetFragment.getSelectLayoutBottomSheet(0, { selectedProfile, gender, age, ethinicity, ageEnable, ethinicityEnable -> },
                        { profileRefresh() })
                        // The sheet is shown on the activity's fragment manager rather than
                        // childFragmentManager, and the safe call skips showing it if the factory
                        // returns null.
                        bottomSheetFragment?.show(requireActivity().supportFragmentManager, "SelectLayoutBottomSheetFragment")
              }else{
                  userDetailLauncher.launch(Intent(requireContext(), UserDetailsActivity::class.java))
              }
          }

      }
    }
}
