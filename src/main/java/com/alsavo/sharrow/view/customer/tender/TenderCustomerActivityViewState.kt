/*
 * Records each showBids call as a command through execute, and each new one replaces the last. A
 * re-created activity is therefore replayed only the latest bids, which rebuild its fragment.
 */
package com.alsavo.sharrow.view.customer.tender

import com.alsavo.sharrow.base.`BaseView$$State`
import com.alsavo.sharrow.data.model.entity.BidEntity
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `TenderCustomerActivityView$$State` : `BaseView$$State`<TenderCustomerActivityView>(),
    TenderCustomerActivityView {

    override fun showBids(bids: List<BidEntity>, myBid: BidEntity?) = execute(ShowBidsCommand(bids, myBid))

    inner class ShowBidsCommand(val bids: List<BidEntity>, val myBid: BidEntity?) :
        ViewCommand<TenderCustomerActivityView>("showBids", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TenderCustomerActivityView) = view.showBids(bids, myBid)
    }
}
