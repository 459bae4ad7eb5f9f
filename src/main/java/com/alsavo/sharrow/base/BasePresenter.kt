package com.alsavo.sharrow.base

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.alsavo.auth.AuthorizationManager
import com.alsavo.sharrow.R
import com.alsavo.sharrow.data.DataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import retrofit2.Response
import javax.inject.Inject

private const val CODE_UNAUTHORIZED = 401

abstract class BasePresenter<V : BaseView> : MvpPresenter<V>() {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var authorizationManager: AuthorizationManager

    @Inject
    lateinit var context: Context

    private val disposables = CompositeDisposable()

    init {
        inject()
    }

    /**
     * Each presenter injects itself through its own AppComponent overload.
     */
    abstract fun inject()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * A 401 means the stored authorization is no longer valid: it is cleared and the user is told.
     * May run off the main thread, so the view is reached through the main thread.
     */
    fun catchNeedRefresh(response: Response<*>, repeat: () -> Unit) {
        if (response.code() == CODE_UNAUTHORIZED) {
            authorizationManager.clear()
            AndroidSchedulers.mainThread().scheduleDirect {
                viewState.toast(R.string.toast_session_expired)
            }
        }
    }

    /**
     * Returns true, after offering the retry, when the device has no connection.
     */
    fun catchDisconnected(repeat: () -> Unit): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.activeNetworkInfo?.isConnected == true) {
            return false
        }
        viewState.alertDisconnected(repeat)
        return true
    }

    fun onError(throwable: Throwable) {
        Log.e(javaClass.simpleName, throwable.message, throwable)
    }

    fun onErrorLoad(throwable: Throwable, whatRes: Int) {
        Log.e(
            javaClass.simpleName,
            context.getString(R.string.msg_error_load, context.getString(whatRes)),
            throwable
        )
    }

    fun onThrowable(throwable: Throwable) {
        onError(throwable)
    }
}
