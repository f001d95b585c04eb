/*
 * Hands FirebaseNotification messages built the way FCM delivers them and checks the notifications
 * it posts, read back through the shadow NotificationManager. receive creates a fresh service for
 * each message, and opened takes the content intent of the single posted notification. A
 * "collection" type in the data JSON opens MyCatalogActivity; an "image" message opens
 * ShareScreenActivity with its soutput URL as an extra. Nothing is posted without the
 * POST_NOTIFICATIONS permission or without a title.
 */
package com.garvevia.aiheadshot.service

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.activity.MyCatalogActivity
import com.garvevia.aiheadshot.activity.ShareScreenActivity
import com.garvevia.aiheadshot.startHost
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseNotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() = startHost()

    /** A message as FCM delivers it: an optional notification part and the backend's JSON under "data". */
    private fun receive(data: String, title: String? = "Your headshots", body: String? = "They are ready") {
        // gcm.n.e set to "1" marks a notification part as present, so getNotification() is
        // non-null; the title and body go under gcm.n.title and gcm.n.body.
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com").addData("data", data)
        if (title != null) message.addData("gcm.n.e", "1").addData("gcm.n.title", title)
        // A body is only added alongside a title, so title = null drops the whole notification
        // part.
        if (title != null && body != null) message.addData("gcm.n.body", body)
        Robolectric.buildService(FirebaseNotification::class.java).create().get().onMessageReceived(message.build())
    }

    /**
     * single() fails unless exactly one notification is posted.
     */
    private fun opened(): Intent = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent

    @Test
    fun aCollectionMessageBecomesANotificationThatOpensTheCatalog() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive("""{"type":"collection"}""")
        val notification = notifications.allNotifications.single()
        assertEquals("Your headshots", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("They are ready", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        assertEquals(MyCatalogActivity::class.java.name, opened().component?.className)

        // A title with no body is still posted.
        receive("""{"type":"collection"}""", title = "Ready", body = null)
        // single still holds after the second message, so its notification replaced the first.
        val untexted = notifications.allNotifications.single().extras
        assertEquals(listOf("Ready", null), listOf(NotificationCompat.EXTRA_TITLE, NotificationCompat.EXTRA_TEXT).map { untexted.getString(it) })
    }

    @Test
    fun otherMessagesOpenTheShareScreenWithTheirImageAndUntitledOrUnpermittedOnesPostNothing() {
        // Before the permission is granted, nothing is posted.
        receive("""{"type":"image","soutput":"http://localhost:8089/images/gen1.png"}""")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With the permission granted but no title, nothing is posted either.
        receive("""{"type":"image","soutput":"http://localhost:8089/images/gen1.png"}""", title = null)
        assertTrue(notifications.allNotifications.isEmpty())

        receive("""{"type":"image","soutput":"http://localhost:8089/images/gen2.png"}""")
        // Only the gen2 notification is present, and it carries its own image URL.
        assertEquals(ShareScreenActivity::class.java.name, opened().component?.className)
        assertEquals("http://localhost:8089/images/gen2.png",
            opened().getStringExtra(app.getString(R.string.fetch_body_image_generate)))
    }
}
