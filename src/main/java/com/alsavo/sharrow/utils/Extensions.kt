package com.alsavo.sharrow.utils

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsavo.sharrow.R
import com.alsavo.sharrow.data.model.entity.CategoryEntity
import com.alsavo.sharrow.data.model.entity.LocationFilterEntity
import com.google.android.gms.maps.model.LatLng

private const val ALPHA_PASSED = 0.5f

fun _setVisibility(views: List<View>, visibility: Int) {
    views.forEach { it.visibility = visibility }
}

/**
 * Shows the category's title in the row's category block, faded for a tender that has passed.
 */
fun ConstraintLayout._setCategory(category: CategoryEntity, isPassed: Boolean) {
    findViewById<TextView>(R.id.tvCategory).text = category.title
    alpha = if (isPassed) ALPHA_PASSED else 1f
}

fun _toLatLng(item: LocationFilterEntity) = LatLng(item.lat, item.lng)
