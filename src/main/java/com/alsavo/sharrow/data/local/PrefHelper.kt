/*
 * Stores whether the onboarding was shown, in private shared preferences. The value reads false
 * until it is set, and each write reaches memory at once and disk in the background.
 */
package com.alsavo.sharrow.data.local

import android.content.Context

private const val PREFS_NAME = "sharrow_prefs"
private const val KEY_ONBOARD_SHOWED = "onboard_showed"

class PrefHelper(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getOnboardShowed() = prefs.getBoolean(KEY_ONBOARD_SHOWED, false)

    fun setOnboardShowed(value: Boolean) {
        prefs.edit().putBoolean(KEY_ONBOARD_SHOWED, value).apply()
    }
}
