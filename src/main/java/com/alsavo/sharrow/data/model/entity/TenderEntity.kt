package com.alsavo.sharrow.data.model.entity

import com.alsavo.sharrow.data._toSeconds
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import java.io.Serializable

/**
 * time is the tender's end in epoch seconds; myBid is the current user's bid on it, if any.
 */
data class TenderEntity(
    @SerializedName("id") var id: Int,
    @SerializedName("category_id") var categoryId: Int,
    @SerializedName("title") var title: String,
    @SerializedName("time") var time: Int,
    @SerializedName("waiting_bids_count") var waitingBidsCount: Int = 0,
    @SerializedName("files") var files: List<FileEntity> = ArrayList(),
    @SerializedName("lowest_price") var lowestPriceEntity: BidEntity? = null,
    @SerializedName("my_bid") var myBid: BidEntity? = null
) : Serializable {
    val isPassed: Boolean
        get() = time < DateTime.now()._toSeconds()
}
