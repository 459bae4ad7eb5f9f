/*
 * Presenter for BaseView whose single override passes itself to App.appComponent for dependency
 * injection.
 */
package com.alsavo.sharrow.view.contractor.offer

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class OfferContractorActivityPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
