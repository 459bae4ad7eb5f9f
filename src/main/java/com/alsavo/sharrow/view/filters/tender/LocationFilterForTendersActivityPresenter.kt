/*
 * Presenter with no state or logic, only an inject() that calls the application component.
 */
package com.alsavo.sharrow.view.filters.tender

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class LocationFilterForTendersActivityPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
