/*
 * Formats entity values for the server and the screen, and fills row views with them. Times arrive
 * as seconds and are shown through millisToDate. Distances are measured from App.latLng. Photos
 * load through Glide with ThemeHelper's shared placeholder options. Most setters also switch their
 * view's visibility, so a missing value hides the view.
 */
package com.alsavo.sharrow.utils.helper

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsavo.sharrow.App
import com.alsavo.sharrow.R
import com.alsavo.sharrow.data.model.entity.CategoryEntity
import com.alsavo.sharrow.data.model.entity.ContractorProfileEntity
import com.alsavo.sharrow.data.model.entity.DealStatus
import com.alsavo.sharrow.data.model.entity.FileEntity
import com.alsavo.sharrow.data.model.entity.LocationEntity
import com.alsavo.sharrow.utils.Time.millisToDate
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.willy.ratingbar.ScaleRatingBar

/**
 * Rows show at most this many thumbnails; any further photos only add to the count in
 * tvNotDisplayed.
 */
private const val MAX_DISPLAYED_IMAGES = 3
private const val DATE_FORMAT = "d MMM yyyy"
private const val DATE_TIME_FORMAT = "d MMM yyyy HH:mm"
private const val METRES_IN_KM = 1000.0

/**
 * The ids of the selected categories, comma separated, as the server's filter reads them.
 */
fun List<CategoryEntity>._toString() = filter { it.isSelected }.joinToString(",") { it.id.toString() }

fun LocationEntity.LocationType._toString() = name.lowercase()

fun DealStatus._toString() = value

/**
 * Seconds are widened to Long before multiplying, since for example 1,700,000,000 s times 1000 far
 * exceeds Int.MAX_VALUE of about 2.1 billion.
 */
fun _toDateString(seconds: Int) = (seconds * 1000L).millisToDate(DATE_FORMAT)

fun TextView._setText(text: String?) {
    this.text = text ?: ""
}

fun TextView._setTextOrGoneVisibility(text: String?) {
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    this.text = text
}

/**
 * A null price empties the label.
 */
fun TextView._setPrice(price: Float?) {
    // The price is formatted with two decimals in the default locale, so 12.5 becomes "12.50"
    // before it goes into price_field; a null price yields an empty label.
    text = price?.let { context.getString(R.string.price_field, String.format("%.2f", it)) } ?: ""
}

/**
 * As above; the price icon shows only with a price.
 */
fun TextView._setPrice(price: Float?, icon: ImageView) {
    _setPrice(price)
    icon.visibility = if (price == null) View.GONE else View.VISIBLE
}

fun TextView._setDateTime(seconds: Int) {
    // Uses the same Long widening as _toDateString, so large second values don't overflow Int.
    text = (seconds * 1000L).millisToDate(DATE_TIME_FORMAT)
}

fun TextView._setDateAvailability(endTime: Int) {
    text = context.getString(R.string.available_from, _toDateString(endTime))
}

/**
 * The distance from the user's position, in km; gone when there is no location.
 */
fun TextView._setDistance(latLng: LatLng?) {
    // computeDistanceBetween returns metres, so a distance of 2500 m is shown as 2.5 km.
    visibility = if (latLng == null) View.GONE else View.VISIBLE
    latLng ?: return
    text = context.getString(
        R.string.distance_km,
        SphericalUtil.computeDistanceBetween(App.latLng, latLng) / METRES_IN_KM
    )
}

fun ScaleRatingBar._setFeedback(profile: ContractorProfileEntity, tvReviewsCount: TextView) {
    rating = profile.rating
    tvReviewsCount.text = context.getString(R.string.reviews_count, profile.reviewsCount)
}

/**
 * Loads the first photos into llImages and counts the rest in tvNotDisplayed; the block is gone
 * when there are no photos.
 */
fun ConstraintLayout._setImages(llImages: LinearLayout, tvNotDisplayed: TextView, files: List<FileEntity>) {
    visibility = if (files.isEmpty()) View.GONE else View.VISIBLE
    // Old thumbnails are removed first, so calling this again on the same row doesn't add to them.
    llImages.removeAllViews()
    // Each thumbnail is a square, row_image_size pixels on each side.
    val size = resources.getDimensionPixelSize(R.dimen.row_image_size)
    files.take(MAX_DISPLAYED_IMAGES).forEach { file ->
        val imageView = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        llImages.addView(imageView)
        Glide.with(context)
            .applyDefaultRequestOptions(ThemeHelper.glideDefaultRequestOptions)
            .load(file.path)
            .into(imageView)
    }
    // With 5 files, 3 are shown and this is 2; with 2 files it is -1, so the label is hidden,
    // though its text is still set.
    val notDisplayed = files.size - MAX_DISPLAYED_IMAGES
    tvNotDisplayed.visibility = if (notDisplayed > 0) View.VISIBLE else View.GONE
    tvNotDisplayed.text = context.getString(R.string.not_displayed, notDisplayed)
}
