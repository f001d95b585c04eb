/*
 * Shows the home screen of inspiration categories from a shared AppViewModel and routes taps on
 * categories, items and toolbar icons to other activities. onViewCreated wires preferences, the
 * view model, a progress helper and remote config, builds the adapter, starts observing, then asks
 * the view model for data when online. The observer copies each emission into a list that the
 * adapter holds by reference and reorders every category so that items matching the stored gender
 * come first. profileUrl and gender are reread from preferences on create, on resume, after the
 * bottom sheet closes and after user details return OK. An empty profileUrl decides whether
 * profile taps go to UserDetailsActivity.
 */
package com.garvevia.aiheadshot.fragment

import android.app.Activity.RESULT_OK
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.Database.AppViewModel
import com.garvevia.aiheadshot.activity.AllSubInpirationActivity
import com.garvevia.aiheadshot.activity.HistoryActivity
import com.garvevia.aiheadshot.activity.MyCatalogActivity
import com.garvevia.aiheadshot.activity.QueueListActivity
import com.garvevia.aiheadshot.activity.SingleInspirationActivity
import com.garvevia.aiheadshot.activity.UserDetailsActivity
import com.garvevia.aiheadshot.adapter.AIHeadshotInspirationAdapter
import com.garvevia.aiheadshot.bottomsheet.SelectProfileBottomSheetFragment
import com.garvevia.aiheadshot.databinding.FragmentAiHomeBinding
import com.garvevia.aiheadshot.extension.dialogNoInternet
import com.garvevia.aiheadshot.extension.dpToPx
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.isInternetAvailable
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.interfaces.OnRecyclerViewItemClick
import com.garvevia.aiheadshot.model.InspirationMain
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap

class AIHomeFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentAiHomeBinding
    private lateinit var inspirationMainCategoryAdapter: AIHeadshotInspirationAdapter

    private lateinit var appViewModel: AppViewModel
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var appPreference: AppPreference

    lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * The adapter keeps this same list object, so it is only ever changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private var inspirationMainCategoryList = ArrayList<InspirationMain>()

    private var selectedTitle: String = ""

    /**
     * Starts true and is replaced by the remote config flag once a fetch succeeds; here it only
     * decides whether extra bottom padding is added to the recycler view.
     */
    var adsOn = true
    /**
     * An empty value means no profile is stored; onClick then sends the user to
     * UserDetailsActivity instead of the profile bottom sheet or catalog.
     */
    private var profileUrl: String = ""
    private var gender: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentAiHomeBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLogE("Observer", "AiArtFragment")

        // The !! makes a null preference instance throw here, before any other setup runs.
        appPreference = AppPreference.getInstance(requireContext())!!
        // Scoped to the host activity, so this fragment shares the view model and its loaded data
        // with anything else using that activity's provider.
        appViewModel = ViewModelProvider(requireActivity()).get(AppViewModel::class.java)
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig()

        // The adapter must exist before observingData and initData run, since both call
        // notifyDataSetChanged on the lateinit adapter and would otherwise throw
        // UninitializedPropertyAccessException.
        setMainCategoryRecyclerview()
        observingData()
        initData()
        setListener()

    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment resumes, so profile or gender changes saved by other
        // screens show up when the user comes back.
        profileRefresh()

    }


    /**
     * Rereads the profile URL and gender, then loads the photo with Glide's memory and disk caches
     * both off, so a new image stored under the same URL is fetched again. It falls back to the
     * placeholder icon when no URL is stored, then reorders the list for the current gender.
     */
    fun profileRefresh() {

        profileUrl = appPreference.readString(getString(R.string.pref_profile_url), "")
        gender = appPreference.readString(getString(R.string.pref_selected_gender), "")

        if (profileUrl.isNotEmpty()) {
            // Clears the tint so the loaded photo keeps its own colors instead of being tinted
            // like the default icon.
            binding.toolBar.icnUser.imageTintList = null
            Log.e("Observer", "preferenceImageUrl1=$profileUrl")
            Glide.with(this@AIHomeFragment)
                .load(profileUrl)
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_user_3x)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.toolBar.icnUser)
        } else {
            binding.toolBar.icnUser.setImageResource(R.drawable.ic_user_3x)
        }
        profileGenderUpdate()
    }



    /**
     * Reorders each category in place without reloading. filter keeps relative order, so with
     * gender "female" the items [m1, f1, m2, f2] become [f1, f2, m1, m2]. If no item matches, the
     * order is unchanged.
     */
    fun profileGenderUpdate(){
        // Items of the selected gender first, then the rest
        inspirationMainCategoryList.forEach { mainData ->
            val listSameGender = mainData.data.filter { item -> item["gender"] == gender }
            listSameGender.asReversed()

            val listOtherGender = mainData.data.filter { item -> item["gender"] != gender }
            listOtherGender.asReversed()

            // filter has already copied the items into new lists, so clearing data here does not
            // empty them; the filters must run before the clear.
            mainData.data.clear()
            mainData.data.addAll(listSameGender)
            mainData.data.addAll(listOtherGender)
        }
        inspirationMainCategoryAdapter.notifyDataSetChanged()
    }



    private fun observingData() {

        // Observes with this fragment's view as lifecycle owner, so the callback stops with the
        // view. Every emission rebuilds the list in place and refreshes the adapter that shares it.
        appViewModel.inspirationList.observe(viewLifecycleOwner) { data ->

            showLogE("Observer", "inspirationList Categories" + " " + data.size)
            progressDialogHelper.hideProgressbar() // Success
            // Unlike the other readers, this one defaults to "male", so with no stored gender the
            // freshly observed list puts male items first.
            gender = appPreference.readString(
                getString(R.string.pref_selected_gender),
                "male"
            ) // male, female
            showLogE("Observer", "inspirationList gender" + " " + gender)

            // Copies the emitted categories into the adapter's list, replacing whatever the
            // previous emission left there.
            inspirationMainCategoryList.clear()
            inspirationMainCategoryList.addAll(data)

            // Performs the same reordering as profileGenderUpdate, inline, with a single adapter
            // refresh after the trimming below.
            inspirationMainCategoryList.forEach { mainData ->

                val listSameGender = mainData.data.filter { item -> item["gender"] == gender }
                listSameGender.asReversed()

                val listOtherGender = mainData.data.filter { item -> item["gender"] != gender }
                listOtherGender.asReversed()
                mainData.data.clear()
                mainData.data.addAll(listSameGender)
                mainData.data.addAll(listOtherGender)

            }


            // Drops the entry at index 9 after reordering when the list holds at least ten
            // categories. Each new emission is copied in fresh, so the removal does not build up
            // across updates.
            if (inspirationMainCategoryList.size > 9) inspirationMainCategoryList.removeAt(9)
            inspirationMainCategoryAdapter.notifyDataSetChanged()

            progressDialogHelper.hideProgressbar()


        }
    }

    private fun initData() {
        // Pushes the header content down by the status bar height, measured at runtime from the
        // activity.
        binding.toolBar.headerTitle.setPadding(
            0,
            getStatusBarHeight(requireActivity()),
            0,
            0
        )
        binding.toolBar.textAI.text = getString(R.string.ai_headshot)
        profileUrl = appPreference.readString(getString(R.string.pref_profile_url), "")
        gender = appPreference.readString(getString(R.string.pref_selected_gender), "")
        showLogE("Observer", "inspirationList init $profileUrl,$gender")
        if (profileUrl.isNotEmpty()) {
            binding.toolBar.icnUser.imageTintList = null
            Log.e("Observer", "preferenceImageUrl2=$profileUrl")
            Glide.with(this@AIHomeFragment)
                .load(profileUrl)
                .centerCrop()
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_user_3x)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.toolBar.icnUser)
        }
        // On a first create the list is usually still empty, so this mostly matters when the view
        // is recreated and the list keeps its earlier contents.
        profileGenderUpdate()

        // Without a connection, only a dialog is shown and no request is made; the list keeps its
        // current contents until a later emission arrives.
        if (isInternetAvailable(requireActivity())) {
            // The result comes back through the inspirationList observer set up in observingData,
            // not as a return value.
            appViewModel.getInspirationAI()
        } else {
            requireActivity().dialogNoInternet()
        }

        inspirationMainCategoryAdapter.notifyDataSetChanged()



    }

    /**
     * Sets a 3600 second minimum fetch interval and XML defaults, so getString and getBoolean
     * return those defaults until a fetch has been activated.
     */
    private fun remoteConfig() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600) // 1 hour interval for fetch
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // fetch(0) asks for fresh values regardless of the interval but does not activate them;
        // fetchAndActivate below is the call that makes values readable.
        remoteConfig.fetch(0)
        // The listener can fire after this fragment has left; it then returns at once, as binding
        // and getString need an attached fragment.
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            if (!isAdded) return@addOnCompleteListener
            if (it.isSuccessful) {

                // body url
                val bodyUrl = remoteConfig.getString("headshot_1010")
                // Saves the fetched string under pref_body_url, so it is stored in preferences
                // rather than only held by this fragment.
                appPreference.writeString(getString(R.string.pref_body_url), bodyUrl)
                adsOn = remoteConfig.getBoolean("headshota_1020")

                if (adsOn) {
                    // Adds 130 dp of bottom padding, converted with dpToPx for the device's
                    // density, when the fetched flag is true.
                    binding.homeMainCategoryRecyclerview.setPadding(0, 0, 0, dpToPx(requireActivity(), 130))
                }

            } else {
                // On failure, only the error is logged; the defaults and the current adsOn value
                // stay in effect.
                Log.d(ContentValues.TAG, "Remotconfig ${it.exception?.message}")
            }
        }
    }

    private fun setMainCategoryRecyclerview() {
        inspirationMainCategoryAdapter =
            AIHeadshotInspirationAdapter(inspirationMainCategoryList, object : OnRecyclerViewItemClick {
                // position arrives as a String and is converted with toInt, so a non-numeric value
                // throws NumberFormatException. The category's item list is serialized to JSON
                // with Gson and sent along with its title.
                override fun onItemClick(position: String) {
                    // Navigate to category details
                    val title =
                        inspirationMainCategoryList[position.toInt()].inspirationText // To send dynamic title to next screen
                    val data =
                        inspirationMainCategoryList[position.toInt()].data // To send sub array for each category
                    val gson = Gson()
                    val dataToString = gson.toJson(data)

                    startActivity(
                        Intent(
                            context,
                            AllSubInpirationActivity::class.java
                        ).apply {
                            putExtra(getString(R.string.selected_title), title)
                            putExtra(getString(R.string.data), dataToString)
                        })

                    showLogE(
                        "Observer",
                        "inspirationList title and data $title,$data"
                    )
                }

                // Each of the thumb, text and gender keys must be present, since casting a missing
                // (null) value with as String throws. This local gender hides the field of the
                // same name and is used only in the log line.
                override fun onSubItemClick(data: HashMap<String, String>, text: String) {
                    val thumb = data["thumb"] as String
                    val prompt = data["text"] as String
                    val gender = data["gender"] as String
                    startActivity(
                        Intent(
                            context,
                            SingleInspirationActivity::class.java
                        ).apply {
                            putExtra(getString(R.string.selected_title), text)
                            putExtra(getString(R.string.thumbUrl), thumb)
                            putExtra(getString(R.string.get_prompt), prompt)
                        })

                    showLogE(
                        "Observer",
                        "inspirationSubList title and data $text,$thumb,$prompt,$gender"
                    )
                }

            })
        binding.homeMainCategoryRecyclerview.adapter = inspirationMainCategoryAdapter

    }

    /**
     * All four views share onClick, which tells them apart by view id.
     */
    private fun setListener() {
        binding.toolBar.icnHistory.setOnClickListener(this@AIHomeFragment)
        binding.toolBar.icnQueue.setOnClickListener(this@AIHomeFragment)
        binding.toolBar.icnUser.setOnClickListener(this@AIHomeFragment)
        binding.tvDiveIn.setOnClickListener(this@AIHomeFragment)
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            // The queue icon opens QueueListActivity and the history icon opens HistoryActivity.
            R.id.icnQueue -> {
                startActivity(Intent(requireContext(), QueueListActivity::class.java))
            }

            R.id.icnHistory -> {
                startActivity(Intent(requireContext(), HistoryActivity::class.java))
            }

            // With a profile stored, the bottom sheet opens, and closing it calls profileRefresh
            // to pick up any preference changes. Because the factory result is nullable, the sheet
            // is shown only when one is returned. Without a profile, user details are requested
            // first.
            R.id.icnUser -> {
                if (profileUrl.isNotEmpty()) {

                    val bottomSheetFragment = SelectProfileBottomSheetFragment.getSelectLayoutBottomSheet(
                        0,
                        mCallback = { selectedProfile, gender, age, ethinicity, ageEnable, ethinicityEnable ->

                        }, dismissCallback = {
                            profileRefresh()
                        })
                    bottomSheetFragment?.show(
                        requireActivity().supportFragmentManager,
                        "SelectLayoutBottomSheetFragment"
                    )
                } else {
                    userDetailLauncher.launch(Intent(requireContext(), UserDetailsActivity::class.java))
                }
            }

            R.id.tvDiveIn -> {
                // The catalog opens only once a profile URL is stored; otherwise the same user
                // details flow as the profile icon runs.
                if (profileUrl.isNotEmpty()) {
                    startActivity(Intent(requireContext(), MyCatalogActivity::class.java))
                } else {
                    userDetailLauncher
                        .launch(
                            Intent(requireContext(), UserDetailsActivity::class.java)
                        )
                }
            }
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, which registerForActivityResult requires. Only RESULT_OK is handled: it rereads
     * the preferences, loads the photo if a URL is present and reorders the list. Any other result
     * leaves the screen unchanged.
     */
    val userDetailLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            when (result.resultCode) {


                RESULT_OK -> {
                    profileUrl = appPreference.readString(getString(R.string.pref_profile_url), "")
                    gender = appPreference.readString(getString(R.string.pref_selected_gender), "")
                    Log.e("Observer", "preferenceImageUrl=$profileUrl,$gender")
                    if (profileUrl.isNotEmpty()) {
                        binding.toolBar.icnUser.imageTintList = null
                        Log.e("Observer", "preferenceImageUrl1=$profileUrl")
                        Glide.with(this@AIHomeFragment)
                            .load(profileUrl)
                            .centerCrop()
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.ic_user_3x)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding.toolBar.icnUser)
                    }
                    profileGenderUpdate()
                }

            }
        }







}
