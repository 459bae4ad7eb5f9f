/*
 * Lets fragments take the same view commands as activities by passing each one to the hosting
 * BaseActivity. The fragment injects itself in onCreate. It inflates the layout from getLayoutId
 * without attaching it, because the fragment manager adds the returned view.
 */
package com.alsavo.sharrow.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsavo.sharrow.App
import moxy.MvpAppCompatFragment

/**
 * A screen part hosted by a BaseActivity, which carries out the common view commands.
 */
abstract class BaseFragment : MvpAppCompatFragment(), BaseView {

    abstract fun getLayoutId(): Int

    /**
     * requireActivity throws when the fragment is detached, and the cast fails if the host is not
     * a BaseActivity, so commands must arrive only while the fragment is attached to one.
     */
    private val baseActivity: BaseActivity
        get() = requireActivity() as BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun toast(messageRes: Int) = baseActivity.toast(messageRes)

    override fun startLoading() = baseActivity.startLoading()

    override fun stopLoading() = baseActivity.stopLoading()

    override fun finishWithSuccess() = baseActivity.finishWithSuccess()

    override fun finishActivityWithCode(resultCode: Int) = baseActivity.finishActivityWithCode(resultCode)

    override fun alertDisconnected(messageRes: Int, repeat: () -> Unit) =
        baseActivity.alertDisconnected(messageRes, repeat)

    override fun alertDisconnected(repeat: () -> Unit) = baseActivity.alertDisconnected(repeat)
}
