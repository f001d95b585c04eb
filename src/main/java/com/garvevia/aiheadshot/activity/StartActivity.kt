/*
 * Decides where the app goes when the user taps the dive-in button, and on first use loads the
 * user's record and profiles before leaving for the home screen. getStarted checks, in order:
 * intro done, rate-us shown, notification permission on Android 13+, stored user id, stored
 * profile URL. When the id or profile is missing it asks AppViewModel for it, and the three
 * observers continue the flow. The user result triggers getProfile. The profile list writes
 * preferences and inserts each profile into Room. Insert results count profileCount down to zero
 * before HomeActivity opens.
 */
package com.garvevia.aiheadshot.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garvevia.aiheadshot.Database.AppViewModel
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.ActivityStartBinding
import com.garvevia.aiheadshot.extension.dialogNoInternet
import com.garvevia.aiheadshot.extension.hasPermissions
import com.garvevia.aiheadshot.extension.isInternetAvailable
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.showSnackbar
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.model.Users
import com.garvevia.aiheadshot.roomdb.ProfileDataTable
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

class StartActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityStartBinding
    private lateinit var progressDialogHelper: ProgressDialogHelper
    private lateinit var appPreference: AppPreference
    private lateinit var appViewModel: AppViewModel
    /**
     * Checked only on Android 13 (TIRAMISU) and later, where POST_NOTIFICATIONS exists as a
     * runtime permission.
     */
    private val notificationPermission = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    /**
     * Filled from Settings.Secure.ANDROID_ID in onCreate. It is used as the Firestore document key
     * in insertUsers and as the argument to getAndroidId.
     */
    var deviceid = ""
    /**
     * Profile inserts still waiting for a result, set from the size of the loaded profile list.
     */
    var profileCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appViewModel = ViewModelProvider(this)[AppViewModel::class.java]
        appPreference = AppPreference.getInstance(this@StartActivity)!!
        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)
        deviceid = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)

        // The observers are registered before the click listener, so any result that a tap
        // triggers already has a handler.
        observingData()
        initData()
        setListener()
    }

    private fun initData() {
        statusBarClear(this, binding.root)
    }

    private fun observingData() {
        appViewModel.successInsertProfileImage.observe(this@StartActivity) { data ->
            showLogE("Observer", "successInsertProfileImage $data $profileCount")
            // A result of 1 or more counts as a finished insert. Anything lower only hides the
            // progress bar and leaves the user on this screen.
            if (data >= 1) {
                profileCount--
                if (profileCount == 0) {
                    progressDialogHelper.hideProgressbar()
                               val intent = Intent(this, HomeActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        finish()
                }
            } else {
                progressDialogHelper.hideProgressbar()
            }
        }

        appViewModel.profileList.observe(this) { data ->
            showLogE("Observer", "observer profileuser $data")
            if (data.isNotEmpty()) {
                // Set before any insert starts, so the countdown in the successInsertProfileImage
                // observer begins from the full count.
                profileCount = data.size
                data.forEach { item ->
                    showLogE("Observer", "insert profileuser ${item.username}")
                    // Every item overwrites the same preference keys, so after the loop they hold
                    // the values of the last item in the list.
                    appPreference.writeString(
                        getString(R.string.pref_profile_url),
                        item.profile
                    )
                    appPreference.writeString(
                        getString(R.string.pref_selected_gender),
                        item.gender
                    )
                    appPreference.writeString(
                        getString(R.string.pref_selected_ethinicity),
                        item.ethnicity
                    )
                    appPreference.writeString(
                        getString(R.string.pref_selected_user_age),
                        item.userage.toString()
                    )
                    appPreference.writeString(
                        getString(R.string.pref_selected_user_name),
                        item.username
                    )
                    // Each insert result arrives through successInsertProfileImage, which finishes
                    // this screen once all of them have reported.
                    insertProfileData(item)
                    progressDialogHelper.hideProgressbar()
                }
            } else {
                progressDialogHelper.hideProgressbar()
                val intent = Intent(this, HomeActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        }

        appViewModel.user.observe(this) { data ->
            if (this.isInternetAvailable()) {
                // An empty userid sends the user to AuthenticationActivity. A non-empty one is
                // saved and used to load that user's profiles.
                if (data.userid.isNotEmpty()) {
                    appPreference.writeString(getString(R.string.pref_user_id), data.userid)
                    appViewModel.getProfile(data.userid)
                } else {
                    progressDialogHelper.hideProgressbar()
                    val intent = Intent(this, AuthenticationActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    finish()
                }
            } else {
                progressDialogHelper.hideProgressbar()
                dialogNoInternet(this)
            }
        }
    }

    /**
     * Copies only the listed fields into a new ProfileDataTable before handing it to the view
     * model for the Room insert.
     */
    private fun insertProfileData(profileData: ProfileDataTable) {
        val table = ProfileDataTable(
            ethnicity = profileData.ethnicity,
            gender = profileData.gender,
            profile = profileData.profile,
            userage = profileData.userage,
            username = profileData.username,
            firebaseDocumentId = profileData.firebaseDocumentId
        )
        appViewModel.insertProfileDbTable(table)
    }

    private fun setListener() {
        binding.btnDiveIn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnDiveIn.id -> {
                    getStarted()
            }
        }
    }

    /**
     * Stores a Users record keyed by the device id in Firestore. The user id preference is written
     * only after the write succeeds.
     */
    fun insertUsers(uid: String) {
        if (this.isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            val db = Firebase.firestore
            db.collection(getString(R.string.db_users))
                .document(deviceid)
                .set(Users(userid = uid)).addOnCompleteListener {
                    if (it.isSuccessful) {
                        showLogE("res", "insert user success")
                        appPreference.writeString(getString(R.string.pref_user_id), uid)
                        // Loads the profiles for the new id, which continues into the profileList
                        // observer.
                        appViewModel.getProfile(uid)
                    } else {
                        // On failure the stored id stays empty, so getStarted reaches this branch
                        // again on the next tap.
                        progressDialogHelper.hideProgressbar()
                        binding.root.showSnackbar(
                            getString(R.string.msg_error_something_wrong_try_again)
                        )
                        showLogE("res", "insert user failure ${it.exception?.localizedMessage}")
                    }
                }
        } else {
            dialogNoInternet(this)
        }
    }

    private fun getStarted() {
        // A value of 0 means the flag was never set, whether the preference is missing or reads 0.
        if (appPreference.readInt(getString(R.string.pref_intro_complete), 0) == 0) {
            val intent = Intent(this, IntroActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else if (appPreference.readInt(getString(R.string.pref_rate_us), 0) == 0) {
            val intent = Intent(this, HelpUsActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }          else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !this.hasPermissions(*notificationPermission)) {
                val intent = Intent(this, HelpUsActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra(getString(R.string.rate_us), "notification")
                startActivity(intent)
                finish()
            }else if (appPreference.readString(
                getString(R.string.pref_user_id),
                ""
            ).isEmpty()) {
            if (Firebase.auth.currentUser != null) {
                if (this.isInternetAvailable()) {
                    // The uid is stored once the Firestore write succeeds, so a failed write is
                    // tried again on the next tap.
                    val uid = Firebase.auth.currentUser?.uid.toString()
                    insertUsers(uid)
                } else {
                    dialogNoInternet(this)
                }
            } else {
                if (this.isInternetAvailable()) {
                    progressDialogHelper.showProgressbar()
                    // Called with the ANDROID_ID read in onCreate, while the progress bar stays up
                    // for the observers to dismiss.
                    appViewModel.getAndroidId(deviceid)
                } else {
                    dialogNoInternet(this)
                }
            }
        } else if (appPreference.readString(getString(R.string.pref_profile_url), "")
                .isEmpty()
        ) {
            if (this.isInternetAvailable()) {
                progressDialogHelper.showProgressbar()
                appViewModel.getProfile(
                    appPreference.readString(
                        getString(R.string.pref_user_id),
                        ""
                    )
                )
            } else {
                dialogNoInternet(this)
            }
        } else {
            val intent = Intent(this, HomeActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }
}
