/*
 * Checks that the values SecurityUtils.getAuthToken produces are accepted by the backend on port
 * 8089, which is started before each test and stopped after it. post sends an empty JSON body with
 * the values as the clamp, sense and bubble headers and returns the HTTP status.
 */
package com.garvevia.aiheadshot.util

import com.garvevia.aiheadshot.startHost
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class SecurityUtilsTest {
    @Before
    fun setUp() {
        startHost()
        BackendStandIn.start(8089)
    }

    @After
    fun tearDown() = BackendStandIn.stop()

    private fun post(clamp: String, sense: String, bubble: String) =
        (URL("http://localhost:8089/fetchUserRequestsSDImageBody").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("clamp", clamp)
            setRequestProperty("sense", sense)
            setRequestProperty("bubble", bubble)
            outputStream.use { it.write("{}".toByteArray()) }
            responseCode
        }

    @Test
    fun theBackendTakesTheAppsSignedHeadersAndRefusesTamperedOnes() {
        // The callback gives its values as bubble, clamp and sense, while post takes clamp, sense
        // and bubble, so the arguments are reordered.
        SecurityUtils.getAuthToken { bubble, clamp, sense ->
            assertEquals(200, post(clamp, sense, bubble))
            // Changing either sense or the numeric clamp by one is enough for the backend to
            // answer 401.
            assertEquals(401, post(clamp, sense + "x", bubble))
            assertEquals(401, post((clamp.toLong() + 1).toString(), sense, bubble))
        }
    }
}
