/*
 * Activity that only names its layout for BaseActivity and offers a companion factory building an
 * explicit Intent that starts it.
 */
package com.alsavo.sharrow.view.main

import android.content.Context
import android.content.Intent
import com.alsavo.sharrow.R
import com.alsavo.sharrow.base.BaseActivity

/**
 * The main screen the splash opens.
 */
class MainActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_main

    companion object {
        fun getIntent(context: Context) = Intent(context, MainActivity::class.java)
    }
}
