package com.alsavo.sharrow.data.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A saved location with its search radius in metres.
 */
@Entity(tableName = "location_filters")
data class LocationFilterEntity(
    @PrimaryKey(autoGenerate = true) @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String,
    @SerializedName("address") var address: String,
    @SerializedName("latitude") var lat: Double,
    @SerializedName("longitude") var lng: Double,
    @SerializedName("distance") var distance: Double = 1000.0
) : Serializable
