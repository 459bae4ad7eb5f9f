/*
 * Wraps each BaseView call in a command object and passes it to execute, which records it and
 * forwards it to every attached view. The strategy named in each command's constructor decides
 * what Moxy keeps for views that attach later.
 */
package com.alsavo.sharrow.base

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * The commands of BaseView, kept and replayed for a view by Moxy; each screen's generated state
 * extends it.
 */
open class `BaseView$$State`<V : BaseView> : MvpViewState<V>(), BaseView {

    /**
     * beforeApply runs even when no view is attached, so the command is stored for replay.
     * afterApply runs only once the command has been applied, and for a one-execution command that
     * drops it from the stored list.
     */
    protected fun execute(command: ViewCommand<V>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    override fun toast(messageRes: Int) = execute(ToastCommand(messageRes))

    override fun startLoading() = execute(StartLoadingCommand())

    override fun stopLoading() = execute(StopLoadingCommand())

    override fun finishWithSuccess() = execute(FinishWithSuccessCommand())

    override fun finishActivityWithCode(resultCode: Int) = execute(FinishActivityWithCodeCommand(resultCode))

    override fun alertDisconnected(messageRes: Int, repeat: () -> Unit) =
        execute(AlertDisconnectedWithMessageCommand(messageRes, repeat))

    override fun alertDisconnected(repeat: () -> Unit) = execute(AlertDisconnectedCommand(repeat))

    inner class ToastCommand(val messageRes: Int) :
        ViewCommand<V>("toast", OneExecutionStateStrategy::class.java) {
        override fun apply(view: V) = view.toast(messageRes)
    }

    /**
     * Start and stop use the same tag as the BaseView annotations, so each replaces the other
     * among the stored commands.
     */
    inner class StartLoadingCommand : ViewCommand<V>("loading", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: V) = view.startLoading()
    }

    inner class StopLoadingCommand : ViewCommand<V>("loading", AddToEndSingleTagStrategy::class.java) {
        override fun apply(view: V) = view.stopLoading()
    }

    inner class FinishWithSuccessCommand :
        ViewCommand<V>("finishWithSuccess", OneExecutionStateStrategy::class.java) {
        override fun apply(view: V) = view.finishWithSuccess()
    }

    inner class FinishActivityWithCodeCommand(val resultCode: Int) :
        ViewCommand<V>("finishActivityWithCode", OneExecutionStateStrategy::class.java) {
        override fun apply(view: V) = view.finishActivityWithCode(resultCode)
    }

    /**
     * The retry lambda is kept with the command, so a replayed alert still runs the presenter's
     * callback.
     */
    inner class AlertDisconnectedWithMessageCommand(val messageRes: Int, val repeat: () -> Unit) :
        ViewCommand<V>("alertDisconnected", OneExecutionStateStrategy::class.java) {
        override fun apply(view: V) = view.alertDisconnected(messageRes, repeat)
    }

    inner class AlertDisconnectedCommand(val repeat: () -> Unit) :
        ViewCommand<V>("alertDisconnected", OneExecutionStateStrategy::class.java) {
        override fun apply(view: V) = view.alertDisconnected(repeat)
    }
}
