/*
 * Receives push messages and turns those carrying a notification title into a system notification
 * that opens one of two screens when tapped. onMessageReceived serializes the message's data map
 * to JSON and hands it to showNotification, which parses it back and reads "type" and "soutput"
 * from the nested "data" entry. The type selects the target activity, and that intent is wrapped
 * in a PendingIntent. On API 26 and above the notification goes through the channel helpers and
 * needs the POST_NOTIFICATIONS permission; below that it is built and posted directly.
 */
package com.garvevia.aiheadshot.service

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.activity.MyCatalogActivity
import com.garvevia.aiheadshot.activity.ShareScreenActivity
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.util.CHANNEL_ID_1
import com.garvevia.aiheadshot.util.createNotificationChannels
import com.garvevia.aiheadshot.util.notificationBuilder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FirebaseNotification : FirebaseMessagingService() {
    /**
     * Every notification is posted under this one id, so a new one replaces any still on screen.
     */
    val notificationId = 1000000
    /**
     * Assigned inside showNotification before it is read: on API 26+ from the builder handed to
     * the lambda, below that by direct construction.
     */
    lateinit var notificationBuilder: NotificationCompat.Builder

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val notificationData: Map<String, String> = remoteMessage.data
        showLogE("res", "notificationData=$notificationData")

        // Both are null when the message carries only data.
        val notificationTitle: String? = remoteMessage.notification?.title
        val notificationBody: String? = remoteMessage.notification?.body

        val gson = Gson()
        // The data map travels to showNotification as a JSON string and is parsed back there.
        val jsonData: String = gson.toJson(notificationData)
        showLogE("res", "jsonData=$jsonData")

        // Messages without a title are only logged; nothing is shown.
        if (notificationTitle != null) {
            showNotification(notificationTitle, notificationBody, jsonData)
        }
    }

    private fun showNotification(title: String, body: String?, jsonData: String) {
        val gson = Gson()
        val type = object : TypeToken<Map<String, String>>() {}.type
        val notificationData: Map<String, String> = gson.fromJson(jsonData, type)
        showLogE("res", "notificationData=$notificationData")

        // The "data" value is itself a JSON object stored as a string, parsed once for each field.
        // For data = {"data":"{\"type\":\"x\",\"soutput\":\"y\"}"} the two values are "x" and "y";
        // with no "data" key both are null.
        val notificationDataSoutput = notificationData["data"]?.let {
            val jsonMap = Gson().fromJson(it, Map::class.java) as? Map<*, *>
            jsonMap?.get("soutput") as String?
        }
        val notificationDataType = notificationData["data"]?.let {
            val jsonMap = Gson().fromJson(it, Map::class.java) as? Map<*, *>
            jsonMap?.get("type") as String?
        }
        showLogE("res", "notificationDataType= $notificationDataType")
        showLogE("res", "notificationDataSoutput = $notificationDataSoutput")

        val intent: Intent
        // Only a type equal to the type_collection string opens MyCatalogActivity; any other
        // value, null included, opens ShareScreenActivity.
        when {
            (notificationDataType) == getString(R.string.type_collection) -> {
                showLogE("res", "collection=$notificationDataType")
                intent = Intent(this, MyCatalogActivity::class.java)
            }

            else -> {
                intent = Intent(
                    this,
                    ShareScreenActivity::class.java
                )
                // The extra is put even when soutput is null.
                intent.putExtra(getString(R.string.fetch_body_image_generate), notificationDataSoutput)
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

        // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
        // PendingIntent, and its extras are replaced by the latest intent's.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ a notification can only be posted to a channel that exists, so the
            // channel is created first.
            createNotificationChannels()
            val channelId = CHANNEL_ID_1
            // The helper passes a new builder to this lambda, which configures it and keeps it in
            // the field; the helper then returns the built Notification.
            val notification = notificationBuilder(channelId) {
                notificationBuilder = it
                notificationBuilder.setContentTitle(title)
                notificationBuilder.setContentText(body)
                notificationBuilder.setStyle(NotificationCompat.BigTextStyle())
                notificationBuilder.setContentIntent(pendingIntent)
                notificationBuilder.setColor(ContextCompat.getColor(this, R.color.color_light_black))
                notificationBuilder.setFullScreenIntent(pendingIntent, true)
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                notificationBuilder.setCategory(Notification.CATEGORY_REMINDER)
                notificationBuilder.setAutoCancel(true)
                notificationBuilder.setOngoing(false)
                notificationBuilder.setSound(null)
                notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round)
            }
            val notificationManager = NotificationManagerCompat.from(this)

            // Without the permission the method returns silently and no notification is posted.
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            notificationManager.notify(notificationId, notification)
        } else {
            // No channel exists below API 26, so the builder is made without a channel id.
            notificationBuilder = NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle())
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(this, R.color.color_light_black))
                .setFullScreenIntent(pendingIntent, true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_REMINDER)
                .setAutoCancel(true)
                .setSound(null)
                .setOngoing(false)
                .setSmallIcon(R.mipmap.ic_launcher_round)

            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }
}
