/*
 * Counts a user's bids by outcome, each zero by default, and sums subsets of them on every read.
 */
package com.alsavo.sharrow.data.model.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BidsStatisticEntity(
    @Expose @SerializedName("confirmed") var confirmed: Int = 0,
    @Expose @SerializedName("completed") var completed: Int = 0,
    @Expose @SerializedName("canceled_by_customer") var canceledByCustomer: Int = 0,
    @Expose @SerializedName("canceled_by_contractor") var canceledByContractor: Int = 0,
    @Expose @SerializedName("waiting") var waiting: Int = 0
) : Serializable {
    /**
     * With confirmed 2, completed 3, canceledByCustomer 1, canceledByContractor 1 and waiting 4,
     * this gives 11.
     */
    val bidsMade: Int
        get() = confirmed + completed + canceledByCustomer + canceledByContractor + waiting

    /**
     * Leaves out waiting and customer-canceled bids, so the same numbers give 2 + 3 + 1 = 6.
     */
    val bidsAccepted: Int
        get() = confirmed + completed + canceledByContractor
}
