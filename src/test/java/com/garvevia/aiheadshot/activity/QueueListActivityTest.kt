/*
 * Checks the request-queue screen against BackendStandIn. Requests are created straight through
 * the Api interface, in the same form the generate screen sends. The backend's work time is set
 * per request through a system property, so one request finishes at once and the other stays
 * processing. The screen is then opened and its row count, status texts, empty-text visibility and
 * click-through to the share screen are checked. A third test binds one adapter row twice to show
 * that binding a failed request clears what a completed one had set.
 */
package com.garvevia.aiheadshot.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.adapter.QueueRequestAdapter
import com.garvevia.aiheadshot.api.Api
import com.garvevia.aiheadshot.api.ApiAIHomeRetrofitService
import com.garvevia.aiheadshot.api.GenerateBodyImageRequest
import com.garvevia.aiheadshot.api.ImageQueueRequest
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewItem
import com.garvevia.aiheadshot.model.QueueData
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.waitUntil
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class QueueListActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh random user id per test instance means the queue the screen reads holds only this
     * test's requests.
     */
    private val userId = UUID.randomUUID().toString()

    @Before
    fun setUp() {
        startHost()
        BackendStandIn.start(8089)
        val pref = AppPreference.getInstance(app)!!
        pref.writeString(app.getString(R.string.pref_body_url), "http://localhost:8089/")
        pref.writeString(app.getString(R.string.pref_user_id), userId)
    }

    @After
    fun tearDown() {
        BackendStandIn.stop()
        // Cleared here because one test sets the property. Leaving it set would change the
        // backend's work time for later tests in the same JVM.
        System.clearProperty("backend.workMillis")
    }

    private fun launch() = Robolectric.buildActivity(QueueListActivity::class.java).setup().get()

    @Test
    fun noRequestsShowsTheEmptyQueueText() {
        val activity = launch()
        // With no requests the screen shows textViewQueue. Its visibility is polled because the
        // backend answers asynchronously.
        waitUntil { activity.findViewById<View>(R.id.textViewQueue)!!.visibility == View.VISIBLE }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.queueRecyclerview)!!.adapter!!.itemCount)
    }

    @Test
    fun theQueueShowsEachRequestWithItsStatusAndOpensOne() {
        // Two requests as the generate screen sends them: one done, one still being made.
        val api = ApiAIHomeRetrofitService.createService(Api::class.java, "http://localhost:8089/") as Api
        // Only the prompt changes between the two requests; the other nine arguments stay fixed.
        fun request(prompt: String) = api.sdImageBodyGenerate(GenerateBodyImageRequest(prompt, "token", "android2",
            userId, "http://localhost:8089/images/face.png", "512", "768", "female", "30", ""))
        // A work time of 0 lets the first request finish inside its own synchronous execute(), so
        // it is reported as completed.
        System.setProperty("backend.workMillis", "0")
        request("first").execute()
        System.setProperty("backend.workMillis", "60000")
        // With a 60 s work time this call would block the test, so it runs on its own thread.
        // runCatching keeps any failure of that call, such as the backend stopping in tearDown,
        // from surfacing on that thread.
        Thread { runCatching { request("second").execute() } }.start()
        // Polls the backend's queue until both requests are recorded, so the screen is not opened
        // before the second one has arrived.
        waitUntil { api.fetchUserRequestImageQueue(ImageQueueRequest(userId)).execute().body()!!
            .getAsJsonArray("message").size() == 2 }

        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.queueRecyclerview)!!
        waitUntil { list.adapter!!.itemCount == 2 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.textViewQueue)!!.visibility)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        // Holders for positions 0 and 1 exist only because of the manual layout above.
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Newest first.
        assertEquals(listOf("processing", "completed"), rows.map { it.findViewById<TextView>(R.id.tvStatus)!!.text.toString() })

        // rows[1] is the older, completed request. Its generated image is what the share screen
        // receives under fetch_body_image_generate.
        rows[1].performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(ShareScreenActivity::class.java.name, share.component?.className)
        assertEquals("http://localhost:8089/images/gen1.png",
            share.getStringExtra(app.getString(R.string.fetch_body_image_generate)))
    }

    @Test
    fun aRowReboundToARequestOfAnotherStatusKeepsNothingOfTheLastOne() {
        // Two items of different status: a completed one with an image and a failed one whose
        // image string is empty.
        val adapter = QueueRequestAdapter(listOf(QueueData("http://localhost:8089/images/gen1.png", "completed"),
            QueueData("", "failed")), object : OnRecyclerviewItem { override fun onItemClick(text: String) {} })
        // The parent only has to supply a context for inflating the row, and a launched activity
        // provides one.
        val row = adapter.onCreateViewHolder(FrameLayout(launch()), 0)
        adapter.onBindViewHolder(row, 0)
        // Rebinding the same holder to the failed item acts out what RecyclerView does when it
        // recycles a row. That is where the completed binding's tint, image and delete visibility
        // could linger.
        adapter.onBindViewHolder(row, 1)
        assertEquals("failed", row.itemView.findViewById<TextView>(R.id.tvStatus)!!.text.toString())
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.ivDelete)!!.visibility)
        // A null tint and a null drawable show that the completed row's tint and loaded image were
        // reset on rebinding.
        assertNull(row.itemView.findViewById<View>(R.id.ivView)!!.backgroundTintList)
        assertNull(row.itemView.findViewById<ImageView>(R.id.ivQueue)!!.drawable)
    }
}
