/*
 * Presenter with no logic; inject() registers it with the application component so its
 * dependencies get injected.
 */
package com.alsavo.sharrow.view.filters.location

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class LocationFilterActivityPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
