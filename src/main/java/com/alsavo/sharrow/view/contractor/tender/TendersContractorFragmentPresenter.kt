/*
 * Only hands itself to App.appComponent for injection, leaving everything else to BasePresenter
 * for BaseView.
 */
package com.alsavo.sharrow.view.contractor.tender

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class TendersContractorFragmentPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
