package com.garvevia.aiheadshot

import android.os.Looper
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.garvevia.aiheadshot.roomdb.AppDatabase
import com.google.firebase.FirebaseApp
import com.google.mlkit.common.sdkinternal.MlKitContext
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * What the device does before a screen opens and Robolectric does not: the device's ANDROID_ID,
 * and FirebaseInitProvider and MlKitInitProvider from the manifest (Robolectric starts no content
 * providers). Each call is a new device with a new app database unless a device id is given.
 * Retrofit runs its callbacks on the main thread only when it finds a Dalvik VM, as on a device.
 */
fun startHost(deviceId: String = UUID.randomUUID().toString().replace("-", "").take(16)) {
    val app = RuntimeEnvironment.getApplication()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
    // Drops the FirebaseApp kept from an earlier test, so the default app is built again on this
    // test's Application.
    FirebaseApp.clearInstancesForTest()
    FirebaseApp.initializeApp(app)
    MlKitContext.initializeIfNeeded(app)
    val vm = System.getProperty("java.vm.name")
    // Retrofit picks its platform in a static initializer. The class is therefore loaded while the
    // VM name reads Dalvik, and then the real name is put back.
    System.setProperty("java.vm.name", "Dalvik")
    Class.forName("retrofit2.Platform")
    System.setProperty("java.vm.name", vm)
    // Clears the cached database, so the next getInstance opens one under this Application.
    AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    // FileProvider keeps the first test's folders (one process on a device, one data folder).
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    // The view-model factory keeps the first Application it was given (one a process on a device),
    // so AppViewModel would open the first test's database.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
}

/** Runs the main looper until the condition holds: work on other threads posts its results there. */
fun waitUntil(seconds: Long = 10, condition: () -> Boolean) {
    // seconds * 1000 gives milliseconds; the default of 10 waits up to 10000 ms.
    val end = System.currentTimeMillis() + seconds * 1000
    while (true) {
        // Idled on every pass, so results posted during the sleep run before the check.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(10)
    }
}
