/*
 * Presenter that does nothing except have the application component inject its dependencies on
 * inject().
 */
package com.alsavo.sharrow.view.feedback

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import com.alsavo.sharrow.base.BaseView

class CreateFeedbackActivityPresenter : BasePresenter<BaseView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
