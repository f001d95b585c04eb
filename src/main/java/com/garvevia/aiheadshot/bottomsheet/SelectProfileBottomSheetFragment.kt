/*
 * Shows the user's stored profiles in a bottom sheet list, tracks which one is selected, and hands
 * that profile's values and two on/off flags to the caller. AppViewModel LiveData fills
 * profilePhotoList, which the adapter shares, and each emission picks the profile whose URL
 * matches the stored preference, or else the first row. Tapping a row saves that profile to
 * AppPreference. Deleting a row removes its Firestore document, then the local copy, and the
 * delete-success observer repairs the stored selection and closes the sheet. onViewCreated builds
 * the adapter before the observers that call it, and reads preferences before the switch listeners
 * are attached.
 */
package com.garvevia.aiheadshot.bottomsheet

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.garvevia.aiheadshot.Database.AppViewModel
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.activity.UserDetailsActivity
import com.garvevia.aiheadshot.adapter.ProfilePhotoAdapter
import com.garvevia.aiheadshot.api.Api
import com.garvevia.aiheadshot.base.BaseBottomSheetDialogFragment
import com.garvevia.aiheadshot.databinding.BottomsheetSelectProfileBinding
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.showLogI
import com.garvevia.aiheadshot.interfaces.OnRecyclerViewHistoryClick
import com.garvevia.aiheadshot.model.ProfileData
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase

/**
 * Bottom sheet for picking one stored profile and toggling whether age and ethnicity are used. It
 * reports the choice through mCallback and calls dismissCallback, when set, from onDestroy.
 */
class SelectProfileBottomSheetFragment : BaseBottomSheetDialogFragment(false), View.OnClickListener {
    /**
     * Inflated in onCreateView, so every method that touches a view must run after that.
     */
    lateinit var binding: BottomsheetSelectProfileBinding
    /**
     * This same list instance is handed to ProfilePhotoAdapter. The observers therefore clear and
     * refill it in place and then notify the adapter; assigning a new list would leave the adapter
     * showing the old one.
     */
    val profilePhotoList = ArrayList<ProfileData>()
    /**
     * Set in onAttach and cleared in onDetach. Reads through it use ?., so once the fragment is
     * detached they yield null instead of throwing.
     */
    var mContext: Context? = null
    lateinit var api: Api
    // 0 hides the generate button
    private var sheetMode = 0
    lateinit var appPreference: AppPreference
    /**
     * The selected profile's URL. Along with the fields below it, it stays empty until an observer
     * or a row tap fills it, so Generate pressed before any data arrives passes empty strings.
     */
    private var selectedprofile = ""
    private var gender = ""
    private var age = ""
    private var ethinicity = ""
    private var username = ""
    private var profileId = ""
    /**
     * Defaults to true, is replaced by the stored preference in initData, and afterwards follows
     * the age switch.
     */
    private var ageEnable = true
    private var ethinicityEnable = true
    /**
     * Its arguments are, in order, the profile URL, gender, age, ethnicity and the age and
     * ethnicity switch flags. It is read only when Generate is clicked.
     */
    private lateinit var mCallback: (String, String, String, String, Boolean, Boolean) -> Unit
    private lateinit var dismissCallback: () -> Unit
    private lateinit var appViewModel: AppViewModel
    var seletedPosition = 0
    lateinit var profilePhotoAdapter : ProfilePhotoAdapter
    lateinit var progressDialogHelper: ProgressDialogHelper
    /**
     * Holds an id only after a remote delete has succeeded. The successDeleteProfile observer acts
     * only when this is non-empty, so a delete event that arrives before any delete from this
     * sheet is ignored.
     */
    var deleteProfileId = ""

    companion object {
        /**
         * Holds only the instance built most recently.
         */
        private var selectLayoutBottomSheetFragment: SelectProfileBottomSheetFragment? = null
        /**
         * Each call replaces the single cached instance. The callbacks live only in fields, not in
         * arguments, so a fragment recreated by the system has none: its onDestroy skips
         * dismissCallback, and Generate stays hidden as sheetMode is back to 0.
         */
        fun getSelectLayoutBottomSheet(
            sheetMode: Int,
            mCallback: (String, String, String, String, Boolean, Boolean) -> Unit, dismissCallback: () -> Unit): SelectProfileBottomSheetFragment? {
            selectLayoutBottomSheetFragment = SelectProfileBottomSheetFragment()
            selectLayoutBottomSheetFragment?.mCallback = mCallback
            selectLayoutBottomSheetFragment?.dismissCallback = dismissCallback
            selectLayoutBottomSheetFragment?.sheetMode = sheetMode
            return selectLayoutBottomSheetFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.e("res", "onAttach")
        mContext = context
    }

    override fun onDetach() {
        super.onDetach()
        Log.e("res", "onDetach")
        mContext = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the style to apply to it.
        setStyle(STYLE_NORMAL, R.style.styleBottomSheetBgDim)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::dismissCallback.isInitialized) dismissCallback.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the bottom sheet dialog hosts the returned root.
        binding = BottomsheetSelectProfileBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appPreference = AppPreference.getInstance(requireContext())!!
        // Scoped to this fragment, so the view model and its LiveData are dropped when the sheet
        // is destroyed.
        appViewModel = ViewModelProvider(this)[AppViewModel::class.java]
        progressDialogHelper = ProgressDialogHelper(childFragmentManager)
        // The adapter must exist first, because the observers call profilePhotoAdapter. LiveData
        // delivers only once the owner is started, so initData's "25" age is shown until real data
        // arrives.
        setRecyclerView()
        observingData()
        initData()
        setListener()
    }

    private fun observingData(){
        // Rebuilds the list from the rows, using firebaseDocumentId as each profileId, and
        // reverses it. For example, rows A, B, C become C, B, A. If the stored URL is B's, B is
        // selected at index 1; if the stored URL matches nothing, C at index 0 is selected.
        appViewModel.getProfileDataLive.observe(this) { it ->
            showLogI("Observer ProfileDbLive " +it.size)
            progressDialogHelper.hideProgressbar()
            profilePhotoList.clear()
            if (it.isNotEmpty()) {
                it.forEach { row ->
                    profilePhotoList.add(
                        ProfileData(
                            row.ethnicity,
                            row.gender,
                            row.profile,
                            row.userage,
                            row.username,
                            row.firebaseDocumentId
                        )
                    )
                }
                profilePhotoList.reverse()
                val selectProfile: String? = mContext?.getString(R.string.pref_profile_url)
                    ?.let { appPreference.readString(it,"")}
                // Rows are matched by profile URL; if several rows share a URL, the first one in
                // reversed order wins.
                if (profilePhotoList.any { it.profile == selectProfile }) {
                    val data = profilePhotoList.first{ it.profile == selectProfile }
                    data.selected = true
                    selectedprofile = data.profile
                    gender = data.gender
                    age = data.userage.toString()
                    ethinicity = data.ethnicity
                    username = data.username
                    profileId = data.profileId
                    setSelectedAge(age)
                    // Only this branch passes an index to the adapter; the fallback branch below
                    // just sets the row's selected flag.
                    profilePhotoAdapter.selectedPosition(profilePhotoList.indexOf(data))
                } else{
                    // Index 0 exists because this branch is reached only for a non-empty list.
                    profilePhotoList[0].selected = true
                    selectedprofile = profilePhotoList[0].profile
                    gender = profilePhotoList[0].gender
                    age = profilePhotoList[0].userage.toString()
                    ethinicity = profilePhotoList[0].ethnicity
                    username = profilePhotoList[0].username
                    profileId = profilePhotoList[0].profileId
                    setSelectedAge(age)
                }
                profilePhotoAdapter.notifyDataSetChanged()
            }
        }


        // This observer is tied to the sheet's view, so it stops when the sheet is dismissed.
        appViewModel.getProfileDb.observe(viewLifecycleOwner) { it ->
            showLogE("Observer","ProfileDbList = " +it.size)
            progressDialogHelper.hideProgressbar()
            // Same rebuild as the observer above. Here notifyDataSetChanged runs even for an empty
            // result, so the list view empties too.
            profilePhotoList.clear()
            if (it.isNotEmpty()) {
                it.forEach { row ->
                    profilePhotoList.add(
                        ProfileData(
                            row.ethnicity,
                            row.gender,
                            row.profile,
                            row.userage,
                            row.username,
                            row.firebaseDocumentId
                        )
                    )
                }
                profilePhotoList.reverse()
                val selectProfile: String? = mContext?.getString(R.string.pref_profile_url)
                    ?.let { appPreference.readString(it,"")}
                if (profilePhotoList.any { it.profile == selectProfile }) {
                    val data = profilePhotoList.first{ it.profile == selectProfile }
                    data.selected = true
                    selectedprofile = data.profile
                    gender = data.gender
                    age = data.userage.toString()
                    ethinicity = data.ethnicity
                    username = data.username
                    profileId = data.profileId
                    setSelectedAge(age)
                    profilePhotoAdapter.selectedPosition(profilePhotoList.indexOf(data))
                } else {
                    profilePhotoList[0].selected = true
                    selectedprofile = profilePhotoList[0].profile
                    gender = profilePhotoList[0].gender
                    age = profilePhotoList[0].userage.toString()
                    ethinicity = profilePhotoList[0].ethnicity
                    username = profilePhotoList[0].username
                    profileId = profilePhotoList[0].profileId
                    setSelectedAge(age)
                }
            }
            showLogE("Observer","selectedprofile = "+selectedprofile)
            profilePhotoAdapter.notifyDataSetChanged()
        }
        // Works out the remaining profiles by filtering the deleted id out of the current list,
        // without changing the list itself. Example: with list [A(id1), B(id2)], stored URL A and
        // deleteProfileId id1, the remainder is [B]. A is not in it, so B's five values are
        // written to the preferences.
        appViewModel.successDeleteProfile.observe(this) { it ->
            showLogE("Observer","profile Deleted Successfully "+it)
                if (deleteProfileId.isNotEmpty()){
                    val profileList = profilePhotoList.filter { it.profileId!=deleteProfileId }.toMutableList()
                        if (profileList.isEmpty()){
                            // No profile is left, so all five stored selection values are reset to
                            // empty strings.
                            appPreference.writeString(getString(R.string.pref_profile_url), "")
                            appPreference.writeString(getString(R.string.pref_selected_gender), "")
                            appPreference.writeString(getString(R.string.pref_selected_ethinicity), "")
                            appPreference.writeString(getString(R.string.pref_selected_user_name), "")
                            appPreference.writeString(getString(R.string.pref_selected_user_age), "")
                            showLogE("Observer","profile clear data")
                        }else {
                            val selectProfile: String? = mContext?.getString(R.string.pref_profile_url)
                                ?.let { appPreference.readString(it,"")}

                            // the stored profile was deleted: fall back to the first remaining one
                            if (!profileList.any { it.profile == selectProfile }) {
                                val data = profileList.first()
                                showLogE("Observer","lastprofile 1 = "+data.profile)
                                appPreference.writeString(getString(R.string.pref_profile_url), data.profile)
                                appPreference.writeString(getString(R.string.pref_selected_gender), data.gender)
                                appPreference.writeString(getString(R.string.pref_selected_ethinicity), data.ethnicity)
                                appPreference.writeString(getString(R.string.pref_selected_user_name), data.username)
                                appPreference.writeString(getString(R.string.pref_selected_user_age), data.userage.toString())
                            }
                            showLogE("Observer","profileList not empty")
                        }
                    profilePhotoAdapter.notifyDataSetChanged()
                    // Closing the sheet ends in onDestroy, which calls dismissCallback when one
                    // was set.
                    dismiss()
                }
        }
    }

    /**
     * Fills the dynamic_string resource with the age through getString and shows the result in
     * tvDescYear. With no context attached, the text is null.
     */
    fun setSelectedAge(age: String) {
        var selectedyear = mContext?.getString(R.string.dynamic_string, age)?.let {
            String.format(
                it
            )
        }
        binding.tvDescYear.setText(selectedyear)
    }

    private fun initData() {
        // A placeholder age, shown until an observer supplies the selected profile's age.
        setSelectedAge("25")
        if (sheetMode == 0) {
            binding.btnGenerate.visibility = View.GONE
        } else {
            binding.btnGenerate.visibility = View.VISIBLE
        }
        // Both flags default to true when nothing has been stored yet.
        ageEnable = appPreference.readBoolean(getString(R.string.age_enable), true)
        ethinicityEnable = appPreference.readBoolean(getString(R.string.ethinicityenable), true)

        // isChecked is set before setListener attaches the switch listeners, so restoring the
        // state writes nothing back. That is also why the track tint is applied here by hand.
        binding.switchViewAge.isChecked = ageEnable
        if (ageEnable) {
            binding.switchViewAge.setTrackTintList(
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.border_color))
            )
        } else {
            binding.switchViewAge.setTrackTintList(
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_demo))
            )
        }
        binding.switchViewEthnicity.isChecked = ethinicityEnable
        if (ethinicityEnable) {
            binding.switchViewEthnicity.setTrackTintList(
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.border_color))
            )
        } else {
            binding.switchViewEthnicity.setTrackTintList(
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.color_demo))
            )
        }
    }

    private fun setRecyclerView() {
        // The adapter reports a tap position as a String, which is parsed with toInt; a
        // non-numeric value throws NumberFormatException, and the index must be within
        // profilePhotoList.
        profilePhotoAdapter = ProfilePhotoAdapter(profilePhotoList, object : OnRecyclerViewHistoryClick {
            override  fun onHistoryClick(
                position: String,
            ) {
                selectedprofile = profilePhotoList[position.toInt()].profile
                gender = profilePhotoList[position.toInt()].gender
                age = profilePhotoList[position.toInt()].userage.toString()
                ethinicity = profilePhotoList[position.toInt()].ethnicity
                username = profilePhotoList[position.toInt()].username
                profileId = profilePhotoList[position.toInt()].profileId
                // The whole selection is saved, as the delete fallback does, so the stored values
                // all belong to the picked profile.
                appPreference.writeString(getString(R.string.pref_profile_url), selectedprofile)
                appPreference.writeString(getString(R.string.pref_selected_gender), gender)
                appPreference.writeString(getString(R.string.pref_selected_ethinicity), ethinicity)
                appPreference.writeString(getString(R.string.pref_selected_user_name), username)
                appPreference.writeString(getString(R.string.pref_selected_user_age), age)
                setSelectedAge(age)
                showLogE("Observer","selectedprofile1 = "+selectedprofile+","+gender+","+age+","+ethinicity)
            }

            // Only reads the row's id and asks for confirmation; nothing is deleted unless the
            // positive button is pressed.
            override fun onDeleteHistory(pos: Int) {
                val profileId = profilePhotoList[pos].profileId
                showLogE("Observer","selectedprofileDeletId = "+profileId)
                alertDialog(profileId)
            }
        })
        binding.profileRecyclerview.setAdapter(profilePhotoAdapter)
    }


    private fun alertDialog(profileId: String) {
        // The positive button runs deleteProfile, and the negative button just cancels the dialog.
        val alert = AlertDialog.Builder(requireContext(), R.style.styleDialogNormal)
        alert.setTitle(getString(R.string.delete))
        alert.setMessage(getString(R.string.are_you_sure_delete_profile))

        alert.setPositiveButton(getString(R.string.delete)) { _, _ ->
            deleteProfile(profileId)
        }
        alert.setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
            dialog.cancel()
        }
        val alertDialog = alert.create()
        alertDialog.show()
    }  

    /**
     * Deletes the document at the collection named by db_user_profile_list, then the stored user
     * id document, then "Profiles", then profileId. Only on success is the local copy removed
     * through the view model and deleteProfileId recorded for the delete observer. On failure only
     * a log is written and the list is left unchanged. The listener runs on the main thread, so it
     * may touch the adapter.
     */
    fun deleteProfile(profileId: String) {
        val userid = appPreference.readString(getString(R.string.pref_user_id), "")
        val fbFirestore = Firebase.firestore
        val userdocument = fbFirestore.collection(getString(R.string.db_user_profile_list))
            .document(userid)
        val subcollectionDocument = userdocument.collection("Profiles").document(profileId)
        subcollectionDocument.delete()
            .addOnCompleteListener(OnCompleteListener { firebaseTask ->
                if (firebaseTask.isSuccessful) {
                    showLogE("Observer","delete user Sucess"+firebaseTask.isSuccessful)
                    appViewModel.deleteProfileData(profileId)
                    deleteProfileId = profileId
                    profilePhotoAdapter.notifyDataSetChanged()
                } else {
                    showLogE("Observer","delete user failure "+firebaseTask.exception?.localizedMessage)
                }
            })
    }
    
    /**
     * Routes clicks on Generate, the user image and the add icon to onClick.
     */
    private fun setListener() = binding.run {
        btnGenerate.setOnClickListener(this@SelectProfileBottomSheetFragment)
        imageViewUser.setOnClickListener(this@SelectProfileBottomSheetFragment)
        ivAdd.setOnClickListener(this@SelectProfileBottomSheetFragment)
        switchViewAge.setOnCheckedChangeListener { _, _ -> }
        switchViewEthnicity.setOnCheckedChangeListener { _, _ -> }

        // Each change saves the flag at once and retints the track; Generate later reads ageEnable
        // and ethinicityEnable from these fields.
        switchViewAge.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ageEnable = true
                appPreference.writeBoolean(getString(R.string.age_enable), ageEnable)
                binding.switchViewAge.setTrackTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.border_color)
                    )
                )
            } else {
                ageEnable = false
                appPreference.writeBoolean(getString(R.string.age_enable), ageEnable)
                binding.switchViewAge.setTrackTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.color_demo)
                    )
                )
            }
        }

        switchViewEthnicity.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ethinicityEnable = true
                appPreference.writeBoolean(getString(R.string.ethinicityenable), ethinicityEnable)
                binding.switchViewEthnicity.setTrackTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.border_color)
                    )
                )
            } else {
                ethinicityEnable = false
                appPreference.writeBoolean(getString(R.string.ethinicityenable), ethinicityEnable)
                binding.switchViewEthnicity.setTrackTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(requireContext(), R.color.color_demo)
                    )
                )
            }
        }
    }

    /**
     * Registered while the fragment is being constructed, so it exists before the fragment is
     * started, as the Activity Result API requires. The result callback is empty, so nothing is
     * read from the returned Intent.
     */
    val addUserProfileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

        }


    /**
     * Dispatches on view id; any other view is ignored.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btnGenerate-> {
                // mCallback receives the current selection before dismiss. Dismissing leads to
                // onDestroy, so dismissCallback, when set, runs after mCallback.
                mCallback(selectedprofile, gender, age, ethinicity, ageEnable, ethinicityEnable)
                dismiss()
            }
            R.id.imageViewUser -> {
                // Opens UserDetailsActivity with the selected profile's values as extras under
                // resource-string keys; profileId is sent under the user_id key.
                val intent =Intent(requireContext(), UserDetailsActivity::class.java)
                intent.putExtra(getString(R.string.get_gender),gender)
                intent.putExtra(getString(R.string.selected_ethinicity),ethinicity)
                intent.putExtra(getString(R.string.user_name),username)
                intent.putExtra(getString(R.string.user_age),age)
                intent.putExtra(getString(R.string.user_id),profileId)
                intent.putExtra(getString(R.string.selected_profile),selectedprofile)
                addUserProfileLauncher.launch(intent)
            }
            R.id.ivAdd -> {
                // Opens the same activity with no extras.
                addUserProfileLauncher.launch(Intent(requireContext(), UserDetailsActivity::class.java))
            }
        }
    }

}
