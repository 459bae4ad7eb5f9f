/*
 * Creates a new SplashActivityView$$State on each call, to act as the presenter's view state.
 */
package com.alsavo.sharrow.view.splash

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SplashActivityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SplashActivityView$$State`()
    }
}
