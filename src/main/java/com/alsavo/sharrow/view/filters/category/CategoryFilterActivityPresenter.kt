/*
 * Empty presenter whose only override passes itself to the app-wide component for injection.
 */
package com.alsavo.sharrow.view.filters.category

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class CategoryFilterActivityPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
