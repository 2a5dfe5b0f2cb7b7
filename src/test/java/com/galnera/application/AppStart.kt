/*
 * Boots the app under Robolectric with native graphics and captures whatever screen it settles on.
 * The launcher activity is found through the package manager and started, and then the main looper
 * runs for two seconds. If that activity started another one and finished, the started activity is
 * built and shown in its place. The chosen screen's decor view is drawn to a PNG, and the visible,
 * non-blank texts in it are printed.
 */
package com.galnera.application

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android would: the Application and the launcher activity from the manifest.
 * Saves the first screen to target/screen.png and prints the texts it shows.
 * `-Dback_url=http://127.0.0.1:PORT/` points the app at a server first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("back_url")?.let { MMKV.defaultMMKV().encode("back_url", it) }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val first = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java), launch)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(first).nextStartedActivity
        // A first activity that is still running is the screen. One that launched another activity
        // and then finished gives way to the one it started.
        val screen = if (next == null || first.isFinishing.not()) first else
            Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val root = screen.window.decorView
        // A view that has not been laid out has zero size, and createBitmap rejects a zero side,
        // so each side is at least one pixel.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${screen.javaClass.name} -> ${file.absolutePath}")
        texts(root).forEach { println("  $it") }
        assertTrue(file.length() > 0)
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, along with all its
     * children, so texts come out in child order.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
