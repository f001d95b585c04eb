/*
 * Collects a name, age, gender and ethnicity for a profile, either to start a new one or to edit
 * an existing one. Intent extras fill in the form: name and age extras together switch it into
 * edit mode, and gender and ethnicity extras preselect those choices. onCreate builds the
 * ethnicity adapter before it observes the view model's list, and initData then sets the gender
 * and asks the view model to load the ethnicities. On Continue, validated input either goes to
 * SelectPhotoActivity as extras or, in edit mode, is written to Firestore, then to preferences and
 * the local profile table. gender and selectedEthnicity hold the current choices that all these
 * paths read.
 */
package com.garvevia.aiheadshot.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.Database.AppViewModel
import com.garvevia.aiheadshot.adapter.EthinicityAdapter
import com.garvevia.aiheadshot.databinding.ActivityUserDetailsBinding
import com.garvevia.aiheadshot.extension.dialogNoInternet
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.isInternetAvailable
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.extension.readText
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewItem
import com.garvevia.aiheadshot.model.Ethnicities
import com.garvevia.aiheadshot.model.ProfileData
import com.garvevia.aiheadshot.roomdb.ProfileDataTable
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import androidx.lifecycle.ViewModelProvider

class UserDetailsActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityUserDetailsBinding
    private lateinit var appViewModel: AppViewModel
    /**
     * Assigned in onCreate, before any click or observer can use them.
     */
    lateinit var progressDialogHelper: ProgressDialogHelper
    lateinit var appPreference: AppPreference

    /**
     * The adapter receives this same list instance. The observer and the click handler therefore
     * change it in place and call notifyDataSetChanged rather than replacing it.
     */
    private var ethinicityList = ArrayList<Ethnicities>()
    private lateinit var ethinicityAdapter: EthinicityAdapter

    /**
     * Each lazy extra is read on first access and is null when its key is absent. Keys come from
     * string resources, so the sending screen must use the same resource.
     */
    val genderUser by lazy { intent.extras?.getString(getString(R.string.get_gender)) }
    val ethnicityUser by lazy { intent.extras?.getString(getString(R.string.selected_ethinicity)) }

    val userName by lazy { intent.extras?.getString(getString(R.string.user_name)) }
    val userAge by lazy { intent.extras?.getString(getString(R.string.user_age)) }
    val profileId by lazy { intent.extras?.getString(getString(R.string.user_id)) }
    val profileUrl by lazy { intent.extras?.getString(getString(R.string.selected_profile)) }

    /**
     * Becomes true only when both name and age extras arrive, and decides in validData whether
     * Continue updates or navigates.
     */
    var update = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The `!!` throws if getInstance returns null.
        appPreference = AppPreference.getInstance(this)!!
        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)
        appViewModel = ViewModelProvider(this)[AppViewModel::class.java]
        showLogE("Observer", "profileUrl= $profileUrl")
        // An existing profile was passed in, so the screen edits it instead of creating a new one
        if (userName != null && userAge != null)
        {
            showLogE("Observer", "profileUserName,age= $userName,$userAge")
            update = true
            binding.edtName.setText(userName)
            binding.edtAge.setText(userAge)
        }
        // The adapter must exist before the observer runs, because the observer calls
        // ethinicityAdapter.notifyDataSetChanged and reading an unassigned lateinit throws.
        setEthinicityRecyclerview()
        observingData()
        initData()
        setListener()
    }

    private fun observingData() {
        // Runs on every emission. Clearing first keeps a repeated emission from duplicating rows.
        // Example: ethnicityUser "X" with a loaded list [A, X] marks X selected and sets
        // selectedEthnicity to "X".
        appViewModel.ethinicityList.observe(this@UserDetailsActivity) {
            showLogE("Observer", "EthinicityList ${it.size}")
            ethinicityList.clear()
            ethinicityList.addAll(it)
            if (ethinicityList.isNotEmpty()) {
                if (ethnicityUser != null) {
                    // A name passed in that isn't in the list leaves nothing selected and
                    // selectedEthnicity unchanged. With no name passed in, the first entry is the
                    // default.
                    if (ethinicityList.any { it.name==ethnicityUser }) {
                        val selected = ethinicityList.first { it.name==ethnicityUser }
                        selected.selected = true
                        selectedEthnicity = selected.name
                    }
                } else {
                    ethinicityList.first().selected = true
                    selectedEthnicity = ethinicityList.first().name
                }
            }
            showLogE("Observer", "selectedEthnicity ${selectedEthnicity}")
            showLogE("Observer", "EthinicityList1 ${ethinicityList.size}")
            // Also called for an empty list, so the rows clear when nothing loads.
            ethinicityAdapter.notifyDataSetChanged()
        }
        // The update result is only logged here; the screen does not react to it.
        appViewModel.successUpdateProfile.observe(this@UserDetailsActivity){
            showLogE("Observer", "updated Successfully $it")
        }

    }

    private fun initData() {
        statusBarClear(this, binding.root)
        // Pads the top of the main layout by the status bar height so the content starts below the
        // bar.
        binding.constraintMain.setPadding(
            0, getStatusBarHeight(
                applicationContext
            ), 0, 0
        )
        // Any gender extra other than exactly "male", including "Male", selects female. With no
        // extra, male is the default.
        if (genderUser != null)
            if (genderUser == "male") {
                gender = "male"
                binding.tvMale.setBackgroundResource(R.drawable.selected_background)
                binding.tvFemale.setBackgroundResource(R.drawable.unselected_background)

            } else {
                gender = "female"
                binding.tvMale.setBackgroundResource(R.drawable.unselected_background)
                binding.tvFemale.setBackgroundResource(R.drawable.selected_background)
            }
        else{
            gender = "male"
            binding.tvMale.setBackgroundResource(R.drawable.selected_background)
            binding.tvFemale.setBackgroundResource(R.drawable.unselected_background)
        }
        // Results arrive asynchronously through the ethinicityList observer set up in
        // observingData.
        appViewModel.getEthnicities()
    }

    fun setEthinicityRecyclerview() {
        ethinicityAdapter =
            EthinicityAdapter(ethinicityList, object : OnRecyclerviewItem {
                // The adapter reports the clicked position as a string
                override fun onItemClick(text: String) {
                    // parseInt throws NumberFormatException if the text is not an integer string.
                    val position = Integer.parseInt(text)
                    // Keeps a single selection: every item is reset and only the clicked index is
                    // set. An index outside the list leaves all items deselected and
                    // selectedEthnicity unchanged.
                    ethinicityList.forEachIndexed { index, it ->
                        it.selected = index == position
                        if (index == position)
                        {
                            selectedEthnicity = it.name
                            showLogE("Observer", "EthinicityselectedCity= $selectedEthnicity")
                        }
                    }
                    ethinicityAdapter.notifyDataSetChanged()
                    showLogE("Observer", "EthinicityselectedCity= $selectedEthnicity")
                }

            })
        binding.recylerviewEthinicity.adapter = ethinicityAdapter
    }

    /**
     * Checks run in order and stop at the first failure: blank name, a trimmed name under 2
     * characters, blank age, then age range. A non-numeric age becomes 0 through toIntOrNull and
     * so gets the range error. For example, "3" fails and "30" passes.
     */
    private fun validData() {
        if (binding.edtName.text.toString().trim().isEmpty()) {
            binding.edtName.text?.clear()
            binding.edtName.error = getString(R.string.enter_name)
        } else if (binding.edtName.text.toString().trim().length < 2) {
            binding.edtName.error = getString(R.string.enter_valid_name)
        } else if (binding.edtAge.text.toString().trim().isEmpty()) {
            binding.edtAge.text?.clear()
            binding.edtAge.error = getString(R.string.enter_age)
        } else if ((binding.edtAge.text.toString().toIntOrNull() ?: 0) in 5..120) {
            if (update)
                // Edit mode is set only when name and age extras were passed, and profileId is then
                // assumed to be present too; a missing id throws here.
                updateProfile(profileId!!)
            else {
                val intent = Intent(this@UserDetailsActivity, SelectPhotoActivity::class.java)
                intent.putExtra(getString(R.string.get_gender), gender)
                intent.putExtra(getString(R.string.selected_ethinicity), selectedEthnicity)
                intent.putExtra(getString(R.string.user_name), binding.edtName.readText())
                intent.putExtra(getString(R.string.user_age), binding.edtAge.readText().toInt())
                selectImageLauncher.launch(intent)
                setResult(RESULT_OK)
                finish()
            }
        } else {
            binding.edtAge.error = getString(R.string.please_enter_valid_age_between_5_to_120)
        }
    }

    /**
     * Writes to user-profile-list/{userId}/Profiles/{profileId}, with userId read from preferences
     * and defaulting to "" when unset. Offline, nothing is written and the no-internet dialog is
     * shown instead.
     */
    private fun updateProfile(profileId: String) {
        if (this.isInternetAvailable()) {
            progressDialogHelper.showProgressbar()
            val userId = appPreference.readString(getString(R.string.pref_user_id),"")
            val document =
                Firebase.firestore.collection(getString(R.string.db_user_profile_list)).document(userId).collection("Profiles").document(profileId)
            // Firestore set without merge options replaces the whole document with these fields.
            document
                .set(
                    ProfileData(
                        ethnicity = selectedEthnicity,
                        gender = gender,
                        profile = profileUrl.toString(),
                        userage = binding.edtAge.readText().toLong(),
                        username = binding.edtName.readText(),
                        profileId = profileId
                    )
                )
                .addOnCompleteListener { updateTask ->
                    progressDialogHelper.hideProgressbar()
                    if (updateTask.isSuccessful) {
                        showLogE("Observer", "update user success")
                        // Preferences take the edited values only once the write has succeeded. A
                        // missing profileUrl extra is stored as the string "null".
                        appPreference.writeString(getString(R.string.pref_profile_url),profileUrl.toString())
                        appPreference.writeString(getString(R.string.pref_selected_gender),gender)
                        appPreference.writeString(getString(R.string.pref_selected_ethinicity),selectedEthnicity)
                        appPreference.writeString(getString(R.string.pref_selected_user_name),binding.edtName.readText())
                        appPreference.writeString(getString(R.string.pref_selected_user_age),binding.edtAge.readText())
                        // The local Room row is updated only after the Firestore write succeeds,
                        // so both stores hold the same edited values.
                        updateProfileData(profileId)
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        progressDialogHelper.hideProgressbar()
                        showLogE("Observer", "update user failure ${updateTask.exception?.localizedMessage}")
                    }
                }
        }
        else{
            dialogNoInternet(this)
        }
    }
    /**
     * Mirrors the Firestore fields into a table row matched by firebaseDocumentId and hands it to
     * the view model to persist.
     */
    private fun updateProfileData(profileId: String){
        val profileDataTable = ProfileDataTable(
            ethnicity = selectedEthnicity,
            gender = gender,
            profile = profileUrl.toString(),
            userage = binding.edtAge.readText().toLong(),
            username = binding.edtName.readText(),
            firebaseDocumentId = profileId
        )
        showLogE("Observer", "update user failure $selectedEthnicity,$gender,$profileUrl,$userAge,$userName")
        appViewModel.updateProfileDb(profileDataTable)
    }
    /**
     * gender is set by initData and the gender buttons. selectedEthnicity is set by the list
     * observer and item clicks, and stays "" if the list never loads or a preselected name is not
     * found.
     */
    var gender = ""
    var selectedEthnicity = ""

    private fun setListener() {
        binding.icBack.setOnClickListener(this@UserDetailsActivity)
        binding.btnContinue.setOnClickListener(this@UserDetailsActivity)
        binding.tvMale.setOnClickListener(this@UserDetailsActivity)
        binding.tvFemale.setOnClickListener(this@UserDetailsActivity)
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id falls through and does nothing.
        when (v?.id) {
            R.id.ic_back -> onBackPressedDispatcher.onBackPressed()
            R.id.tvMale -> {
                gender = "male"
                binding.tvMale.setBackgroundResource(R.drawable.selected_background)
                binding.tvFemale.setBackgroundResource(R.drawable.unselected_background)
            }

            R.id.tvFemale -> {
                gender = "female"
                binding.tvMale.setBackgroundResource(R.drawable.unselected_background)
                binding.tvFemale.setBackgroundResource(R.drawable.selected_background)
            }

            R.id.btnContinue -> validData()
        }
    }

    /**
     * Registered as a property initialiser, so registration happens while the activity is
     * constructed, before it starts, as registerForActivityResult requires. The result callback
     * ignores the result.
     */
    val selectImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> }

}
