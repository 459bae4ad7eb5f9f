/*
 * Presenter with nothing but an inject() that hands itself to the app-wide component.
 */
package com.alsavo.sharrow.view.main

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class MainActivityPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
