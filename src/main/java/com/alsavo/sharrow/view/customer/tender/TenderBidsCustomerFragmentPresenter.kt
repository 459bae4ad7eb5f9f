/*
 * Shows a customer the bids on a tender and lets them accept one. load stores the bid list and the
 * customer's own bid, shows them, then starts one photo request per bid. applyBid confirms a bid
 * on an IO thread and, on success, stops loading, toasts and finishes the screen. Each response is
 * first passed to catchNeedRefresh with a callback that re-runs the same request. On error, the
 * disconnected alert offers a retry of that request.
 */
package com.alsavo.sharrow.view.customer.tender

import com.alsavo.sharrow.App
import com.alsavo.sharrow.R
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.data.model.entity.BidEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState

@InjectViewState
class TenderBidsCustomerFragmentPresenter : BasePresenter<TenderBidsCustomerFragmentView>() {

    private var myBid: BidEntity? = null
    /**
     * Set only by load, so reading it before load throws UninitializedPropertyAccessException.
     */
    private lateinit var bids: List<BidEntity>

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun applyBid(bidEntity: BidEntity) {
        viewState.startLoading()
        add(dataManager
                .confirmBid(bidEntity.id)
                .doOnNext { response ->
                    catchNeedRefresh(response) {
                        applyBid(bidEntity)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.body() }
                .subscribe({
                    onSuccessSaveAcceptance()
                }, {
                    onError(it)
                    // The retry calls applyBid again, so startLoading runs again before the new
                    // confirm request.
                    viewState.alertDisconnected(R.string.alert_bid_not_accepted) {
                        applyBid(bidEntity)
                    }
                }))
    }

    fun load(bids: List<BidEntity>, myBid: BidEntity?) {
        this.bids = bids
        this.myBid = myBid
        viewState.showBids(bids, myBid)
        // Each bid gets its own request, so three bids give three separate photo updates, keyed by
        // bid id.
        bids.map {
            fetchPhotosByBidId(it.id)
        }
    }

    private fun onSuccessSaveAcceptance() {
        viewState.stopLoading()
        viewState.toast(R.string.toast_bid_successful_accepted)
        viewState.finishWithSuccess()
    }

    fun fetchPhotosByBidId(bidId: Int) {
        add(dataManager
                .fetchFilesByBidId(bidId)
                .doOnNext { response ->
                    catchNeedRefresh(response) {
                        fetchPhotosByBidId(bidId)
                    }
                }
                .map { it.body()!! }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.photoBidsUpdate(bidId, it)
                    viewState.stopLoading()
                }, {
                    onErrorLoad(it, R.string.photos)
                    viewState.alertDisconnected {
                        fetchPhotosByBidId(bidId)
                    }
                    viewState.stopLoading()
                }))
    }

}
