package com.alsavo.sharrow.view.contractor.tender

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by its generated name
class `CreateBidActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A new generated state is created for each presenter that asks for one.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CreateBidActivityView$$State`()
    }
}
