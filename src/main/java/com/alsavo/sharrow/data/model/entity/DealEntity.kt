/*
 * A deal identified only by the id field of its JSON.
 */
package com.alsavo.sharrow.data.model.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DealEntity(
    @SerializedName("id") var id: Int
) : Serializable
