/*
 * A review with three separate ratings and an optional comment; created_at is an integer timestamp
 * kept under its JSON name.
 */
package com.alsavo.sharrow.data.model.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReviewEntity(
    @SerializedName("id") var id: Int,
    @SerializedName("quality_of_work") var qualityOfWork: Int,
    @SerializedName("courtesy") var courtesy: Int,
    @SerializedName("punctuality") var punctuality: Int,
    @SerializedName("comment") var comment: String?,
    @SerializedName("created_at") var created_at: Int
) : Serializable
