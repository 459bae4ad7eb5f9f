/*
 * Carries the single balance figure that Gson reads from a JSON object's "balance" key.
 */
package com.alsavo.sharrow.data.model.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BalanceEntity(

    @SerializedName("balance")
    val balance: Float

) : Serializable
