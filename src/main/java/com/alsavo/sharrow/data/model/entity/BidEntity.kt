/*
 * Holds one bid on a tender as read by Gson from JSON, with its place, price, raw status text,
 * attached files, an end time and an optional contractor profile. Two derived properties turn the
 * status string into a DealStatus and the coordinate pair into a map LatLng.
 */
package com.alsavo.sharrow.data.model.entity

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BidEntity(
        @SerializedName("id") var id: Int,
        @SerializedName("tender_id") var tenderId: Int,
        @SerializedName("user_id") var userId: Int,
        @SerializedName("title") var title: String,
        @SerializedName("comment") var comment: String? = null,
        @SerializedName("latitude") var lat: Double = 0.0,
        @SerializedName("longitude") var lng: Double = 0.0,
        @SerializedName("address") var address: String,
        @SerializedName("price") var price: Float,
        @SerializedName("status") var status: String,
        @SerializedName("files") var files: List<FileEntity> = ArrayList(),
        @SerializedName("updated_at") var updatedAt: Int,
        @SerializedName("created_at") var createdAt: Int,
        @SerializedName("contractor_profile") val contractorProfileEntity: ContractorProfileEntity?,
        @SerializedName("end_time") val endTime: Int
) : Serializable {
    /**
     * Not stored: each read maps the current status string again.
     */
    val status_: DealStatus
        get() = DealStatus.getStatus(status)

    val latLng: LatLng?
        get() {
            // Only when both coordinates are exactly 0.0 is the result null, so (0.0, 0.0) can
            // never come back as a real point, while (0.0, 12.5) still gives a LatLng.
            return if (lat == 0.0 && lng == 0.0) null else LatLng(lat, lng)
        }
}
