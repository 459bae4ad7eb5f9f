/*
 * Injects itself through App.appComponent and otherwise has only what BasePresenter gives its
 * BaseView.
 */
package com.alsavo.sharrow.view.contractor.account

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class MyAccountContractorFragmentPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
