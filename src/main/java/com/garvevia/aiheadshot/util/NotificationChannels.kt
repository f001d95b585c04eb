/*
 * Helpers for notifications: API-level guards that run a block only on or only below API 26,
 * creation of the app's single notification channel, and a builder wrapper that lets the caller
 * configure a NotificationCompat.Builder and returns the built Notification.
 */
package com.garvevia.aiheadshot.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.garvevia.aiheadshot.R

/**
 * Runs action only on API 26 or above; below that it does nothing.
 */
fun oreo(action: () -> Unit) {
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> action()
    }
}

fun isOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

/**
 * The counterpart of oreo: runs action only below API 26.
 */
fun preOreo(action: () -> Unit) {
    when {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> action()
    }
}

/**
 * On API 26+ registers CHANNEL_ID_1, named after the app, with default importance and the default
 * notification sound; below API 26 it does nothing.
 */
fun Context.createNotificationChannels() {
    oreo {
        val notificationManager = getSystemService(NotificationManager::class.java)
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID_1,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply { setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes) }
            )
        }
    }
}


/**
 * The caller's lambda configures the builder before build() is called, so every setting must be
 * applied inside it.
 */
fun Context.notificationBuilder(
    channelId: String,
    notificationBuilder: (NotificationCompat.Builder) -> Unit
): Notification {
    val builder = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> NotificationCompat.Builder(this, channelId)
        else -> NotificationCompat.Builder(this, channelId)
    }
    notificationBuilder(builder)
    return builder.build()
}

/**
 * Channel IDs
 */
const val CHANNEL_ID_1 = "com.garvevia.aiheadshot.BackgroundNotifications0"
