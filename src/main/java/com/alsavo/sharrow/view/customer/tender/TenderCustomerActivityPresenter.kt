/*
 * Loads the bids for one tender and reports the outcome through the view state. load shows the
 * loading state and fetches on the io scheduler, then switches to the main thread. There it either
 * stops loading and shows the bids with tender.myBid, or reports the error and offers a retry that
 * calls load again.
 */
package com.alsavo.sharrow.view.customer.tender

import com.alsavo.sharrow.App
import com.alsavo.sharrow.R
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.data.model.entity.TenderEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState

@InjectViewState
class TenderCustomerActivityPresenter : BasePresenter<TenderCustomerActivityView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * Fetches the tender's bids and hands them to the view with the tender's own bid.
     */
    fun load(tender: TenderEntity) {
        viewState.startLoading()
        // A null response body makes the !! in map throw, which sends the stream to the error
        // branch.
        add(dataManager
                .fetchBidsByTenderId(tender.id)
                .map { it.body()!! }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.stopLoading()
                    viewState.showBids(it, tender.myBid)
                }, {
                    onErrorLoad(it, R.string.ab_tender_bids)
                    viewState.alertDisconnected {
                        load(tender)
                    }
                }))
    }
}
