/*
 * Tests the single-inspiration screen's Try now flow. Try now opens the profile sheet and sends a
 * generate request for the chosen profile. On success it opens the share screen and stores the
 * result in history. Each test writes the user id, one saved profile and the base URL to the
 * preferences before launching, and tryNow waits for the sheet's profile list before pressing
 * Generate. The tests cover the success path, the count-based ad gate and each failure answer.
 * Answers come either from BackendStandIn or from a JDK HttpServer whose status and body change
 * between launches.
 */
package com.garvevia.aiheadshot.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.api.Api
import com.garvevia.aiheadshot.api.ApiAIHomeRetrofitService
import com.garvevia.aiheadshot.api.ImageQueueRequest
import com.garvevia.aiheadshot.bottomsheet.SelectProfileBottomSheetFragment
import com.garvevia.aiheadshot.dao
import com.garvevia.aiheadshot.model.ProfileData
import com.garvevia.aiheadshot.saveProfile
import com.garvevia.aiheadshot.shownTexts
import com.garvevia.aiheadshot.startHost
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.waitUntil
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class SingleInspirationActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pref get() = AppPreference.getInstance(app)!!
    private val uid = UUID.randomUUID().toString()
    /**
     * This profile's gender, age and ethnicity are appended to the screen's prompt extra. "studio
     * headshot" is sent as "studio headshot, female, age 30, Asian".
     */
    private val ann = ProfileData("Asian", "female", "http://localhost:8089/images/ann.png", 30, "Ann", "1000")

    @Before
    fun setUp() {
        startHost()
        pref.writeString(app.getString(R.string.pref_user_id), uid)
        saveProfile(uid, ann)
        pref.writeString(app.getString(R.string.pref_profile_url), ann.profile)
        // A work time of 0 makes the backend finish each generate request at once.
        System.setProperty("backend.workMillis", "0")
        BackendStandIn.start(8089)
    }

    @After
    fun tearDown() {
        BackendStandIn.stop()
        System.clearProperty("backend.workMillis")
    }

    // the base URL setting as remote config leaves it (headshot_1010), read when the screen opens
    private fun launch(baseUrl: String = "http://localhost:8089/"): SingleInspirationActivity {
        // Written just before each launch so a test can point the screen at a different server.
        pref.writeString(app.getString(R.string.pref_body_url), baseUrl)
        val intent = Intent(app, SingleInspirationActivity::class.java).putExtra(app.getString(R.string.get_prompt), "studio headshot")
        return Robolectric.buildActivity(SingleInspirationActivity::class.java, intent).setup().get()
    }

    /** Try now, then Generate on the profile sheet. */
    private fun SingleInspirationActivity.tryNow() {
        findViewById<View>(R.id.btnTry)!!.performClick()
        var sheet: SelectProfileBottomSheetFragment? = null
        waitUntil {
            // The sheet is looked up by the tag it is shown with. It is polled until it is
            // attached and its profile list has loaded.
            sheet = supportFragmentManager.findFragmentByTag("SelectLayoutBottomSheetFragment") as SelectProfileBottomSheetFragment?
            sheet?.isAdded == true && sheet!!.profilePhotoList.isNotEmpty()
        }
        sheet!!.binding.btnGenerate.performClick()
    }

    private fun SingleInspirationActivity.opened(): Intent {
        // peekNextStartedActivity leaves the intent queued while waiting, so nextStartedActivity
        // can then take it.
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Reads back the prompts of this user's requests from the backend queue, so a test can count
     * the requests sent or check their text.
     */
    private fun promptsAtBackend() = (ApiAIHomeRetrofitService.createService(Api::class.java, "http://localhost:8089/") as Api)
        .fetchUserRequestImageQueue(ImageQueueRequest(uid)).execute().body()!!.getAsJsonArray("message").map { it.asJsonObject["prompt"].asString }

    @Test
    fun tryNowGeneratesForTheSelectedProfileSavesHistoryAndOpensShare() {
        val share = launch().apply { tryNow() }.opened()
        assertEquals(ShareScreenActivity::class.java.name, share.component?.className)
        val output = share.getStringExtra(app.getString(R.string.fetch_body_image_generate))!!
        assertEquals(listOf("studio headshot, female, age 30, Asian"), promptsAtBackend())
        // History is written asynchronously, so it is polled for before its single image is
        // compared with the one passed to share.
        waitUntil { dao { getHistoryTableData() }.isNotEmpty() }
        assertEquals(listOf(output), dao { getHistoryTableData() }.map { it.image })
    }

    @Test
    fun firstGenerationIsFreeThenEachGoesThroughTheAdGate() {
        val activity = launch()
        activity.adsOn = true // remote config headshota_1020 on
        // The default of -1 tells a count that was never written apart from a written 0.
        val count = { pref.readInt(app.getString(R.string.pref_body_count), -1) }
        activity.tryNow()
        activity.opened()
        // The first generation passes without the gate and raises the count to 1.
        assertEquals(1, count())
        activity.tryNow()
        // With the count at 1 and ads on, the second Try now shows the gate dialog instead of
        // generating.
        val gate = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(app.getString(R.string.generate_body_image) in shownTexts(gate.window!!.decorView))
        // Declining closes the gate without sending a request. The third Try now shows the gate
        // again and accepts it.
        gate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        activity.tryNow()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        activity.opened() // the ad answers "no fill": online, the image is made without it
        assertEquals(2, count())
        // Two requests reached the backend: the free one and the one after the accepted gate. The
        // declined attempt sent none.
        assertEquals(2, promptsAtBackend().size)
    }

    @Test
    fun eachOtherAnswerShowsItsMessageAndOpensNothing() {
        // The status and body the local server answers with. The handler reads them on every
        // exchange, so each shows() call sets them before launching.
        var answer = 200 to ""
        // Port 0 lets the OS choose a free port, which is read back through server.address.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val body = answer.second.toByteArray()
            exchange.sendResponseHeaders(answer.first, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val wrong = app.getString(R.string.msg_error_something_wrong_try_again)
        fun shows(http: Int, body: String, text: String) {
            answer = http to body
            // Each case launches a fresh screen against the local server's port.
            val activity = launch("http://localhost:${server.address.port}/").apply { tryNow() }
            waitUntil { text in shownTexts(activity.window.decorView) }
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        // A 200 with status processing shows the processing message. Code 406 shows the backend's
        // own message. Any other failed code, an HTTP 500 and a stopped server all show the
        // generic retry text.
        shows(200, """{"code":"200","status":"processing"}""", app.getString(R.string.msg_image_processing))
        shows(200, """{"code":"406","status":"failed","message":"No credits left"}""", "No credits left")
        shows(200, """{"code":"500","status":"failed"}""", wrong)
        shows(500, "", wrong)
        server.stop(0)
        shows(0, "", wrong) // nothing listens there
        // A null active network makes the screen show the no-internet dialog on Try now.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        launch().tryNow()
        assertTrue(app.getString(R.string.no_internet_connection) in shownTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        // Neither history nor the default backend got anything: every failure case either went to
        // the local server or stopped before sending.
        assertEquals(0, dao { getHistoryTableData() }.size + promptsAtBackend().size)
    }
}
