/*
 * Holds one acceptance as read by Gson from JSON, with its offer and user ids, place, price and
 * raw status text, and an optional nested contractor profile taken from the "user" key. It is
 * Serializable so the whole record, profile included, can be stored or passed on as one object.
 */
package com.alsavo.sharrow.data.model.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

const val TABLE_NAME = ""

data class AcceptanceEntity(
        @SerializedName("id") var id: Int,
        @SerializedName("offer_id") var offerId: Int,
        @SerializedName("user_id") var userId: Int,
        @SerializedName("title") var title: String,
        @SerializedName("latitude") var latitude: Double,
        @SerializedName("longitude") var longitude: Double,
        @SerializedName("address") var address: String,
        @SerializedName("price") var price: Float,
        @SerializedName("status") var status: String,
        @SerializedName("created_at") var createdAt: Int,
        @SerializedName("updated_at") var updatedAt: Int,
        @SerializedName("user") var contractorProfileEntity: ContractorProfileEntity?
) : Serializable
{
    // Recomputed from the status string on every read, so a later change to the status var shows
    // up here.
    val status_ : DealStatus
    get() = DealStatus.getStatus(status)
}
