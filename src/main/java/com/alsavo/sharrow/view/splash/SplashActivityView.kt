/*
 * View contract for the splash screen; Moxy runs startMainActivity once and does not replay it
 * when a view reattaches.
 */
package com.alsavo.sharrow.view.splash

import com.alsavo.sharrow.base.BaseView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface SplashActivityView : BaseView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startMainActivity()
}
