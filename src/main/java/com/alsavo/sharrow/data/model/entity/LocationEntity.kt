package com.alsavo.sharrow.data.model.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocationEntity(
    @SerializedName("id") var id: Int,
    @SerializedName("title") var title: String,
    @SerializedName("latitude") var lat: Double,
    @SerializedName("longitude") var lng: Double
) : Serializable {
    /**
     * Where a job takes place: at the customer's, at the contractor's, or either.
     */
    enum class LocationType {
        CUSTOMER, CONTRACTOR, BOTH
    }
}
