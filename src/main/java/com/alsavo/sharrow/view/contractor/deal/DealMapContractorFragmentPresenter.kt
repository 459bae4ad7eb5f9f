/*
 * Requests its dependencies from App.appComponent and adds no further logic to BasePresenter's
 * BaseView handling.
 */
package com.alsavo.sharrow.view.contractor.deal

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class DealMapContractorFragmentPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
