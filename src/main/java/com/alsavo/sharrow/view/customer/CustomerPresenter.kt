/*
 * A BaseView presenter whose sole code requests injection from App.appComponent, adding no logic.
 */
package com.alsavo.sharrow.view.customer

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class CustomerPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
