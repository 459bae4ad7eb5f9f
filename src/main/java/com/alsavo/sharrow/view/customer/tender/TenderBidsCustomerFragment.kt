/*
 * Shows a tender's bids in a list and passes accept requests to the presenter. newInstance stores
 * the bids and the customer's own bid, which may be null, in the arguments. On first creation
 * only, onCreate hands both to presenter.load. The view methods showBids and photoBidsUpdate feed
 * the TenderBidsAdapter that onViewCreated attaches to rvBids.
 */
package com.alsavo.sharrow.view.customer.tender

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsavo.sharrow.R
import com.alsavo.sharrow.adapters.BaseAdapter
import com.alsavo.sharrow.adapters.TenderBidsAdapter
import com.alsavo.sharrow.base.BaseFragment
import com.alsavo.sharrow.data.model.entity.BidEntity
import com.alsavo.sharrow.data.model.entity.FileEntity
import moxy.presenter.InjectPresenter

/**
 * The bids on the customer's tender; tapping a bid offers to accept it.
 */
class TenderBidsCustomerFragment : BaseFragment(),
                                   TenderBidsCustomerFragmentView,
                                   BaseAdapter.OnItemClickListener<BidEntity> {

    @InjectPresenter
    lateinit var presenter: TenderBidsCustomerFragmentPresenter

    private val bidsAdapter = TenderBidsAdapter(this)

    override fun getLayoutId(): Int = R.layout.fragment_tender_bids_customer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On re-creation Moxy keeps the presenter and replays the stored showBids, so loading
        // again from the arguments is not needed.
        if (savedInstanceState == null) {
            @Suppress("UNCHECKED_CAST")
            presenter.load(
                requireArguments().getSerializable(ARG_BIDS) as List<BidEntity>,
                requireArguments().getSerializable(ARG_MY_BID) as BidEntity?
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvBids).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = bidsAdapter
        }
    }

    override fun showBids(bids: List<BidEntity>, myBid: BidEntity?) {
        // The own bid is set before the list, so it is already known when the new items are
        // applied.
        bidsAdapter.setMyBid(myBid)
        bidsAdapter.setItems(bids)
    }

    override fun photoBidsUpdate(bidId: Int, files: List<FileEntity>) {
        bidsAdapter.photoUpdates(bidId, files)
    }

    /**
     * A confirmation comes first: only "yes" calls presenter.applyBid, while "no" has no listener
     * and just closes the dialog.
     */
    override fun onItemClick(item: BidEntity, position: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.msg_accept_bid)
            .setPositiveButton(R.string.yes) { _, _ -> presenter.applyBid(item) }
            .setNegativeButton(R.string.no, null)
            .show()
    }

    companion object {
        private const val ARG_BIDS = "ARG_BIDS"
        private const val ARG_MY_BID = "ARG_MY_BID"

        fun newInstance(bids: List<BidEntity>, myBid: BidEntity?) = TenderBidsCustomerFragment().apply {
            arguments = Bundle().apply {
                // List is not typed Serializable, so the bids are copied into an ArrayList, which
                // is.
                putSerializable(ARG_BIDS, ArrayList(bids))
                putSerializable(ARG_MY_BID, myBid)
            }
        }
    }
}
