/*
 * Signs a user in to Firebase, either anonymously or with a Google account. It then records the
 * resulting uid and opens the home screen once any stored profiles are copied into the local
 * database. Both sign-in paths meet in updateUI, which saves the uid in preferences and writes a
 * Firestore users document keyed by the device's ANDROID_ID. If that write succeeds,
 * appViewModel.getProfile is called, and from then on only the two LiveData observers registered
 * in onCreate open the home screen. profileCount is the state they share: the profile list
 * observer sets it, and each successful insert counts it down until HomeActivity starts at zero.
 */
package com.garvevia.aiheadshot.activity

import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garvevia.aiheadshot.Database.AppViewModel
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.ActivityAuthenticationBinding
import com.garvevia.aiheadshot.extension.dialogNoInternet
import com.garvevia.aiheadshot.extension.isInternetAvailable
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.showSnackbar
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.model.Users
import com.garvevia.aiheadshot.roomdb.ProfileDataTable
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * Acts as the click listener for the skip text and the Google button, with both routed through
 * onClick.
 */
class AuthenticationActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityAuthenticationBinding
    lateinit var progressDialogHelper: ProgressDialogHelper
    private lateinit var appPreference: AppPreference
    private lateinit var appViewModel: AppViewModel

    var guestGoogleSignUp = false

    var success = Long
    /**
     * Number of profile inserts still pending. It is set from the profile list size and
     * decremented by each successful insert result, and navigation fires when it reaches zero.
     */
    var profileCount = 0

    init {
        // The native library must be loaded before getGoogleNames is called in googleSignIn;
        // placing this in init loads it whenever an instance is constructed.
        System.loadLibrary("keys")
    }

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the activity is started. The callback runs for every returned result, and
     * handleSignInResult turns a failed task into a snackbar.
     */
    private val googleSignInResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            handleSignInResult(task)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)
        appPreference=AppPreference.getInstance(this@AuthenticationActivity)!!
        appViewModel = ViewModelProvider(this)[AppViewModel::class.java]
        // Observers are attached before any click can start a sign-in, so no insert or profile
        // result arrives unobserved.
        observingData()
        initData()
        setListener()
    }

    private fun initData() {
        statusBarClear(this@AuthenticationActivity, binding.root)
    }

    private fun observingData() {
        appViewModel.apply {
            successInsertProfileImage.observe(this@AuthenticationActivity) {
                    showLogE("Observer", "successInsertProfileImage $it")
                    // A value of 1 or more counts as one successful insert. For example, with
                    // three profiles the count goes 3, 2, 1, 0, and only the third success opens
                    // HomeActivity. Any lower value hides the progress dialog and leaves the user
                    // on this screen.
                    if (it >= 1) {
                        profileCount--
                        if (profileCount == 0) {
                            progressDialogHelper.hideProgressbar()
                            val intent = Intent(this@AuthenticationActivity, HomeActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        progressDialogHelper.hideProgressbar()
                    }
            }
            profileList.observe(this@AuthenticationActivity){
                showLogE("Observer","observer profileuser $it")
                // A non-empty list is stored locally one profile at a time; an empty list leaves
                // nothing to copy, so HomeActivity opens straight away.
                if (it.isNotEmpty()){
                    // Set before any insert starts, so every insert result counts down from the
                    // full list size.
                    profileCount = it.size
                    it.forEach { profiledata->
                        appPreference.writeString(getString(R.string.pref_profile_url),profiledata.profile)
                        appPreference.writeString(getString(R.string.pref_selected_gender),profiledata.gender)
                        appPreference.writeString(getString(R.string.pref_selected_ethinicity),profiledata.ethnicity)
                        appPreference.writeString(getString(R.string.pref_selected_user_age),profiledata.userage.toString())
                        appPreference.writeString(getString(R.string.pref_selected_user_name),profiledata.username)
                        insertProfileData(profiledata)
                        progressDialogHelper.hideProgressbar()
                    }
                }else{
                    progressDialogHelper.hideProgressbar()
                    val intent = Intent(this@AuthenticationActivity, HomeActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                }
            }

        }
    }

    /**
     * Copies the fields into a new ProfileDataTable and asks the view model to insert it; the
     * outcome arrives through the successInsertProfileImage observer.
     */
    private fun insertProfileData(profileData: ProfileDataTable) {
        // A fresh row is built from the passed profile's fields.
        val profiledata = ProfileDataTable(
            profileData.ethnicity,
            profileData.gender,
            profileData.profile,
            profileData.userage,
            profileData.username,
            profileData.firebaseDocumentId,
        )

        appViewModel.insertProfileDbTable(profiledata)

    }

    /**
     * Skip path: without a connection only the no-internet dialog appears. On success the
     * anonymous user's uid goes through the same updateUI step as Google sign-in.
     */
    private fun signInAnonymously() {
        if (isInternetAvailable(this@AuthenticationActivity)) {
            progressDialogHelper.showProgressbar()
            Firebase.auth.signInAnonymously()
                .addOnCompleteListener(this@AuthenticationActivity) { task ->
                    if (task.isSuccessful) {
                        progressDialogHelper.hideProgressbar()
                        Log.d(TAG, "signInAnonymously:success")
                        val user = Firebase.auth.currentUser
                        updateUI(user?.uid.toString())
                    } else {
                        progressDialogHelper.hideProgressbar()
                        // If sign in fails, display a message to the user.
                        binding.root.showSnackbar(getString(R.string.msg_google_sign_in_failure))
                    }
                }
        } else {
            dialogNoInternet(this@AuthenticationActivity)
        }
    }

    /**
     * Shared end point of both sign-in paths. The uid is saved under pref_user_id before the
     * Firestore write, so it stays stored even if that write fails.
     */
    private fun updateUI(userId: String) {
        appPreference.writeString(getString(R.string.pref_user_id), userId)
        insertUsers(userId)
    }

    fun insertUsers(uid: String) {
        if (isInternetAvailable(this@AuthenticationActivity)) {
            // The users document is keyed by ANDROID_ID, so signing in again on the same device
            // overwrites that device's document with the newest uid.
            val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            Firebase.firestore.collection(getString(R.string.db_users))
                .document(deviceId).set(Users(uid))
                .addOnCompleteListener {
                    // The dialog is hidden on completion and shown again on success to cover the
                    // profile fetch. After getProfile, navigation happens only through the
                    // observers set up in observingData.
                    progressDialogHelper.hideProgressbar()
                    if (it.isSuccessful) {
                        showLogE("res", "insert user success")
                        progressDialogHelper.showProgressbar()
                        appViewModel.getProfile(uid)
                    } else {
                        progressDialogHelper.hideProgressbar()
                        binding.root.showSnackbar(it.exception?.localizedMessage.toString())
                    }
                }
        } else {
            dialogNoInternet(this@AuthenticationActivity)
        }
    }

    /**
     * The flag is recorded before the connectivity check. The progress dialog shown here stays up
     * across the Google account picker and is hidden later by handleSignInResult or
     * firebaseWithGoogle.
     */
    private fun googleSignIn(mGuestGoogleSignUp: Boolean = false) {
        guestGoogleSignUp = mGuestGoogleSignUp
        if (isInternetAvailable(this@AuthenticationActivity)) {
            progressDialogHelper.showProgressbar()
            // The value passed to requestIdToken comes from the native getGoogleNames and is
            // Base64-decoded first. Requesting an id token lets firebaseWithGoogle build a
            // Firebase credential.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(String(Base64.decode(getGoogleNames(), Base64.DEFAULT))).requestEmail()
                .requestProfile()
                .build()
            val googleSignInClient = GoogleSignIn.getClient(this, gso)
            val signInIntent = googleSignInClient.signInIntent
            googleSignInResult.launch(signInIntent)
        } else {
            dialogNoInternet(this@AuthenticationActivity)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount?>) {
        try {
            // getResult throws ApiException when the Google task failed, which sends control to
            // the catch block. The display name is saved before Firebase sign-in has finished.
            val account = completedTask.getResult(ApiException::class.java)
            // An account without a display name stores an empty user name.
            appPreference.writeString(getString(R.string.pref_user_name), account?.displayName ?: "")
            firebaseWithGoogle(account?.idToken)
        } catch (e: ApiException) {
            Log.e("res", "signInResult:failed code=" + e.statusCode)
            progressDialogHelper.hideProgressbar()
            binding.root.showSnackbar(getString(R.string.msg_google_sign_in_failure))
        }
    }

    /**
     * Exchanges the Google id token for a Firebase credential; the second argument is null because
     * no access token is passed.
     */
    private fun firebaseWithGoogle(idToken: String?) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        if (isInternetAvailable(this@AuthenticationActivity)) {
            Firebase.auth.signInWithCredential(credential)
                .addOnCompleteListener(this) { task ->
                    progressDialogHelper.hideProgressbar()
                    if (task.isSuccessful) {
                        // Sign in success, update UI with the signed-in user's information
                        Log.e(TAG, "signInWithCredential:success")
                        val user = Firebase.auth.currentUser
                        updateUI(user?.uid.toString())
                    } else {
                        // If sign in fails, display a message to the user.
                        Log.e(TAG, "signInWithCredential:failure", task.exception)
                        binding.root.showSnackbar(getString(R.string.msg_google_sign_in_failure))
                    }
                }
        } else {
            progressDialogHelper.hideProgressbar()
            dialogNoInternet(this@AuthenticationActivity)
        }
    }

    /**
     * Implemented in the native library loaded in init; its result is Base64 text that
     * googleSignIn decodes.
     */
    private external fun getGoogleNames(): String

    private fun setListener() {
        binding.tvSkip.setOnClickListener(this)
        binding.btnGoogleLogin.setOnClickListener(this)
    }

    /**
     * Only the two views registered in setListener are handled; any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSkip -> signInAnonymously()
            R.id.btnGoogleLogin -> googleSignIn()
        }
    }

}
