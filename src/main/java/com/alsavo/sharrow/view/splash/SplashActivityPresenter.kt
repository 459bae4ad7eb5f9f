/*
 * Clears stored authorization data when the manager reports the user is not authorized, then
 * always sends the view on to the main screen.
 */
package com.alsavo.sharrow.view.splash

import com.alsavo.sharrow.App
import com.alsavo.sharrow.base.BasePresenter
import moxy.InjectViewState

@InjectViewState
class SplashActivityPresenter : BasePresenter<SplashActivityView>() {

    /**
     * Fills the presenter's injected dependencies from App.appComponent.
     */
    override fun inject(){
        App.appComponent.inject(this)
    }

    fun checkAuthorization() {
        if (!authorizationManager.isAuthorized()) {
            authorizationManager.clear()
        }
        viewState.startMainActivity()
    }
}
