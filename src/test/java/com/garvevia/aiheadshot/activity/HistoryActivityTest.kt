/*
 * Puts two history rows into the database, then checks the history screen. Rows are listed in
 * insertion order, and tapping one opens ShareScreenActivity with that row's image URL. A row is
 * deleted only when the dialog's positive button is pressed, and deleting the last row shows the
 * empty-state text.
 */
package com.garvevia.aiheadshot.activity

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.roomdb.AppDatabase
import com.garvevia.aiheadshot.roomdb.HistoryDataTable
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.waitUntil
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getInstance(app).dao()

    /** Room refuses queries on the main thread. */
    private fun <T> offMain(query: () -> T): T = Executors.newSingleThreadExecutor().submit(query).get()

    @Before
    fun setUp() {
        startHost()
        // Two results the generate screen saved, older first.
        offMain { dao.insertHistory(HistoryDataTable("http://localhost:8089/images/old.png")) }
        offMain { dao.insertHistory(HistoryDataTable("http://localhost:8089/images/new.png")) }
    }

    @Test
    fun historyListsTheSavedResultsOpensOneAndDeletesOnlyAfterConfirming() {
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.historyRecyclerview)!!
        // The adapter fills asynchronously, so the test waits until both rows are there.
        waitUntil { list.adapter!!.itemCount == 2 }
        // The empty-state text stays hidden while the list has rows.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.textViewHistory)!!.visibility)
        fun row(position: Int): View {
            // Measuring and laying out the list at a fixed 1000 by 4000 binds its rows, so
            // findViewHolderForAdapterPosition can return a holder instead of null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 4000)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }

        row(0).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(ShareScreenActivity::class.java.name, share.component?.className)
        // Position 0 is old.png, the first row inserted, so this screen lists oldest first.
        assertEquals("http://localhost:8089/images/old.png",
            share.getStringExtra(app.getString(R.string.fetch_body_image_generate)))

        fun deleteRow0(answer: Int) {
            row(0).findViewById<View>(R.id.ivDelete)!!.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.getButton(answer).performClick()
            // Each answer is followed by waiting until the dialog has closed.
            waitUntil { !dialog.isShowing }
        }
        deleteRow0(DialogInterface.BUTTON_NEGATIVE)
        // After the negative answer, the pause and one looper pass give any delete work time to
        // run before the counts are checked.
        Thread.sleep(300)
        waitUntil { true }
        assertEquals(2, offMain { dao.getHistoryTableData() }.size)
        assertEquals(2, list.adapter!!.itemCount)
        deleteRow0(DialogInterface.BUTTON_POSITIVE)
        waitUntil { list.adapter!!.itemCount == 1 }
        // Deleting row 0 removed old.png, leaving only new.png in the table.
        assertEquals(listOf("http://localhost:8089/images/new.png"), offMain { dao.getHistoryTableData() }.map { it.image })

        deleteRow0(DialogInterface.BUTTON_POSITIVE)
        // Deleting the last row must reveal the empty-state text.
        waitUntil { activity.findViewById<View>(R.id.textViewHistory)!!.visibility == View.VISIBLE }
    }
}
