/*
 * Gets its dependencies injected through App.appComponent and has no other code beyond
 * BasePresenter.
 */
package com.alsavo.sharrow.view.contractor.profile

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class ContractorStatisticsFragmentPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
