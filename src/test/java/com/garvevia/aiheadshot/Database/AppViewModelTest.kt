/*
 * Checks AppViewModel against a Robolectric application. Inspirations read from the Firestore
 * collection must come back sorted by inspirationOrderId, and the Room-backed insert, list, update
 * and delete calls must report their results through live data. setUp calls startHost before
 * building the view model, so each test opens a fresh device, Firebase and database. The next
 * helper subscribes, runs one call and pumps the main looper until a value arrives; every
 * assertion reads its result that way.
 */
package com.garvevia.aiheadshot.Database

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garvevia.aiheadshot.roomdb.HistoryDataTable
import com.garvevia.aiheadshot.roomdb.ProfileDataTable
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.waitUntil
import com.google.firebase.firestore.FirebaseFirestore
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppViewModelTest {
    private lateinit var viewModel: AppViewModel

    @Before
    fun setUp() {
        startHost()
        viewModel = AppViewModel(RuntimeEnvironment.getApplication())
    }

    /** Runs the call and returns the next value the live data gets. */
    private fun <T> LiveData<T>.next(call: () -> Unit): T {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        // observeForever delivers the current value immediately, so it is cleared here; otherwise
        // a value left from an earlier call would be returned instead of this call's result.
        value = null
        call()
        // Fails with a timeout after the default 10 seconds if the call never posts a value.
        waitUntil { value != null }
        removeObserver(observer)
        return value!!
    }

    @Test
    fun inspirationsComeOrderedByTheirOrderId() {
        // A random tag keeps these documents apart from any others in the shared collection, and
        // the filter below keeps only them.
        val tag = UUID.randomUUID().toString()
        val inspirations = FirebaseFirestore.getInstance().collection("Inspiration")
        // Documents a, b, c (ids 101, 102, 103, in that order) hold order ids 3, 1, 2.
        val orderIds = mapOf("a" to 3, "b" to 1, "c" to 2)
        orderIds.entries.forEachIndexed { index, (name, order) ->
            inspirations.document("$tag-$name").set(mapOf("inspirationId" to 101 + index, "inspirationOrderId" to order,
                "inspirationText" to "$tag-$name", "data" to listOf(mapOf("gender" to "male"))))
        }
        try {
            val list = viewModel.inspirationList.next { viewModel.getInspirationAI() }
                .filter { it.inspirationText.startsWith(tag) }
            assertEquals(listOf("$tag-b", "$tag-c", "$tag-a"), list.map { it.inspirationText })
            // The ids are expected as Long values.
            assertEquals(listOf(102L, 103L, 101L), list.map { it.inspirationId })
        } finally {
            // Runs even when an assertion fails, so the tagged documents never outlive the test.
            orderIds.keys.forEach { inspirations.document("$tag-$it").delete() }
        }
    }

    @Test
    fun roomQueriesInsertListNewestFirstUpdateByDocumentIdAndDeleteById() {
        val idA = viewModel.successInsertProfileImage.next {
            viewModel.insertProfileDbTable(ProfileDataTable("Asian", "female", "https://x/a.jpg", 30, "Ann", "docA"))
        }
        val idB = viewModel.successInsertProfileImage.next {
            viewModel.insertProfileDbTable(ProfileDataTable("Latino", "male", "https://x/b.jpg", 41, "Bob", "docB"))
        }
        // Each insert reports the generated row id, so the second insert's id is the first one
        // plus 1.
        assertEquals(idA + 1, idB)
        fun profiles() = viewModel.getProfileDb.next { viewModel.getProfileDbTableData() }
            .map { "${it.firebaseDocumentId}:${it.username}:${it.userage}:${it.profile}" }
        // Listed newest first: docB was inserted second and comes first.
        assertEquals(listOf("docB:Bob:41:https://x/b.jpg", "docA:Ann:30:https://x/a.jpg"), profiles())

        // An update finds its row by firebaseDocumentId; an unknown id changes nothing.
        assertEquals(1, viewModel.successUpdateProfile.next {
            // The update reports how many rows changed: 1 here, because docA exists.
            viewModel.updateProfileDb(ProfileDataTable("Asian", "female", "https://x/a2.jpg", 31, "Ann Lee", "docA"))
        })
        assertEquals(0, viewModel.successUpdateProfile.next {
            viewModel.updateProfileDb(ProfileDataTable("Asian", "female", "https://x/z.jpg", 9, "Zed", "docZ"))
        })
        // Deletion is keyed by firebaseDocumentId, and the count comes back as the String "1".
        assertEquals("1", viewModel.successDeleteProfile.next { viewModel.deleteProfileData("docB") })
        assertEquals(listOf("docA:Ann Lee:31:https://x/a2.jpg"), profiles())

        val first = viewModel.successInsertHistory.next { viewModel.insertHistoryTable(HistoryDataTable("one.png")) }
        viewModel.successInsertHistory.next { viewModel.insertHistoryTable(HistoryDataTable("two.png")) }
        fun history() = viewModel.getHistoryData.next { viewModel.getHistoryTableData() }.map { it.image }
        // History is also listed newest first.
        assertEquals(listOf("two.png", "one.png"), history())
        // deleteHistory takes an Int, so the Long id from the insert is narrowed; it reports one
        // deleted row.
        assertEquals(1, viewModel.successDeleteHistory.next { viewModel.deleteHistory(first.toInt()) })
        assertEquals(listOf("two.png"), history())
    }
}
