/*
 * Hosts the customer's view of one tender's bids. The tender arrives as a Serializable intent
 * extra set by getIntent, and on first creation it goes to the presenter. The presenter fetches
 * the bids and calls showBids, which swaps a new TenderBidsCustomerFragment into flContainer.
 */
package com.alsavo.sharrow.view.customer.tender

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.alsavo.sharrow.R
import com.alsavo.sharrow.base.BaseActivity
import com.alsavo.sharrow.data.model.entity.BidEntity
import com.alsavo.sharrow.data.model.entity.TenderEntity
import com.alsavo.sharrow.utils.Navigator
import moxy.presenter.InjectPresenter

/**
 * The customer's tender screen: the bids on the tender.
 */
class TenderCustomerActivity : BaseActivity(), TenderCustomerActivityView {

    @InjectPresenter
    lateinit var presenter: TenderCustomerActivityPresenter

    /**
     * The extra is read lazily on first use, inside onCreate; a missing extra makes the cast fail.
     */
    private val tenderArg: TenderEntity by lazy {
        intent.getSerializableExtra(ARG_TENDER_ENTITY) as TenderEntity
    }

    override fun getLayoutId(): Int = R.layout.activity_tender_customer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.ab_tender_bids)
        // After re-creation the kept presenter replays showBids, so the bids are not fetched a
        // second time.
        if (savedInstanceState == null) {
            presenter.load(tenderArg)
        }
    }

    override fun showBids(bids: List<BidEntity>, myBid: BidEntity?) {
        // Each call replaces whatever fragment is in the container with a new bids fragment built
        // from this list.
        Navigator.replaceFragment(this, R.id.flContainer, TenderBidsCustomerFragment.newInstance(bids, myBid))
    }

    companion object {
        const val ARG_TENDER_ENTITY = "ARG_TENDER_ENTITY"

        fun getIntent(context: Context, tenderEntity: TenderEntity): Intent {
            return Intent(context, TenderCustomerActivity::class.java).apply {
                putExtra(ARG_TENDER_ENTITY, tenderEntity)
            }
        }
    }
}
