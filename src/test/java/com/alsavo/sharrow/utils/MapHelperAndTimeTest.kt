/*
 * Robolectric tests for the Time extensions and MapHelper: date text converted to epoch seconds
 * and back in a fixed zone, marker views built and drawn into a bitmap, four points around a
 * centre at a given distance, and circle options that carry an entity's or a point's centre and
 * radius with the app's colours.
 */
package com.alsavo.sharrow.utils

import android.view.View
import android.widget.TextView
import com.alsavo.sharrow.R
import com.alsavo.sharrow.data.model.entity.LocationFilterEntity
import com.alsavo.sharrow.utils.Time.dateToMillis
import com.alsavo.sharrow.utils.Time.millisToDate
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class MapHelperAndTimeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun timeConvertsBothWaysAndGivesZeroForUnparseableText() {
        val zone = TimeZone.getDefault()
        // Pinned to one zone so the expected second count holds; finally restores the old zone
        // even when an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Kiev"))
        try {
            // The result is in seconds: the same number is multiplied by 1000 below before
            // millisToDate formats it.
            assertEquals(1715029200, "2024-5-7".dateToMillis())
            assertEquals("2024-5-7", (1715029200 * 1000L).millisToDate("yyyy-M-d"))
            // The pattern yyyy-M-d also accepts the zero-padded 2024-05-07; the output uses a
            // short month name.
            assertEquals("7 May 2024", Time.convert("2024-05-07", "yyyy-M-d", "d MMM yyyy"))
            // Text that does not parse yields 0 instead of throwing.
            assertEquals(0, "not a date".dateToMillis())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun markerViewsShowPriceOrHideCardAndTitle() {
        // With a price, the card shows it through the price_field string.
        val priced = MapHelper.createContractorView(app, "1250")
        assertEquals(app.getString(R.string.price_field, "1250"),
            priced.findViewById<TextView>(R.id.tvPrice).text.toString())
        assertEquals(View.VISIBLE, priced.visibility)
        assertEquals(View.GONE, MapHelper.createContractorView(app).visibility) // the root is cvPrice
        // The customer marker's root view is the TextView itself, holding the given title.
        val customer = MapHelper.createCustomerView(app, "Home")
        assertEquals("Home", (customer as TextView).text.toString())

        // Draws the view into a bitmap; a non-zero size shows the view got measured before
        // drawing.
        val bitmap = MapHelper.createBitmapFromView(app, customer)
        assertTrue(bitmap.width > 0 && bitmap.height > 0)
    }

    @Test
    fun offsetSidesAreCentreThenNorthEastSouthWestAtDistance() {
        val c = LatLng(50.45, 30.52)
        // Five points in order: the centre, then the north, east, south and west points, each
        // meant to lie 250 m away.
        val (centre, n, e, s, w) = MapHelper.computeOffsetSides(c, 250.0)

        assertEquals(c, centre)
        // Distances are measured with SphericalUtil and must match within one centimetre.
        listOf(n, e, s, w).forEach { assertEquals(250.0, SphericalUtil.computeDistanceBetween(c, it), 0.01) }
        assertTrue(n.latitude > c.latitude && s.latitude < c.latitude)
        assertTrue(e.longitude > c.longitude && w.longitude < c.longitude)
    }

    @Test
    fun circleOptionsCarryCentreRadiusAndColours() {
        val item = LocationFilterEntity(1, "Home", "", 50.45, 30.52, 300.0)
        // Both overloads, from a filter entity and from a point plus a radius, must give the same
        // options.
        for (options in listOf(MapHelper._createCircleOptions(app, item),
                MapHelper._createCircleOptions(app, LatLng(50.45, 30.52), 300.0))) {
            assertEquals(LatLng(50.45, 30.52), options.center)
            assertEquals(300.0, options.radius, 0.0)
            assertEquals(app.getColor(R.color.colorTaskBackground), options.strokeColor)
            assertEquals(app.getColor(R.color.colorTaskRadius), options.fillColor)
            // The stroke is 1f wide in both, and both colours come from resources.
            assertEquals(1f, options.strokeWidth)
        }
    }
}
