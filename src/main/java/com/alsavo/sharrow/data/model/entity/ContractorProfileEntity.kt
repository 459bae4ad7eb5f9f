/*
 * A contractor's profile mapped from JSON fields. Name and picture may be null, and rating and
 * review count default to zero when the object is built in code.
 */
package com.alsavo.sharrow.data.model.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContractorProfileEntity(
    @SerializedName("id") var id: Int,
    @SerializedName("full_name") var fullName: String?,
    @SerializedName("picture") var picture: String?,
    @SerializedName("rating") var rating: Float = 0f,
    @SerializedName("reviews_count") var reviewsCount: Int = 0
) : Serializable
