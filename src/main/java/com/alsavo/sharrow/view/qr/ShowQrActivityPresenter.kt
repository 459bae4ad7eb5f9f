/*
 * Presenter with no behaviour apart from passing itself to the application component for
 * injection.
 */
package com.alsavo.sharrow.view.qr

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class ShowQrActivityPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
