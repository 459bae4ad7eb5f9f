/*
 * Presenter for BaseView whose single override passes itself to App.appComponent for dependency
 * injection.
 */
package com.alsavo.sharrow.view.customer.deal

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class DealsCustomerFragmentPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
