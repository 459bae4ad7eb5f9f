package com.alsavo.sharrow

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.alsavo.sharrow.view.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start as its host runs it (not part of the test suite): Robolectric launches
 * SplashActivity with the location permissions granted and follows each screen it opens.
 * Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("screen reached: ${activity.javaClass.simpleName}")
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val next = shadowOf(activity).nextStartedActivity ?: break
            println("${activity.javaClass.simpleName} finishing: ${activity.isFinishing}")
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(screen, next).setup().get()
            println("screen reached: ${activity.javaClass.simpleName}")
        }
    }
}
