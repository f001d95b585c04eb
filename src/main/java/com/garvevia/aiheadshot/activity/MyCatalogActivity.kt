/*
 * Shows the user's generated catalog images in a list and drives their creation on a server. On
 * start it loads the collection. An empty finished collection starts a generation request built
 * from the saved profile choices. A processing answer shows the partial list and reruns the load
 * 30 seconds later, and a finished one shows the images in reverse of the server's order and may
 * offer an in-app review. The add button lets the user pick a profile and start another
 * generation, gated by collectionEnable and, when adsOn is set, by a rewarded ad that must be
 * dismissed first. These callbacks pass work to one another through the progress flag,
 * collectionEnable and the shared catalogInspirationList.
 */
package com.garvevia.aiheadshot.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.adapter.MyCatalogAdapter
import com.garvevia.aiheadshot.api.Api
import com.garvevia.aiheadshot.api.ApiAIHomeRetrofitService
import com.garvevia.aiheadshot.api.YourAllProfileImageRequest
import com.garvevia.aiheadshot.api.YourBodyImageRequest
import com.garvevia.aiheadshot.bottomsheet.SelectProfileBottomSheetFragment
import com.garvevia.aiheadshot.databinding.ActivityMyCatalogBinding
import com.garvevia.aiheadshot.extension.dialogNoInternet
import com.garvevia.aiheadshot.extension.dialogRatingReview
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.isInternetAvailable
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.showSnackbar
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewSubItemClick
import com.garvevia.aiheadshot.model.Photos
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements View.OnClickListener itself, so the back and add buttons share one onClick that
 * dispatches by view id.
 */
class MyCatalogActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ActivityMyCatalogBinding
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var appPreference: AppPreference
    lateinit var api: Api
    private lateinit var catalogInspirationListAdapter: MyCatalogAdapter
    /**
     * The same list instance is handed to MyCatalogAdapter, so every result is applied by clearing
     * and refilling it in place and then notifying the adapter; assigning a new list here would
     * leave the adapter showing the old one.
     */
    var catalogInspirationList:ArrayList<Photos> = ArrayList()
    /**
     * Read once in onCreate from the stored FCM token preference and sent with every generation
     * request.
     */
    var token = ""
    /**
     * True while a request or ad load owns the progress dialog; onResume checks it before hiding a
     * leftover dialog.
     */
    private var progress = false
    lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Refreshed from preferences just before an automatic generation; when false, the request
     * sends a fixed age instead of the chosen one.
     */
    var ageenable: Boolean = true
    /**
     * When false, the generation request sends an empty ethnicity instead of the chosen one.
     */
    var ethinicityEnable: Boolean = true

    /**
     * Starts true and is overwritten only when remote config fetches successfully, so a tap before
     * that completes still goes through the ad dialog.
     */
    var adsOn: Boolean = true
    /**
     * False while the server reports processing; onClick then refuses a new generation with a
     * snackbar until a success answer sets it back to true.
     */
    var collectionEnable: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCatalogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        progressDialogHelper = ProgressDialogHelper(this.supportFragmentManager)

        appPreference = AppPreference.getInstance(this)!!
        token = appPreference.readString(getString(R.string.pref_fcm_token),"123456")

        // The base URL is read before remoteConfig() runs, so a URL fetched by remote config is
        // only used by the Api built on a later onCreate.
        val baseurl = appPreference.readString(getString(R.string.pref_body_url),"http://203.0.113.10")
        api = ApiAIHomeRetrofitService.createService(
            Api::class.java, baseurl) as Api

        remoteConfig = FirebaseRemoteConfig.getInstance()

        // The adapter must exist before initData starts the fetch whose callbacks notify it, which
        // is why setMyCatalogRecyclerView precedes initData.
        remoteConfig()
        setMyCatalogRecyclerView()
        initData()
        setListener()
    }

    // The poll that a processing answer schedules; it ends with this screen.
    private val pollCollection = Runnable { fetchImageCollection() }

    override fun onDestroy() {
        // Both response handlers post this same Runnable instance, so one removeCallbacks cancels
        // a poll scheduled by either of them.
        binding.root.removeCallbacks(pollCollection)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Hides a dialog left showing after returning from another screen or an ad, but only when
        // no request is in flight; otherwise the request's own callback hides it.
        if (!progress) {
            progressDialogHelper.hideProgressbar()
        }
    }

    private fun initData() {
        statusBarClear(this, binding.root)
        // Top padding equals the status bar height, so the content starts below it.
        binding.constraintMain.setPadding(0, getStatusBarHeight(applicationContext), 0, 0)

        fetchImageCollection()
    }

    private fun remoteConfig() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Values from the XML defaults answer getString and getBoolean until a fetch is activated.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        remoteConfig.fetch(0)

        // Completes asynchronously. On success the fetched URL is stored for the next Api build
        // and adsOn is updated for later taps; on failure the earlier values stay.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    val baseUrl = remoteConfig.getString("headshot_1010")
                    appPreference.writeString(getString(R.string.pref_body_url), baseUrl)
                    adsOn = remoteConfig.getBoolean("headshota_1020")
                } else {
                    Log.d("ContentValues", "Remotconfig " + it.exception?.message)
                }
            }
    }

    private fun ratingReviewOnClick(){
        showLogE("response","ShowRatingReview1")
        // The flag is written only in ratingInApp after a successful review flow, so declining
        // this dialog leaves it false and the prompt returns on the next non-empty finished load.
        if(!appPreference.readBoolean("ratingReviewComplete",false)){
            dialogRatingReview(this){
                ratingInApp()
            }
        }
    }

    private fun ratingInApp(){
        showLogE("response","ratingInApp")

        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                showLogE("res", "inAppReview success")
                // Per the Play review API, success here means the flow ended, not that a review
                // was written, yet it is enough to stop any further prompts.
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnSuccessListener {
                    showLogE("res", "review show success")
                    appPreference.writeBoolean("ratingReviewComplete", true)
                }.addOnFailureListener {
                    showLogE("res", "review show failed ${it.localizedMessage}")
                }
            } else {
                showLogE("res", "inAppReview fail ${task.exception?.message}")
            }
        }.addOnFailureListener {

        }
    }

    //fetch the generated catalog images
    private fun fetchImageCollection() {
        showLogE("response", "fetchImageCollection")

        // When offline nothing is requested and no poll is rescheduled, so polling stops until the
        // screen loads again.
        if (this.isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            progress = true

            val userId = appPreference.readString(getString(R.string.pref_user_id),"")

            api.fetchImageInspirationCollection(
                YourAllProfileImageRequest(
                    userId
                )
            ).enqueue(object : Callback<JsonObject> {

                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // Hidden first, so every outcome below, including an unsuccessful HTTP status,
                    // leaves no dialog open.
                    progressDialogHelper.hideProgressbar()
                    progress = false
                    showLogE("response search", "fetchImageInspirationCollection=${response.body()}")
                    if (response.isSuccessful) {
                        val bodyResponse:JsonObject? = response.body()
                        showLogE("response", "fetchImageCollection=${bodyResponse}")
                        // A successful HTTP status with a null body falls through without any
                        // snackbar.
                        bodyResponse?.let {

                            val code: String = it.getAsJsonPrimitive("code").getAsString()
                            val status: String = it.getAsJsonPrimitive("status").getAsString()

                            // Code and status are compared as strings; getAsString turns a numeric
                            // 200 into "200", so either JSON form matches.
                            if ((code == "200") && status == "success") {
                                showLogE("response", "fetchImageCollectionsuccess =${status}")
                                progressDialogHelper.hideProgressbar()
                                progress = false
                                collectionEnable = true
                                val messageArray: JsonArray = it.getAsJsonArray("message")
                                // An empty finished collection means nothing has been generated
                                // yet, so a first generation is started from the profile, gender,
                                // ethnicity and age saved in preferences.
                                if (messageArray.isEmpty) {
                                    val selectedProfile = appPreference.readString(getString(R.string.pref_profile_url),"")
                                    val gender = appPreference.readString(getString(R.string.pref_selected_gender),"")
                                    val ethinicity = appPreference.readString(getString(R.string.pref_selected_ethinicity),"")
                                    val age = appPreference.readString(getString(R.string.pref_selected_user_age),"")

                                    // The enable flags are refreshed here because
                                    // fetchYourProfileInspiration replaces age and ethnicity with
                                    // fixed values when they are false.
                                    ageenable = appPreference.readBoolean(getString(R.string.age_enable), true)
                                    ethinicityEnable = appPreference.readBoolean(getString(R.string.ethinicityenable), true)

                                    fetchYourProfileInspiration( selectedProfile, gender, age, ethinicity, ageenable, ethinicityEnable)

                                } else {
                                    val yourProfileList = mutableListOf<Photos>()
                                    // Each item adds its output string as one Photos entry, in
                                    // server order.
                                    for (i in 0 until messageArray.size()) {
                                        val item = messageArray[i].asJsonObject
                                        val output = item.getAsJsonPrimitive("output").getAsString()
                                        val status = item.getAsJsonPrimitive("status").getAsString()
                                        yourProfileList.add(Photos(output))
                                        showLogE("response","yourProfileList=${yourProfileList.size}")
                                    }
                                    catalogInspirationList.clear()
                                    catalogInspirationList.addAll(yourProfileList)
                                    // Reversed so the last item the server sent shows first:
                                    // outputs a, b, c display as c, b, a.
                                    catalogInspirationList.reverse()

                                    // Reached only when the finished collection has images, so the
                                    // review prompt appears only once there is something to rate.
                                    ratingReviewOnClick()
                                    showLogE("response","fetchcatalogInspirationList=${catalogInspirationList.size}")
                                    // A full refresh, because the list was cleared and refilled in
                                    // place.
                                    catalogInspirationListAdapter.notifyDataSetChanged()
                                }
                            } else if ((code == "200") && status == "processing") {
                                // Locks new generations from onClick until a later answer reports
                                // success.
                                collectionEnable = false
                                showLogE("response", "fetchImageCollectionsuccess =${status}")
                                val messageArray: JsonArray = it.getAsJsonArray("message")
                                val yourProfileList = mutableListOf<Photos>()
                                for (i in 0 until messageArray.size()) {
                                    val item = messageArray[i].asJsonObject
                                    val output = item.getAsJsonPrimitive("output").getAsString()
                                    val status = item.getAsJsonPrimitive("status").getAsString()
                                    yourProfileList.add(Photos(output))
                                }

                                // poll again while the images are still being generated
                                binding.root.postDelayed(pollCollection, 30000)

                                // The partial list is shown while waiting and reversed the same
                                // way as a finished one.
                                catalogInspirationList.clear()
                                catalogInspirationList.addAll(yourProfileList)
                                catalogInspirationList.reverse()

                                showLogE("response","yourInspirationList1=${yourProfileList.size}")
                                catalogInspirationListAdapter.notifyDataSetChanged()
                            } else {
                                // Any other code and status pair, such as code 200 with a status
                                // other than success or processing, only shows the generic error
                                // and schedules no poll.
                                binding.root.showSnackbar(getString(R.string.msg_error_something_wrong_try_again))
                            }
                        }
                    } else {
                        progressDialogHelper.hideProgressbar()
                        progress = false
                        binding.root.showSnackbar(getString(R.string.msg_error_something_wrong_try_again))
                    }
                }

                // On a network or parse failure the dialog is hidden and no retry or poll is
                // scheduled.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    showLogE("response", "search response err=${t.message}")
                    progressDialogHelper.hideProgressbar()
                    progress = false
                    binding.root.showSnackbar(getString(R.string.msg_error_something_wrong_try_again))
                }
            })
        } else {
            dialogNoInternet(this)
        }
    }

    //request body image generation for the selected profile
    fun fetchYourProfileInspiration(
        selectedProfile: String, gender: String, age: String,
        ethinicity: String, ageenable: Boolean, ethinicityenable: Boolean
    ) {
        showLogE("response", "createYourInspiration")

        if (this.isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            progress = true

            val userId = appPreference.readString(getString(R.string.pref_user_id),"")

            // The stored counter is incremented before the request and the old value is sent: with
            // 3 stored, the request carries "3" and 4 is saved, even if the request later fails.
            val collection = appPreference.readInt("collection",0)
            appPreference.writeInt("collection",collection+1)
            // A disabled age is replaced by the fixed "24", and a disabled ethnicity by an empty
            // string, before building the request.
            val age = if (ageenable) age else "24"
            val ethinicity = if (ethinicityenable) ethinicity else ""

            // Arguments are positional, so their order must match YourBodyImageRequest's
            // constructor; the platform and size strings are the same on every call.
            api.yourImageBodyProfile(
                YourBodyImageRequest(
                    token,
                    "android2",
                    userId,
                    selectedProfile,
                    "512",
                    "768",
                    collection.toString(),gender,age,ethinicity
                )
            )
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                    ) {
                        showLogE("response yourImageBodyProfile","${response.body()}")
                        // The dialog and flag are cleared on any response, before the body is
                        // inspected.
                        progressDialogHelper.hideProgressbar()
                        progress = false

                        val responseBody: JsonObject? = response.body()
                        // The elvis after this block shows the error snackbar only for a null
                        // body, because the block itself returns Unit.
                        responseBody?.let {

                            val code: String = it.getAsJsonPrimitive("code").getAsString()
                            val status: String = it.getAsJsonPrimitive("status").getAsString()

                            // A success answer carries the generated outputs directly, so the list
                            // is replaced without another collection load.
                            if ((code == "200") && status == "success") {
                                collectionEnable = true
                                val messageArray: JsonArray = it.getAsJsonArray("message")
                                showLogE("response", "createYourInspirationsuccess")

                                val yourProfileList = mutableListOf<Photos>()
                                for (i in 0 until messageArray.size()) {
                                    val item = messageArray[i].asJsonObject
                                    val output = item.getAsJsonPrimitive("output").getAsString()
                                    yourProfileList.add(Photos(output))
                                }
                                catalogInspirationList.clear()
                                catalogInspirationList.addAll(yourProfileList)
                                catalogInspirationList.reverse()

                                showLogE("response"," createyourInspirationList=${yourProfileList.size}")
                                catalogInspirationListAdapter.notifyDataSetChanged()
                            } else if ((code == "200") && status == "processing") {
                                // As in fetchImageCollection, this locks new generations and posts
                                // the same pollCollection Runnable, so the collection load takes
                                // over from here and later lifts the lock.
                                collectionEnable = false
                                val messageArray: JsonArray = it.getAsJsonArray("message")

                                val yourProfileList = mutableListOf<Photos>()
                                for (i in 0 until messageArray.size()) {
                                    val item = messageArray[i].asJsonObject
                                    val output = item.getAsJsonPrimitive("output").getAsString()
                                    yourProfileList.add(Photos(output))
                                }

                                binding.root.postDelayed(pollCollection, 30000)

                                catalogInspirationList.clear()
                                catalogInspirationList.addAll(yourProfileList)
                                catalogInspirationList.reverse()

                                showLogE("response"," createyourInspirationList1=${yourProfileList.size}")
                                catalogInspirationListAdapter.notifyDataSetChanged()
                            } else {
                                binding.root.showSnackbar(getString(R.string.msg_error_something_wrong_try_again))
                            }
                        } ?: binding.root.showSnackbar(getString(R.string.msg_error_something_wrong_try_again))
                    }

                    // No retry is made, and the counter incremented before the request stays
                    // incremented.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        showLogE("response", "search response err=${t.message}")

                        progressDialogHelper.hideProgressbar()
                        progress = false
                        binding.root.showSnackbar(getString(R.string.msg_error_something_wrong_try_again))

                    }
                })
        } else {
            dialogNoInternet(this)
        }
    }

    /**
     * Must run before any fetch callback, because those callbacks notify this lateinit adapter.
     */
    fun setMyCatalogRecyclerView() {

        catalogInspirationListAdapter =
            MyCatalogAdapter(catalogInspirationList, object : OnRecyclerviewSubItemClick {

                // The adapter reports the position as a string, which is turned back into an index
                // into the shared list; the image URL goes to ShareScreenActivity under the
                // fetch_body_image_generate key.
                override fun onSubItemClick(position: String) {
                    val shareImgCatalog = catalogInspirationList[position.toInt()].imageUrl
                    showLogE("response", "shareImgCatalog=$shareImgCatalog")

                    startActivity(Intent(this@MyCatalogActivity, ShareScreenActivity::class.java).apply {
                        putExtra(getString(R.string.fetch_body_image_generate), shareImgCatalog)
                    })
                }

            })

        binding.myCatalogRecyclerview.adapter = catalogInspirationListAdapter
    }

    /**
     * Asks before generating. Only the positive button leads to generation, through a rewarded ad,
     * while cancel drops the selection.
     */
    private fun alertDialogAds(
        selectedProfile: String, gender: String, age: String,
        ethinicity: String, ageenable: Boolean, ethinicityenable: Boolean
    ) {
        val builder = AlertDialog.Builder(this, R.style.styleDialogNormal)
        builder.setTitle(getString(R.string.generate_body_image))
        builder.setPositiveButton(getString(R.string.watch_Ad)) { dialog, id ->
            loadRewardAd {
                fetchYourProfileInspiration(
                    selectedProfile,
                    gender,
                    age,
                    ethinicity,
                    ageenable,
                    ethinicityenable
                )
            }
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, id ->
            dialog.cancel()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Keeps the progress dialog up while the ad loads. The callback then runs after the ad is
     * dismissed, or straight away when loading fails but the network is up.
     */
    private fun loadRewardAd(callback: () -> Unit) {
        progressDialogHelper.showProgressbar()
        progress = true

        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mRewardedAd = null
                    // A load failure does not block generation while online; the callback's own
                    // request then shows the dialog again. Offline, the dialog is closed and
                    // nothing runs.
                    if (isInternetAvailable()) {
                        callback()
                    } else {
                        progressDialogHelper.hideProgressbar()
                        progress = false
                    }
                    Log.e("res", "reward failed")
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    Log.e("res", "reward loaded")
                    mRewardedAd = ad
                    // The dialog is closed before the ad covers the screen.
                    progressDialogHelper.hideProgressbar()
                    progress = false
                    showRewardAd { callback() }
                }
            })
    }

    /**
     * The callback is tied to dismissal, so generation starts only when the user closes the ad; a
     * failure to show clears the ad and never runs the callback.
     */
    private fun showRewardAd(callback: () -> Unit) {
        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            // The ad reference is cleared before the callback runs, so a spent ad is not shown
            // again.
            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                mRewardedAd = null
                callback()
                Log.e("res", "onAdDismissedFullScreenContent")
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                mRewardedAd = null
            }

            override fun onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
            }

            override fun onAdImpression() {
                // Called when an impression is recorded for an ad.
            }

            override fun onAdClicked() {
                // Called when ad is clicked.
            }
        }

        // Called right after onAdLoaded stores the ad, so the reference is set here. The reward
        // listener only logs, and generation depends on dismissal instead.
        mRewardedAd?.let { ad ->
            ad.show(this) {
                fun onUserEarnedReward(it: RewardItem) {
                    Log.e("res", "reward onUserEarnedReward")
                    val rewardAmount = it.amount
                    val rewardType = it.type
                }
                Log.e("res", "reward show")
            }
        }
    }

    /**
     * Holds the loaded ad between onAdLoaded and show; it is cleared on load failure, on dismissal
     * and on a failure to show.
     */
    private var mRewardedAd: RewardedAd? = null

    private fun setListener() {
        binding.apply {
            icBack.setOnClickListener(this@MyCatalogActivity)
            ivAdd.setOnClickListener(this@MyCatalogActivity)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_back -> onBackPressedDispatcher.onBackPressed()
            R.id.ivAdd -> {
                // The bottom sheet passes the picked profile and options through the first lambda.
                // Generation starts only when no collection is processing: through the ad dialog
                // when adsOn is set, otherwise directly.
                SelectProfileBottomSheetFragment.getSelectLayoutBottomSheet(1,{selectedProfile: String, gender: String, age: String, ethinicity:String ,ageenable: Boolean, ethinicityenable: Boolean ->
                    if (collectionEnable) {
                        showLogE("response","collectionEnableCheck${collectionEnable}")
                        if(adsOn){
                            alertDialogAds(selectedProfile, gender, age, ethinicity, ageenable, ethinicityenable)
                        }else {
                            fetchYourProfileInspiration(selectedProfile, gender, age, ethinicity, ageenable, ethinicityenable)
                        }
                    } else {
                        // Shown while a processing answer has locked generation; the lock lifts
                        // when a poll returns success.
                        binding.root.showSnackbar("Please wait, Images is generating")
                    }
                },{}
                )?.show(supportFragmentManager, "SelectLayoutBottomSheetFragment")

            }
        }
    }

}
