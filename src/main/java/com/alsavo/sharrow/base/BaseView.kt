/*
 * Declares the commands a presenter sends to a screen, each with the Moxy strategy that decides
 * whether it is replayed to a view that attaches later.
 */
package com.alsavo.sharrow.base

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

private const val TAG_LOADING = "loading"

/**
 * The commands every screen takes from its presenter.
 */
interface BaseView : MvpView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun toast(messageRes: Int)

    /**
     * Both loading commands share one tag, so only the later of the two is kept and replayed.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = TAG_LOADING)
    fun startLoading()

    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = TAG_LOADING)
    fun stopLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finishWithSuccess()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun finishActivityWithCode(resultCode: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun alertDisconnected(messageRes: Int, repeat: () -> Unit)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun alertDisconnected(repeat: () -> Unit)
}
