/*
 * Hands Moxy a new TenderBidsCustomerFragmentView$$State whenever it asks for this presenter's
 * view state.
 */
package com.alsavo.sharrow.view.customer.tender

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TenderBidsCustomerFragmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `TenderBidsCustomerFragmentView$$State`()
}
