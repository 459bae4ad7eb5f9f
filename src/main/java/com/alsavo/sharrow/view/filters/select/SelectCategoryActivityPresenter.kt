/*
 * Presenter whose single override delegates injection to the app component and adds nothing else.
 */
package com.alsavo.sharrow.view.filters.select

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class SelectCategoryActivityPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
