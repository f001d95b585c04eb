/*
 * Drives the profile-picker bottom sheet under Robolectric for one random user id whose two
 * profiles, Ann and Bob, are saved before each test, with Ann's image stored as the selected
 * profile URL. Each test opens the sheet on a bare AppCompatActivity through openSheet and waits
 * until the recycler shows one row per profile. It then taps rows or sheet controls and checks the
 * results in AppPreference, in the generate callback's captured arguments, in started intents, and
 * in the profiles read back through profiles(uid) and the dao. click finds a row by the profile's
 * index in profilePhotoList, so it relies on rows following that list's order.
 */
package com.garvevia.aiheadshot.bottomsheet

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garvevia.aiheadshot.Database.AppViewModel
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.activity.UserDetailsActivity
import com.garvevia.aiheadshot.dao
import com.garvevia.aiheadshot.model.ProfileData
import com.garvevia.aiheadshot.profiles
import com.garvevia.aiheadshot.saveEthnicities
import com.garvevia.aiheadshot.saveProfile
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.waitUntil
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SelectProfileBottomSheetFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pref get() = AppPreference.getInstance(app)!!
    /**
     * A new random id for each test instance; every profile saved and looked up in this class goes
     * under it.
     */
    private val uid = UUID.randomUUID().toString()
    /**
     * The last argument is the id that click matches rows by; it later appears as the Firestore
     * document id and as the local row's firebaseDocumentId.
     */
    private val ann = ProfileData("Asian", "female", "http://localhost:8089/images/ann.png", 30, "Ann", "1000")
    private val bob = ProfileData("Black", "male", "http://localhost:8089/images/bob.png", 40, "Bob", "2000")
    /**
     * Holds the six values the generate callback last received: profile URL, gender, age,
     * ethnicity, age switch and ethnicity switch. It stays null until Generate is tapped.
     */
    private var generated: List<Any>? = null

    @Before
    fun setUp() {
        startHost()
        pref.writeString(app.getString(R.string.pref_user_id), uid)
        saveProfile(uid, ann)
        saveProfile(uid, bob)
        // Ann starts as the selection, so the sheet first shows her age, and deleting Bob later
        // leaves the selection alone.
        pref.writeString(app.getString(R.string.pref_profile_url), ann.profile)
    }

    /**
     * The "?" default tells an unwritten key apart from one cleared to an empty string.
     */
    private fun read(key: Int) = pref.readString(app.getString(key), "?")

    private fun openSheet(rows: Int): SelectProfileBottomSheetFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Every call in this class passes 1 as the first argument; the generate callback only
        // records its arguments and the second callback does nothing.
        val sheet = SelectProfileBottomSheetFragment.getSelectLayoutBottomSheet(1, { profile, gender, age, ethnicity, ageOn, ethnicityOn ->
            generated = listOf(profile, gender, age, ethnicity, ageOn, ethnicityOn)
        }, {})!!
        sheet.show(host.supportFragmentManager, "sheet")
        // rows is the number of saved profiles; waiting until that many rows exist lets click
        // reach them by child index.
        waitUntil { sheet.binding.profileRecyclerview.childCount == rows }
        return sheet
    }

    /**
     * Turns the profile into its index in profilePhotoList by profileId, then clicks the view with
     * that id inside the child at that index; the !! fails the test if the row lacks that view.
     */
    private fun SelectProfileBottomSheetFragment.click(profile: ProfileData, id: Int) =
        binding.profileRecyclerview.getChildAt(profilePhotoList.indexOfFirst { it.profileId == profile.profileId })
            .findViewById<View>(id)!!.performClick()

    @Test
    fun sheetListsSelectsSwitchesGeneratesAndAdds() {
        val sheet = openSheet(2)
        // Ann is selected when the sheet opens, so her age of 30 is shown.
        assertEquals("Age 30 years", sheet.binding.tvDescYear.text.toString())
        // Tapping ivAdd on Bob's row selects him: his URL and gender are written to preferences,
        // and the description changes to his age of 40.
        sheet.click(bob, R.id.ivAdd)
        assertEquals(listOf(bob.profile, "male"), listOf(read(R.string.pref_profile_url), read(R.string.pref_selected_gender)))
        assertEquals("Age 40 years", sheet.binding.tvDescYear.text.toString())
        // Turns the age switch off, which appears as false in the fifth generated value, while the
        // ethnicity switch stays on.
        sheet.binding.switchViewAge.performClick()
        sheet.binding.btnGenerate.performClick()
        // Age arrives as the string "40" and ethnicity as "Black", both taken from Bob.
        assertEquals(listOf(bob.profile, "male", "40", "Black", false, true), generated)
        waitUntil { !sheet.isAdded }

        val again = openSheet(2)
        // A new sheet still has the age switch off and Bob selected, so both outlive the closed
        // sheet.
        assertFalse(again.binding.switchViewAge.isChecked)
        assertEquals("Age 40 years", again.binding.tvDescYear.text.toString())
        // The sheet's own ivAdd, outside any row, starts UserDetailsActivity with no extras,
        // unlike the edit path through imageViewUser.
        again.binding.ivAdd.performClick()
        val add = shadowOf(again.requireActivity()).nextStartedActivity
        assertEquals(UserDetailsActivity::class.java.name, add.component?.className)
        assertNull(add.extras)
    }

    @Test
    fun tapsWhileTheListRefreshesAreIgnoredAndAClosedSheetLeavesNoObserver() {
        val sheet = openSheet(2)
        // Fetched with the sheet as the store owner, so this is the same AppViewModel the sheet
        // gets, and getProfileDb is the LiveData it observes.
        val model = ViewModelProvider(sheet)[AppViewModel::class.java]
        // After notifyDataSetChanged, rows have no adapter position until the next layout, and
        // taps in that window must do nothing.
        sheet.profilePhotoAdapter.notifyDataSetChanged()
        sheet.click(bob, R.id.ivAdd)
        sheet.click(bob, R.id.ivDelete)
        // The selection still points at Ann, so the ivAdd tap on Bob was dropped.
        assertEquals(ann.profile, read(R.string.pref_profile_url))
        sheet.dismiss()
        waitUntil { !sheet.isAdded }
        // Once dismissed, the sheet must have removed its observer from getProfileDb.
        assertFalse(model.getProfileDb.hasObservers())
    }

    @Test
    fun aSheetRecreatedWithItsScreenClosesWithoutItsCallbacks() {
        // The controller is kept so the host can be recreated later.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        SelectProfileBottomSheetFragment.getSelectLayoutBottomSheet(1, { _, _, _, _, _, _ -> }, {})!!
            .show(host.get().supportFragmentManager, "sheet")
        waitUntil { host.get().supportFragmentManager.findFragmentByTag("sheet")?.isResumed == true }
        // Recreation restores the sheet by tag from saved state. That instance was not built by
        // getSelectLayoutBottomSheet, so it has no callbacks, and dismissing it must still
        // complete.
        host.recreate()
        val sheet = host.get().supportFragmentManager.findFragmentByTag("sheet") as SelectProfileBottomSheetFragment
        sheet.dismiss()
        waitUntil { !sheet.isAdded }
    }

    @Test
    fun deletingFallsBackFromTheSelectedProfileAndClearsTheSelectionWithTheLast() {
        val cat = ProfileData("Asian", "female", "http://localhost:8089/images/cat.png", 50, "Cat", "3000")
        // A third profile means that after Bob and then Ann are deleted, one profile is still left
        // to fall back on.
        saveProfile(uid, cat)
        // Opens a sheet that should show rows profiles, confirms the delete with the dialog's
        // positive button, and waits for the sheet to close.
        fun delete(profile: ProfileData, rows: Int) {
            val sheet = openSheet(rows)
            sheet.click(profile, R.id.ivDelete)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitUntil { !sheet.isAdded }
        }
        val selection = listOf(R.string.pref_profile_url, R.string.pref_selected_user_name, R.string.pref_selected_user_age,
            R.string.pref_selected_gender, R.string.pref_selected_ethinicity)
        // Bob is not the selected profile, so deleting him leaves Ann selected.
        delete(bob, 3)
        assertEquals(ann.profile, read(R.string.pref_profile_url))
        // Deleting the selected Ann moves every selection key to Cat, the only profile left, with
        // her age stored as the string "50".
        delete(ann, 2)
        assertEquals(listOf(cat.profile, "Cat", "50", "female", "Asian"), selection.map { read(it) })
        // The Firestore profiles and the local table now hold only Cat's id, "3000".
        assertEquals(listOf("3000"), profiles(uid).map { it.id })
        assertEquals(listOf("3000"), dao { getProfiledataTable() }.map { it.firebaseDocumentId })
        // Deleting the last profile sets each selection key to an empty string rather than
        // removing it; a removed key would read as "?".
        delete(cat, 1)
        assertEquals(listOf("", "", "", "", ""), selection.map { read(it) })
        // The sum is zero only when both stores are empty.
        assertEquals(0, profiles(uid).size + dao { getProfiledataTable() }.size)
    }

    @Test
    fun editFromTheSheetUpdatesTheFirestoreDocumentAndTheLocalRow() {
        // The edit screen needs ethnicity options; its selectedEthnicity is then awaited until it
        // matches Ann's.
        saveEthnicities("Asian", "Black")
        val sheet = openSheet(2)
        sheet.binding.imageViewUser.performClick()
        // Tapping the selected profile's image starts UserDetailsActivity, and that intent is
        // replayed into a real activity so the edit can run.
        val edit = Robolectric.buildActivity(UserDetailsActivity::class.java, shadowOf(sheet.requireActivity()).nextStartedActivity).setup().get()
        // Waits for the form to load Ann's data before editing it.
        waitUntil { edit.selectedEthnicity == "Asian" }
        edit.findViewById<EditText>(R.id.edtName)!!.setText("Anna")
        edit.findViewById<EditText>(R.id.edtAge)!!.setText("31")
        edit.findViewById<View>(R.id.btnContinue)!!.performClick()
        waitUntil { edit.isFinishing }
        val doc = profiles(uid).associateBy { it.id }
        // Age is stored as the Long 31, and the fields not edited keep Ann's values.
        assertEquals(listOf("Anna", 31L, "female", "Asian", ann.profile), listOf("username", "userage", "gender", "ethnicity", "profile").map { doc["1000"]!![it] })
        assertEquals("Bob", doc["2000"]!!["username"])
        waitUntil { dao { getProfiledataTable() }.any { it.username == "Anna" } }
        // The table lists Bob before Anna even though Ann was saved first, so the local update
        // leaves the edited row last.
        assertEquals(listOf("2000" to "Bob", "1000" to "Anna"), dao { getProfiledataTable() }.map { it.firebaseDocumentId to it.username })
    }
}
