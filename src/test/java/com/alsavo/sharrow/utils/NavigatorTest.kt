/*
 * Checks that Navigator.addFragment adds rather than replaces: two fragments added to the same
 * container both stay, in order, and the optional tag makes the second one findable.
 */
package com.alsavo.sharrow.utils

import android.os.Looper
import androidx.fragment.app.Fragment
import com.alsavo.sharrow.view.main.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigatorTest {
    @Test
    fun addFragmentKeepsTheFragmentsAlreadyThere() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val first = Fragment()
        val second = Fragment()

        Navigator.addFragment(activity, android.R.id.content, first)
        Navigator.addFragment(activity, android.R.id.content, second, "second")
        // Fragment transactions can be pending on the main looper; idling it runs them before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()

        val fragments = activity.supportFragmentManager
        assertEquals(listOf(first, second), fragments.fragments)
        assertSame(second, fragments.findFragmentByTag("second"))
    }
}
