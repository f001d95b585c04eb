package com.garvevia.aiheadshot

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.backend.BackendStandIn

/**
 * The start command (README: mvn -B -q -Pstart test), not a test: starts the image-backend
 * stand-in, launches the activity the manifest marks MAIN/LAUNCHER, prints the texts on screen and
 * writes a PNG of it. The Firestore stand-in reads the seed named by -Dfirestore.seed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // Started before the activity so its first requests find a server. The finally block stops
        // it even when launching fails.
        BackendStandIn.start(Integer.getInteger("backend.port", 8089))
        try {
            startHost()
            val app = RuntimeEnvironment.getApplication()
            // Null when the manifest declares no launcher activity, and the !! fails then.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(launch.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(screen, launch).setup().get()
            // Runs the work posted during setup, so the printed texts and the picture show the
            // settled screen.
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            println("Screen: ${screen.simpleName}")
            printTexts(root)
            // Sized from the laid-out decor view; NATIVE graphics mode makes draw produce real
            // pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File(System.getProperty("start.png", "target/start.png"))
            // PNG is lossless, so the quality value of 100 has no effect.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Picture of the screen: $png")
        } finally {
            BackendStandIn.stop()
        }
    }

    private fun printTexts(view: View) {
        // A hidden view is skipped with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
