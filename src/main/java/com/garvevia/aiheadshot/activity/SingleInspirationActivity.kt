package com.garvevia.aiheadshot.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.garvevia.aiheadshot.Database.AppViewModel
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.api.Api
import com.garvevia.aiheadshot.api.ApiAIHomeRetrofitService
import com.garvevia.aiheadshot.api.GenerateBodyImageRequest
import com.garvevia.aiheadshot.bottomsheet.SelectProfileBottomSheetFragment
import com.garvevia.aiheadshot.databinding.ActivitySingleInspirationBinding
import com.garvevia.aiheadshot.extension.dialogNoInternet
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.isInternetAvailable
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.showSnackbar
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.roomdb.HistoryDataTable
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SingleInspirationActivity : AppCompatActivity(),View.OnClickListener {
    private lateinit var binding: ActivitySingleInspirationBinding
    lateinit var appPreference: AppPreference
    private lateinit var appViewModel: AppViewModel
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var api: Api
    private var profileUrl = ""
    lateinit var remoteConfig: FirebaseRemoteConfig
    var token:String = ""
    private var mRewardedAd: RewardedAd? = null
    private var progress = false
    val selectedTitle: String? by lazy {
        intent.extras?.getString(getString(R.string.selected_title))
    }

    val thumbUrl: String? by lazy {
        intent.extras?.getString(getString(R.string.thumbUrl))
    }

    val prompt: String? by lazy {
        intent.extras?.getString(getString(R.string.get_prompt))
    }

    var adsOn = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleInspirationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appPreference = AppPreference.getInstance(this)!!
        appViewModel = ViewModelProvider(this).get(AppViewModel::class.java)
        profileUrl = appPreference.readString(getString(R.string.pref_profile_url), "")
        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)
        val baseURLBody = appPreference.readString(getString(R.string.pref_body_url), "http://203.0.113.16")
        api = ApiAIHomeRetrofitService.createService(Api::class.java, baseURLBody) as Api
        remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig()
        observingData()
        initData()
        setListener()
    }

    override fun onResume() {
        super.onResume()
        // Returning from another screen (such as a full-screen ad) hides a leftover progress
        // dialog, but only when no request is in flight.
        if (!progress) {
            progressDialogHelper.hideProgressbar()
        }
    }

    private fun observingData() {
        appViewModel.successInsertHistory.observe(this, Observer {
            showLogE("Observer", "historydataInsert = $it")
        })
    }

    private fun initData() {
        statusBarClear(activity = this, binding.root)
        binding.constraintMain.setPadding(
            0,
            getStatusBarHeight(applicationContext),
            0,
            0
        )
        if (thumbUrl != null) {
            Glide.with(this)
                .load(thumbUrl)
                .into(binding.ivSubCategory)
            binding.tvTitle.text = selectedTitle
        }
    }
    /**
     * Reads the body base URL and the ads switch from remote config. The URL is only written
     * to preferences here; the Api in onCreate was already built from the stored value, so a new
     * URL takes effect on the next launch of this screen.
     */
    private fun remoteConfig() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetch(0)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val baseURL = remoteConfig.getString("headshot_1010")
                appPreference.writeString(getString(R.string.pref_body_url), baseURL)
                val adsEnabled = remoteConfig.getBoolean("headshota_1020")
                // adsOn stays true until the fetch succeeds, so a tap before then, or after a
                // failed fetch, goes through the ad gate.
                adsOn = adsEnabled
            } else {
                Log.d(
                    ContentValues.TAG,
                    "Remotconfig ${task.exception?.message}"
                )
            }
        }

    }
    /**
     * Opened when no profile photo is stored. On RESULT_OK the URL is read again, and the
     * profile sheet only opens once a non-empty URL exists; this path always generates directly,
     * without the ad gate.
     */
    val userProfileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                profileUrl = appPreference.readString(getString(R.string.pref_profile_url), "")
                if (profileUrl.isNotEmpty()) {
                    val selectLayoutBottomSheet =
                        SelectProfileBottomSheetFragment.getSelectLayoutBottomSheet(1, { selectedProfile,gender,age,ethinicity,ageenable, ethinicityenable  ->
                            showLogE("Observer", "selectedProfile = $selectedProfile, $gender, $age, $ethinicity")
                            sdImageBodyGenerate(selectedProfile,gender,age,ethinicity,ageenable,ethinicityenable)
                        }, {})
                    selectLayoutBottomSheet?.show(
                        supportFragmentManager,
                        "SelectLayoutBottomSheetFragment"
                    )
                }
            }
        }
    /**
     * Sends the generation request and routes the JSON reply. The progress flag is set while
     * a request is in flight so onResume does not hide the dialog under it; every response and
     * failure path clears it again.
     */
    internal  fun sdImageBodyGenerate(selectedProfile:String,gender:String,youngOld:String,ethnicity:String,ageenable:Boolean,ethinicityenable:Boolean) {
        if (isInternetAvailable(this)) {
            progressDialogHelper.showProgressbar()
            progress = true
            token = appPreference.readString(getString(R.string.pref_fcm_token), "123456")
            val userId = appPreference.readString(getString(R.string.pref_user_id), "")
            // Age and ethnicity are sent as empty strings unless their toggles are on, so the
            // server receives the field either way.
            val age = if(ageenable){youngOld}else{""}
            val ethinicity = if(ethinicityenable){ethnicity}else{""}
            // The request asks for a fixed 512 by 768 size. prompt is nullable, so toString()
            // sends the text "null" when the extra is absent.
            api.sdImageBodyGenerate(GenerateBodyImageRequest(prompt.toString(),token,"android2",userId,selectedProfile,"512","768",gender,age,ethinicity)).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>, response: Response<JsonObject>
                ) {
                    progressDialogHelper.hideProgressbar()
                    progress = false
                    showLogE("response", "selectBodyImageGenerate=" + response.code())
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        showLogE("response", "responseBodyImageGenerate=" + responseBody)
                        if (responseBody != null) {
                            val errorCode =
                                responseBody.getAsJsonPrimitive("code").asString
                            val status =
                                responseBody.getAsJsonPrimitive("status").asString

                            // Success needs both code "200" and status "success"; a "200"
                            // with "processing" only shows a notice and opens nothing, so the user
                            // must try again later.
                            if (errorCode == "200" && status == "success") {
                                val output =
                                    responseBody.getAsJsonPrimitive("soutput").asString
                                val replyPrompt =
                                    responseBody.getAsJsonPrimitive("prompt").asString
                                showLogE("response", "output=" + output)
                                // The output is saved to history before the share screen
                                // opens, so it is kept even if the user leaves that screen at
                                // once.
                                insertHistory(output)
                                val intent =
                                    Intent(this@SingleInspirationActivity, ShareScreenActivity::class.java)
                                intent.putExtra(
                                    getString(R.string.fetch_body_image_generate),
                                    output
                                )
                                startActivity(intent)
                            } else if (errorCode == "200" && status == "processing") {
                                showSnackbar(
                                    binding.root,
                                    getString(R.string.msg_image_processing)
                                )
                            } else {
                                // Handle other cases or unknown status codes here
                                val code = errorCode.toInt()
                                if(code in 402..406) {
                                    val message =
                                        responseBody.getAsJsonPrimitive("message").asString
                                    showSnackbar(
                                        binding.root,
                                        message
                                    )
                                }else{
                                    if(status == "failed"){
                                        showSnackbar(
                                            binding.root,
                                            getString(R.string.msg_error_something_wrong_try_again)
                                        )
                                    }else{
                                        showSnackbar(
                                            binding.root,
                                            getString(R.string.msg_error_something_wrong_try_again)
                                        )
                                    }
                                }

                            }
                        }
                    } else {
                        progressDialogHelper.hideProgressbar()
                        progress = false
                        showSnackbar(
                            binding.root,
                            getString(R.string.msg_error_something_wrong_try_again)
                        )
                    }
                }
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showLogE("response", "search response err=" + t.message)
                    progressDialogHelper.hideProgressbar()
                    progress = false
                    showSnackbar(
                        binding.root,
                        getString(R.string.msg_error_something_wrong_try_again)
                    )
                }
            })
        } else {
            dialogNoInternet(this)
        }
    }

    private fun insertHistory(soutput:String) {
        appViewModel.insertHistoryTable(HistoryDataTable(soutput))
    }

    /**
     * Offers a rewarded ad before generating. Cancelling only closes the dialog, and the
     * stored count stays unchanged.
     */
    private fun alertDialogAds(selectedProfile:String,gender:String,youngOld:String,ethinicity:String,ageenable1:Boolean,ethinicityenable1:Boolean) {
        val builder =
            AlertDialog.Builder(
                this,
                R.style.styleDialogNormal
            ) //set title for alert dialog
        builder.setTitle(getString(R.string.generate_body_image))
        builder.setPositiveButton(getString(R.string.watch_Ad)) { dialog, which ->
            loadRewardAd {
                // The count is raised before the request is sent, so a request that fails
                // still counts.
                appPreference.writeInt(
                    getString(R.string.pref_body_count),
                    appPreference.readInt(
                        getString(R.string.pref_body_count), 0
                    ) + 1
                )
                sdImageBodyGenerate(selectedProfile,gender,youngOld,ethinicity,ageenable1,ethinicityenable1)
            }
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialogInterface, which ->
            dialogInterface.cancel()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }
    /**
     * Loads a rewarded ad and then runs function. If loading fails while online, generation
     * goes ahead without an ad; offline it stops and only hides the progress dialog.
     */
    private fun loadRewardAd(function: () -> Unit) {
        progressDialogHelper.showProgressbar()
        progress = true
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mRewardedAd = null
                if (isInternetAvailable(this@SingleInspirationActivity)) {
                    function()
                }
                else{
                    progressDialogHelper.hideProgressbar()
                    progress = false
                }
                Log.e("res", "reward failed " + adError.message)
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                Log.e("res", "reward loaded")
                mRewardedAd = rewardedAd
                progressDialogHelper.hideProgressbar()
                progress = false
                showRewardAd {
                    function()
                }
            }
        })
    }

    /**
     * function runs only when the ad is dismissed, not when the reward is earned, so closing
     * the ad early still generates. If the ad fails to show, function never runs and nothing more
     * happens.
     */
    private fun showRewardAd(function: () -> Unit) {

        if (mRewardedAd != null) {
            mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // A rewarded ad shows only once, so the reference is cleared before the
                    // next load.
                    mRewardedAd = null
                    function.invoke()
                    Log.e("res", "onAdDismissedFullScreenContent")
                }

                override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    mRewardedAd = null
                }

                override fun onAdShowedFullScreenContent() {
                }

                override fun onAdImpression() {
                }

                override fun onAdClicked() {
                }
            }
            mRewardedAd?.show(
                this
            ) {
                Log.e("res", "reward show")
            }
        }
    }



    private fun onUserEarnedReward(it: RewardItem) {
        Log.e("res", "reward onUserEarnedReward")
        var rewardAmount = it.amount
        var rewardType = it.type
    }

    /**
     * Counter gate: a stored count of 0 means the first generation is free and sets the count
     * to 1. Every later generation goes through the ad dialog, which adds one per watched ad; for
     * example, after 3 generations the count reads 3.
     */
    fun genrateBody(selectedProfile:String,gender:String,youngOld:String,ethinicity:String,ageenable1:Boolean,ethinicityenable1:Boolean){
        val limitcount = appPreference.readInt(getString(R.string.pref_body_count), 0)
        if(limitcount ==0){
            appPreference.writeInt(
                getString(R.string.pref_body_count),
                1
            )
            sdImageBodyGenerate(selectedProfile,gender,youngOld,ethinicity,ageenable1,ethinicityenable1)
        }else{
            alertDialogAds(selectedProfile,gender,youngOld,ethinicity,ageenable1,ethinicityenable1)
        }
    }
    private fun setListener() {
        binding.icBack.setOnClickListener(this)
        binding.btnTry.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_back -> onBackPressedDispatcher.onBackPressed()

            // The profile URL is read fresh on each tap because UserDetailsActivity may have
            // changed it.
            R.id.btnTry -> {
                profileUrl = appPreference.readString(getString(R.string.pref_profile_url), "")
                showLogE("Observer", "lastprofile trynow = $profileUrl")
                if (profileUrl.isNotEmpty()) {
                    val selectLayoutBottomSheet =
                        SelectProfileBottomSheetFragment.getSelectLayoutBottomSheet(1, { selectedProfile,gender,age,ethinicity,ageenable, ethinicityenable ->
                            if (adsOn) {
                                genrateBody(selectedProfile,gender,age,ethinicity,ageenable,ethinicityenable)

                            }else{
                                sdImageBodyGenerate(selectedProfile,gender,age,ethinicity,ageenable,ethinicityenable)
                            }
                        }, {})
                    selectLayoutBottomSheet?.show(
                        supportFragmentManager,
                        "SelectLayoutBottomSheetFragment"
                    )
                } else {
                    userProfileLauncher.launch(
                        Intent(
                            this,
                            UserDetailsActivity::class.java
                        )
                    )
                }
            }
        }
    }
}
