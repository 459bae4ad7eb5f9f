/*
 * Builds Google Maps markers and circles for the app's location and bid entities, and moves the
 * map camera. A marker icon is made in three steps: a marker layout is inflated and filled,
 * rendered into a bitmap by IconGenerator, then wrapped in MarkerOptions at the entity's
 * coordinates. The createMarker overloads and the underscore-prefixed helpers chain these steps.
 * Camera helpers move the map to a point or to bounds, and computeOffsetSides with
 * includeMinDistance widen a bounds builder around a point. Nothing is kept between calls except
 * the two constants.
 */
package com.alsavo.sharrow.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.alsavo.sharrow.App
import com.alsavo.sharrow.R
import com.alsavo.sharrow.data.model.entity.BidEntity
import com.alsavo.sharrow.data.model.entity.LocationEntity
import com.alsavo.sharrow.data.model.entity.LocationFilterEntity
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import com.google.maps.android.ui.IconGenerator

object MapHelper {
    /**
     * Zoom level used by both zoomCamera and moveMapToCurrentLocation.
     */
    const val MAP_ZOOM_PREVIEW = 15f
    /**
     * Kept in dp and turned into pixels only when getCameraUpdate runs.
     */
    private const val BOUNDS_PREVIEW_PADDING_DP = 25

    /**
     * Padding uses the system display density, so 25 dp at density 2.0 gives 50 px on each side.
     * The map must already be laid out when this update is applied, or moveCamera throws.
     */
    fun getCameraUpdate(latLngBounds: LatLngBounds): CameraUpdate =
        CameraUpdateFactory.newLatLngBounds(latLngBounds, ViewUtils.dpToPx(BOUNDS_PREVIEW_PADDING_DP))

    /**
     * A null price hides the whole price card. Otherwise the text comes from the price_field
     * format string with the price filled in.
     */
    fun createContractorView(context: Context, price: String? = null): View {
        val view = View.inflate(context, R.layout.marker_contractor, null)
        val tvPrice = view.findViewById<TextView>(R.id.tvPrice)
        val cardView = view.findViewById<CardView>(R.id.cvPrice)

        if (price != null) {
            tvPrice.text = context.getString(R.string.price_field, price)
        } else {
            cardView.visibility = View.GONE
        }

        view.id = View.generateViewId()
        return view
    }

    /**
     * Title text is set as given, with no formatting or null handling.
     */
    fun createCustomerView(context: Context, title: String): View {
        val view = View.inflate(context, R.layout.marker_customer, null)
        val tvTitle = view.findViewById<TextView>(com.alsavo.auth.R.id.tvTitle)

        tvTitle.text = title

        view.id = View.generateViewId()
        return view
    }

    /**
     * backgroundColor is a resource id read through getDrawable, not a color value. The
     * transparent default leaves only the view's own drawing visible. Each call measures and draws
     * the view into a new bitmap.
     */
    fun createBitmapFromView(context: Context, view: View, backgroundColor: Int = android.R.color.transparent): Bitmap {
        val iconFactory = IconGenerator(context)
        iconFactory.setBackground(ContextCompat.getDrawable(context, backgroundColor))
        iconFactory.setContentView(view)
        return iconFactory.makeIcon()
    }

    /**
     * The only overload that adds the marker to the map itself and returns the live Marker. The
     * others return MarkerOptions for the caller to add.
     */
    fun createMarker(map: GoogleMap, icon: Bitmap, location: LatLng): Marker {
        return map.addMarker(createMarkerOption(location, icon))
    }

    fun createMarker(context: Context, locationEntity: LocationFilterEntity): MarkerOptions {
        val view = createCustomerView(context, locationEntity.title)
        val masterMarker = createBitmapFromView(context, view)
        return createMarkerOption(LatLng(locationEntity.lat, locationEntity.lng), masterMarker)
    }

    fun createMarker(context: Context, locationEntity: LocationEntity): MarkerOptions {
        val view = createCustomerView(context, locationEntity.title)
        val masterMarker = createBitmapFromView(context, view)
        return createMarkerOption(LatLng(locationEntity.lat, locationEntity.lng), masterMarker)
    }

    /**
     * Same as the overload above, except the passed title replaces the entity's title on the
     * label.
     */
    fun createMarker(context: Context, locationEntity: LocationEntity, title: String): MarkerOptions {
        val view = createCustomerView(context, title)
        val masterMarker = createBitmapFromView(context, view)
        return createMarkerOption(LatLng(locationEntity.lat, locationEntity.lng), masterMarker)
    }

    /**
     * The bid's title goes into the price slot of the contractor layout, so the card shows it
     * through price_field and hides only if the title is null.
     */
    fun createMarker(context: Context, bidEntity: BidEntity): MarkerOptions {
        val view = createContractorView(context, bidEntity.title)
        val masterMarker = createBitmapFromView(context, view)
        return createMarkerOption(LatLng(bidEntity.lat, bidEntity.lng), masterMarker)
    }

    /**
     * No anchor is set, so the Maps default applies and the bottom-centre of the bitmap sits on
     * the location.
     */
    fun createMarkerOption(location: LatLng, marker: Bitmap): MarkerOptions =
        MarkerOptions()
            .position(location)
            .icon(BitmapDescriptorFactory.fromBitmap(marker))

    /**
     * Only the zoom buttons and pinch zoom are turned off. Scrolling and the other gestures stay
     * as they were.
     */
    fun disableZoom(map: GoogleMap) {
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isZoomGesturesEnabled = false
    }

    /**
     * moveCamera jumps straight to the point without animation.
     */
    fun zoomCamera(map: GoogleMap, location: LatLng) {
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                location,
                MAP_ZOOM_PREVIEW
            )
        )
    }

    /**
     * Centres on whatever App.latLng holds at the moment of the call.
     */
    fun moveMapToCurrentLocation(map: GoogleMap) {
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                App.latLng,
                MAP_ZOOM_PREVIEW
            )
        )
    }

    /**
     * Returns five points: the centre first, then points distance metres away at headings 0, 90,
     * 180 and 270 degrees (north, east, south, west).
     */
    fun computeOffsetSides(center: LatLng, distance: Double): List<LatLng> {
        val north = SphericalUtil.computeOffset(center, distance, 0.0)
        val east = SphericalUtil.computeOffset(center, distance, 90.0)
        val south = SphericalUtil.computeOffset(center, distance, 180.0)
        val west = SphericalUtil.computeOffset(center, distance, 270.0)
        return arrayListOf(center,north, east, south, west)
    }

    fun _createMarkerOptions(context: Context, item: LocationFilterEntity) =
        createMarkerOption(
            _toLatLng(item),
            createBitmapFromView(
                context,
                createCustomerView(
                    context,
                    item.title
                )
            )
        )

    /**
     * The label puts item.distance, cut toward zero by toInt (149.9 becomes 149), in front of the
     * title.
     */
    fun _createMarkerOptionsWithRadius(context: Context, item: LocationFilterEntity) =
        createMarkerOption(
            _toLatLng(item),
            createBitmapFromView(
                context,
                createCustomerView(
                    context,
                    "в ${item.distance.toInt()} м от ${item.title}"
                )
            )
        )

    /**
     * Radius is item.distance in metres with a 1 px stroke. Both colours are read from resources
     * on each call.
     */
    fun _createCircleOptions(context:Context, item: LocationFilterEntity): CircleOptions =
        CircleOptions()
            .center(_toLatLng(item))
            .radius(item.distance)
            .strokeColor(ContextCompat.getColor(context, R.color.colorTaskBackground))
            .fillColor(ContextCompat.getColor(context, R.color.colorTaskRadius))
            .strokeWidth(1f)

    /**
     * Same styling as the overload above, but with an explicit centre and radius; keep the two in
     * step so every circle looks the same.
     */
    fun _createCircleOptions(context:Context, latLng: LatLng, distance: Double): CircleOptions =
        CircleOptions()
            .center(latLng)
            .radius(distance)
            .strokeColor(ContextCompat.getColor(context, R.color.colorTaskBackground))
            .fillColor(ContextCompat.getColor(context, R.color.colorTaskRadius))
            .strokeWidth(1f)

    /**
     * Adds the point and four points 100 m from it. A builder holding a single location then still
     * spans about 200 m both north–south and east–west.
     */
    fun includeMinDistance(builder:LatLngBounds.Builder, latLng: LatLng) {
        computeOffsetSides(latLng, 100.0).forEach {
            builder.include(it)
        }
    }
}
