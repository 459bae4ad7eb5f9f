/*
 * Builds the dependency graph at startup and keeps the user's last known position in shared static
 * state. onCreate creates the AppComponent that BaseActivity and BaseFragment inject themselves
 * from, so it exists before any screen is created. Once subscribeLocation is called, one listener
 * updates latLng on the main looper from every enabled provider.
 */
package com.alsavo.sharrow

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.alsavo.sharrow.di.components.AppComponent
import com.alsavo.sharrow.di.components.DaggerAppComponent
import com.alsavo.sharrow.di.module.AppModule
import com.alsavo.sharrow.utils.constants.RestConstants
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/**
 * The minimum time and distance between location updates, passed with each provider's request.
 */
private const val LOCATION_MIN_TIME_MS = 10_000L
private const val LOCATION_MIN_DISTANCE_M = 10f

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()
    }

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws an UninitializedPropertyAccessException.
         */
        lateinit var appComponent: AppComponent

        /**
         * The user's last known position; the default until a location update arrives.
         */
        var latLng: LatLng = RestConstants.DEFAULT_LAT_LNG

        /**
         * All providers share this listener, so latLng holds the most recent fix from any of them,
         * whatever its accuracy.
         */
        private val locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                latLng = LatLng(location.latitude, location.longitude)
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {}
        }

        fun getLocale(): Locale = Locale.getDefault()

        /**
         * Called once the location permissions are granted: takes the last known fix at once and
         * keeps latLng current from every enabled provider.
         */
        @SuppressLint("MissingPermission")
        fun subscribeLocation(activity: Activity) {
            val locationManager =
                activity.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The last known fix sets latLng at once instead of waiting for the first update; a
            // provider without one is skipped.
            locationManager.getProviders(true).forEach { provider ->
                locationManager.getLastKnownLocation(provider)?.let { locationListener.onLocationChanged(it) }
                locationManager.requestLocationUpdates(
                    provider,
                    LOCATION_MIN_TIME_MS,
                    LOCATION_MIN_DISTANCE_M,
                    locationListener,
                    Looper.getMainLooper()
                )
            }
        }
    }
}
