/*
 * Turns each view call into a command passed to execute, which applies it to attached views and
 * stores it by its strategy. A new showBids command removes the previous one and goes to the end
 * of the queue, while photoBidsUpdate commands accumulate. A view that attaches later gets them
 * replayed in queue order, with the latest showBids after any earlier photo updates.
 */
package com.alsavo.sharrow.view.customer.tender

import com.alsavo.sharrow.base.`BaseView$$State`
import com.alsavo.sharrow.data.model.entity.BidEntity
import com.alsavo.sharrow.data.model.entity.FileEntity
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndStrategy

class `TenderBidsCustomerFragmentView$$State` : `BaseView$$State`<TenderBidsCustomerFragmentView>(),
    TenderBidsCustomerFragmentView {

    override fun showBids(bids: List<BidEntity>, myBid: BidEntity?) = execute(ShowBidsCommand(bids, myBid))

    override fun photoBidsUpdate(bidId: Int, files: List<FileEntity>) =
        execute(PhotoBidsUpdateCommand(bidId, files))

    inner class ShowBidsCommand(val bids: List<BidEntity>, val myBid: BidEntity?) :
        ViewCommand<TenderBidsCustomerFragmentView>("showBids", AddToEndSingleStrategy::class.java) {
        override fun apply(view: TenderBidsCustomerFragmentView) = view.showBids(bids, myBid)
    }

    inner class PhotoBidsUpdateCommand(val bidId: Int, val files: List<FileEntity>) :
        ViewCommand<TenderBidsCustomerFragmentView>("photoBidsUpdate", AddToEndStrategy::class.java) {
        override fun apply(view: TenderBidsCustomerFragmentView) = view.photoBidsUpdate(bidId, files)
    }
}
