package com.alsavo.sharrow.data.model.entity

/**
 * The filter of the tenders and offers lists; mapFilter is what goes out as the query, with no
 * entry for an empty or null value.
 */
data class GeneralFilterEntity(
    val categories: String,
    val locationType: String,
    val lat: Double?,
    val lng: Double?,
    val distance: Double?
) {
    val mapFilter: MutableMap<String, String>
        get() = mutableMapOf<String, String>().apply {
            if (categories.isNotEmpty()) put("categories", categories)
            put("location_type", locationType)
            lat?.let { put("latitude", it.toString()) }
            lng?.let { put("longitude", it.toString()) }
            distance?.let { put("distance", it.toString()) }
        }
}
