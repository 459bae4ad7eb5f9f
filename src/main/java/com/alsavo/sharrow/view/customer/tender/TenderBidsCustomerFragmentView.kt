/*
 * View contract for the bids list. Only the latest showBids call is kept for replay, while every
 * photoBidsUpdate call is kept and replayed in order.
 */
package com.alsavo.sharrow.view.customer.tender

import com.alsavo.sharrow.base.BaseView
import com.alsavo.sharrow.data.model.entity.BidEntity
import com.alsavo.sharrow.data.model.entity.FileEntity
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.StateStrategyType

interface TenderBidsCustomerFragmentView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBids(bids: List<BidEntity>, myBid: BidEntity?)

    @StateStrategyType(AddToEndStrategy::class)
    fun photoBidsUpdate(bidId: Int, files: List<FileEntity>)
}
