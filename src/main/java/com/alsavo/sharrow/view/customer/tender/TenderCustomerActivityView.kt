/*
 * View contract whose single command, showBids, is kept for replay with only its most recent call
 * retained.
 */
package com.alsavo.sharrow.view.customer.tender

import com.alsavo.sharrow.base.BaseView
import com.alsavo.sharrow.data.model.entity.BidEntity
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface TenderCustomerActivityView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showBids(bids: List<BidEntity>, myBid: BidEntity?)
}
