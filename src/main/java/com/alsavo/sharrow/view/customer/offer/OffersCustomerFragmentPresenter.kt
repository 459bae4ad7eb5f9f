/*
 * Hands itself to App.appComponent for injection and otherwise relies entirely on BasePresenter
 * for BaseView.
 */
package com.alsavo.sharrow.view.customer.offer

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class OffersCustomerFragmentPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
