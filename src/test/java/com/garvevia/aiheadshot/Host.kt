package com.garvevia.aiheadshot

import android.provider.Settings
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.sdkinternal.MlKitContext
import java.util.UUID
import org.robolectric.RuntimeEnvironment

/**
 * What the device does before a screen opens and Robolectric does not: the device's ANDROID_ID,
 * and FirebaseInitProvider and MlKitInitProvider from the manifest (Robolectric starts no content
 * providers). Each call is a new device unless one is given.
 */
fun startHost(deviceId: String = UUID.randomUUID().toString().replace("-", "").take(16)) {
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
    FirebaseApp.clearInstancesForTest()
    FirebaseApp.initializeApp(app)
    MlKitContext.initializeIfNeeded(app)
}
