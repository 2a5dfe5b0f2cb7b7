/*
 * Checks three shared helpers. MathDoubleUtil does decimal arithmetic and rounding with exact
 * results. FastClickUtils treats a click as a repeat only when it hits the same view within the
 * interval. Ts shows a toast normally, but once the window's decor reaches further down it puts
 * the text into the window's views instead.
 */
package com.galnera.mylibrary

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnera.mylibrary.utils.FastClickUtils
import com.galnera.mylibrary.utils.MathDoubleUtil
import com.galnera.mylibrary.utils.Ts
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun mathDoubleUtilRoundsAndComputesInDecimal() {
        // Rounds half up: 2.6751 to two places gives "2.68", and 2.5 to none gives "3".
        assertEquals("2.68", MathDoubleUtil.formatDouble(2.6751))
        assertEquals("3", MathDoubleUtil.formatDouble0(2.5))
        // Exact with a zero delta, where a plain 0.1 + 0.2 would not be.
        assertEquals(0.3, MathDoubleUtil.add(0.1, 0.2), 0.0)
        assertEquals(0.1, MathDoubleUtil.sub(0.3, 0.2), 0.0)
        assertEquals(0.02, MathDoubleUtil.mul(0.1, 0.2), 0.0)
        // Without a scale, division keeps ten places; with scale 2 it gives 0.33.
        assertEquals(0.3333333333, MathDoubleUtil.div(1.0, 3.0), 0.0)
        assertEquals(0.33, MathDoubleUtil.div(1.0, 3.0, 2), 0.0)
        // A negative scale and a zero divisor each throw.
        assertThrows<IllegalArgumentException> { MathDoubleUtil.div(1.0, 3.0, -1) }
        assertThrows<ArithmeticException> { MathDoubleUtil.div(1.0, 0.0, 2) }
    }

    private inline fun <reified T : Throwable> assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            assertTrue("threw $e", e is T)
            return
        }
        // Placed after the try, so the catch of Throwable cannot swallow this failure.
        throw AssertionError("nothing thrown")
    }

    @Test
    fun fastClickIsARepeatOnTheSameViewInsideTheInterval() {
        val a = View(RuntimeEnvironment.getApplication()).apply { id = 1 }
        val b = View(RuntimeEnvironment.getApplication()).apply { id = 2 }
        assertFalse(FastClickUtils.isFastClick(a, 500))
        // The second click on a within 500 ms is a repeat.
        assertTrue(FastClickUtils.isFastClick(a, 500))
        assertFalse(FastClickUtils.isFastClick(b, 500))
        // A click on b in between means this click on a is not a repeat.
        assertFalse(FastClickUtils.isFastClick(a, 500))
        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        // After 600 ms, more than the 500 ms interval, the click is not a repeat.
        assertFalse(FastClickUtils.isFastClick(a, 500))
    }

    @Test
    fun tsShowsAToastOrWithTheKeyboardUpAPopNotification() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Ts.show(activity, "hello")
        assertEquals(1, ShadowToast.shownToastCount())

        // The soft keyboard covers the lower part of the window.
        val decor = activity.window.decorView
        // Moves the decor's bottom 800 pixels lower, as a keyboard would leave it.
        decor.bottom = decor.bottom + 800
        Ts.show(activity, "typed")
        // No new toast is shown.
        assertEquals(1, ShadowToast.shownToastCount())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(decor).contains("typed"))
    }

    /**
     * Collects the text of every TextView in the tree, depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
