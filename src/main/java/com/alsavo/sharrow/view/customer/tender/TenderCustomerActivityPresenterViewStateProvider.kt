/*
 * Supplies the presenter's view state: a new TenderCustomerActivityView$$State that records and
 * replays showBids commands.
 */
package com.alsavo.sharrow.view.customer.tender

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TenderCustomerActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TenderCustomerActivityView$$State`()
}
