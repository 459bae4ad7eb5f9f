/*
 * Holds a user's id, read from the JSON field named id.
 */
package com.alsavo.auth.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserEntity(
    @SerializedName("id") var id: Int
) : Serializable
