/*
 * Moxy view state for SplashActivityView: startMainActivity is wrapped in a command, execute()
 * applies it to the attached views under the one-execution strategy, and the command's apply calls
 * the real view's method.
 */
package com.alsavo.sharrow.view.splash

import com.alsavo.sharrow.base.`BaseView$$State`
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `SplashActivityView$$State` : `BaseView$$State`<SplashActivityView>(), SplashActivityView {

    override fun startMainActivity() = execute(StartMainActivityCommand())

    inner class StartMainActivityCommand :
        ViewCommand<SplashActivityView>("startMainActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SplashActivityView) = view.startMainActivity()
    }
}
