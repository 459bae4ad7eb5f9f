/*
 * A BaseView presenter whose sole code requests injection from App.appComponent; it adds nothing
 * else.
 */
package com.alsavo.sharrow.view.contractor.bid

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class BidsContractorFragmentPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
