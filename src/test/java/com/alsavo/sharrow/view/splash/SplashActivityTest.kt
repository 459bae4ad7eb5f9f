/*
 * Runs SplashActivity under Robolectric with GPS enabled and App.latLng reset to its default, once
 * with location permission granted up front and once denied through the permission result. Both
 * runs advance the main looper 1300 ms in all, after which the splash has started MainActivity and
 * is finishing. A location simulated after that reaches App.latLng only in the granted run,
 * showing whether the activity subscribed to updates.
 */
package com.alsavo.sharrow.view.splash

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.alsavo.auth.AuthorizationManager
import com.alsavo.sharrow.App
import com.alsavo.sharrow.R
import com.alsavo.sharrow.utils.constants.RestConstants
import com.alsavo.sharrow.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val authorizationManager = AuthorizationManager(app)
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    @Before
    fun setUp() {
        // App.latLng is static and outlives a test, so it is reset; the denied test relies on it
        // not already holding the simulated latitude.
        App.latLng = RestConstants.DEFAULT_LAT_LNG
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    private fun fix() = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 50.45
        longitude = 30.52
        time = System.currentTimeMillis()
    }

    @Test
    fun grantedLocationSubscribesAndOpensMain() {
        // A token makes authorization count as valid, and it must survive the splash.
        authorizationManager.setToken("token")
        // Granted before launch, unlike the denied test, which answers the activity's own request.
        shadowOf(app).grantPermissions(*permissions)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // At 300 ms the splash image shows; the next 1000 ms take it past the point where
        // MainActivity opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val image = activity.findViewById<ImageView>(R.id.img_splash)
        assertEquals(View.VISIBLE, image.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))

        assertTrue(authorizationManager.isAuthorized())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // The location arrives after the splash finished, yet still updates App.latLng.
        shadowOf(locationManager).simulateLocation(fix())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(50.45, App.latLng.latitude, 1e-6)
    }

    @Test
    fun deniedLocationOpensMainWithoutSubscribingAndClearsInvalidAuthorization() {
        // A user id with no token, which the activity clears.
        authorizationManager.userId = "7"
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // The request the activity made while starting; every permission in it is answered as
        // denied.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))

        assertEquals("", authorizationManager.userId)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        shadowOf(locationManager).simulateLocation(fix())
        shadowOf(Looper.getMainLooper()).idle()
        // No subscription was made, so the later location leaves App.latLng at its default.
        assertFalse(App.latLng.latitude == 50.45)
    }
}
