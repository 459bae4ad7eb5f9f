/*
 * Presenter for a BaseView that only hands itself to App.appComponent for injection, nothing more.
 */
package com.alsavo.sharrow.view.customer.account

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class PaymentsActivityPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
