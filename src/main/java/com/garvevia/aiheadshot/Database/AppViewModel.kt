/*
 * Loads profile, device-user, inspiration and ethnicity data from Firestore, and reads and writes
 * local profile and history rows through a Repository built on the Room database. Each public
 * method starts a coroutine in viewModelScope and hands back its outcome by posting to one of the
 * public MutableLiveData fields, which screens observe. Firestore failures post an empty list, or
 * a Users built with no arguments, so observers still get a value. The Repository and the live
 * profile query are set up once in init, before any method can run, and every other load must be
 * triggered by a call.
 */
package com.garvevia.aiheadshot.Database

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.model.Ethnicities
import com.garvevia.aiheadshot.model.InspirationMain
import com.garvevia.aiheadshot.model.Users
import com.garvevia.aiheadshot.roomdb.AppDatabase
import com.garvevia.aiheadshot.roomdb.HistoryDataTable
import com.garvevia.aiheadshot.roomdb.ProfileDataTable
import com.garvevia.aiheadshot.roomdb.Repository
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each of these fields carries the result of one matching method. Values posted with postValue
     * from background threads can merge, so an observer may see only the last of several quick
     * results.
     */
    val successUpdateProfile = MutableLiveData<Int>()
    val successDeleteHistory = MutableLiveData<Int>()
    val successDeleteProfile = MutableLiveData<String>()
    val successInsertProfileImage = MutableLiveData<Long>()
    val getProfileDb = MutableLiveData<List<ProfileDataTable>>()
    val successInsertHistory = MutableLiveData<Long>()
    val getHistoryData = MutableLiveData<List<HistoryDataTable>>()
    val profileList = MutableLiveData<ArrayList<ProfileDataTable>>()
    /**
     * Set only by getAndroidId, from the AUsers document for a device id.
     */
    var user = MutableLiveData<Users>()
    val inspirationList = MutableLiveData<ArrayList<InspirationMain>>()
    val ethinicityList = MutableLiveData<ArrayList<Ethnicities>>()


    /**
     * Assigned once in init from the repository and needs no call to fill, unlike getProfileDb,
     * which holds a single snapshot loaded on request.
     */
    val getProfileDataLive: LiveData<List<ProfileDataTable>>

    /**
     * Used by getProfile, getInspirationAI and getEthnicities, while getAndroidId goes through
     * Firebase.firestore instead.
     */
    private var db: FirebaseFirestore? = FirebaseFirestore.getInstance()
    private val repository: Repository


    /**
     * repository and getProfileDataLive are vals without initializers, so both must be assigned
     * here.
     */
    init {
        val dao = AppDatabase.getInstance(application).dao()
        repository = Repository(dao)
        getProfileDataLive = repository.getProfileDbLive()
    }

    fun getProfile(uid: String) {
        // The coroutine only issues get(), and the list is built later inside the listeners, so
        // the result always reaches observers through postValue.
        viewModelScope.launch(Dispatchers.Default) {
            showLogE("Observer", "getProfile")
            db?.collection("UserProfile")
                ?.document(uid)
                ?.collection("Profiles")
                ?.get()
                ?.addOnSuccessListener {

                    val list = ArrayList<ProfileDataTable>()
                    // Reads each document under UserProfile/{uid}/Profiles and skips those with
                    // null data. Each field read below must be present with the shown type, or the
                    // cast throws inside the listener.
                    for (dataSnapshot in it.documents) {
                        if (dataSnapshot.data != null) {
                            val ethnicity = dataSnapshot["ethnicity"] as String
                            val gender = dataSnapshot["gender"] as String
                            val profile = dataSnapshot["profile"] as String
                            val userage = dataSnapshot["userage"] as Long
                            val username = dataSnapshot["username"] as String
                            // The Firestore document id, not a stored field, fills the last
                            // ProfileDataTable argument.
                            val id = dataSnapshot.id

                            val profileRow =
                                ProfileDataTable(ethnicity, gender, profile, userage, username, id)
                            list.add(profileRow)
                            showLogE("Observer", "profileList=" + list.size)
                        }
                    }
                    profileList.postValue(list)
                }?.addOnFailureListener {
                    showLogE("Observer", "firebase error: ${it.message}")
                    // The empty list posted on failure looks the same to observers as a user with
                    // no profiles.
                    profileList.postValue(ArrayList())
                }
        }
    }

    fun getAndroidId(deviceid: String) {
        viewModelScope.launch(Dispatchers.Default) {
            Firebase.firestore.collection("AUsers")
                .document(deviceid)
                .get()
                .addOnSuccessListener { dataSnapshot ->
                    if (dataSnapshot.data != null) {
                        // This is only reached when data is non-null, so userId is the userid
                        // field of AUsers/{deviceid}.
                        val userId =
                            if (dataSnapshot.data == null) "" else dataSnapshot.data!!["userid"] as String
                        val users = Users(userId)
                        user.postValue(users)
                        showLogE("Observer", "profileList=" + users)
                    } else {
                        // A missing or empty device document gives the same Users() as a failed
                        // request.
                        user.postValue(Users())
                    }
                }.addOnFailureListener {
                    showLogE("Observer", "firebase error: ${it.message}")
                    user.postValue(Users())
                }
        }
    }

    fun getInspirationAI() {
        showLogE("Observer", "getInspirationCategories")

        viewModelScope.launch(Dispatchers.Default) {

            showLogE("Observer", db.toString())

            db?.collection("Inspiration")?.get()
                ?.addOnSuccessListener { documents ->

                    val list = ArrayList<InspirationMain>()
                    showLogE("Observer", "documents=${documents.documents}")
                    for (document in documents.documents) {
                        showLogE("Observer", "data=${document.data}")
                        if (document.data != null) {
                            // The numeric fields are read as Long. The data field is cast to a
                            // list of string maps without checking its element types.
                            val inspirationId = document.data!!["inspirationId"] as Long
                            val inspirationOrderId = document.data!!["inspirationOrderId"] as Long
                            val inspirationText = document.data!!["inspirationText"] as String
                            val data =
                                document.data!!["data"] as ArrayList<HashMap<String, String>>

                            val inspiration = InspirationMain(
                                inspirationId,
                                inspirationOrderId,
                                inspirationText,
                                data
                            )
                            showLogE("Observer", "CategoryinspirationId=${inspiration.inspirationId}")
                            list.add(inspiration)
                            showLogE("Observer", "InspirationListSize=${list}")
                        }
                    }
                    // sortBy orders ascending and keeps ties in document order. For example, order
                    // ids 3, 1, 2 become 1, 2, 3, and a list of zero or one items is posted as is.
                    if (list.size > 1) {
                        list.sortBy { it.inspirationOrderId }
                    }
                    inspirationList.postValue(list)
                }?.addOnFailureListener {
                    showLogE("Observer", "firebase error: ${it.message}")
                    inspirationList.postValue(ArrayList())
                }
        }
    }

    fun getEthnicities() {
        showLogE("Observer", "getEthnicities")

        viewModelScope.launch(Dispatchers.Default) {

            showLogE("Observer", db.toString())

            db?.collection("Ethnicities")?.get()
                ?.addOnSuccessListener { documents ->

                    val list = ArrayList<Ethnicities>()
                    showLogE("Observer", "documents=${documents.documents}")
                    for (document in documents.documents) {
                        if (document.data != null) {
                            // Only the name field of each Ethnicities document is kept.
                            val ethnicityName = document.data!!["name"] as String

                            val ethnicity = Ethnicities(ethnicityName)

                            list.add(ethnicity)
                            showLogE("Observer", "EthnicitiesList=${list.size}")
                        }
                    }
                    ethinicityList.postValue(list)
                }?.addOnFailureListener {
                    showLogE("Observer", "firebase error: ${it.message}")
                    ethinicityList.postValue(ArrayList())
                }
        }
    }

    fun insertProfileDbTable(profileData: ProfileDataTable) {
        viewModelScope.launch {
            // The Long returned by insertProfileDb is set on the main thread, so observers get
            // one value per insert (postValue keeps only the last of results that come together).
            successInsertProfileImage.value = withContext(Dispatchers.IO) { repository.insertProfileDb(profileData) }
        }
    }

    /**
     * Posts one snapshot of the profile table. Later changes show up only in getProfileDataLive or
     * after another call.
     */
    fun getProfileDbTableData() {
        viewModelScope.launch(Dispatchers.IO) {
            getProfileDb.postValue(repository.getProfileDbTable())
        }
    }

    fun insertHistoryTable(historyData: HistoryDataTable) {
        viewModelScope.launch(Dispatchers.IO) {
            // The Long returned by insertHistory goes out with postValue, so unlike
            // insertProfileDbTable, two inserts finishing close together can reach observers as
            // one value.
            successInsertHistory.postValue(repository.insertHistory(historyData))
        }
    }

    fun getHistoryTableData() {
        viewModelScope.launch(Dispatchers.IO) {
            getHistoryData.postValue(repository.getHistoryTableData())
        }
    }

    fun deleteHistory(historyId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The Int returned by deleteHistory for this historyId is passed to observers
            // unchanged.
            successDeleteHistory.postValue(repository.deleteHistory(historyId))
        }
    }

    fun deleteProfileData(firebaseDocumentId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Whatever deleteProfileData returns for this Firestore document id is turned into its
            // string form before it is posted.
            successDeleteProfile.postValue(repository.deleteProfileData(firebaseDocumentId).toString())
        }
    }

    fun updateProfileDb(profileData: ProfileDataTable) {
        viewModelScope.launch(Dispatchers.IO) {
            // The Int returned by updateProfileDbTable is posted to successUpdateProfile.
            successUpdateProfile.postValue(repository.updateProfileDbTable(profileData))
        }
    }


}
