/*
 * Presenter with no behaviour of its own beyond asking the app component to inject it.
 */
package com.alsavo.sharrow.view.customer.tender

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class TendersCustomerFragmentPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
