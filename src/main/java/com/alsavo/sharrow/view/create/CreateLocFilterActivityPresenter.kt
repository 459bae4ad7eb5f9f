/*
 * A BaseView presenter with no code of its own besides injection through App.appComponent.
 */
package com.alsavo.sharrow.view.create

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class CreateLocFilterActivityPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
