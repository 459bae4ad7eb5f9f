package com.alsavo.auth

import android.content.Context

private const val PREFS_NAME = "authorization"
private const val KEY_TOKEN = "token"
private const val KEY_USER_ID = "user_id"

/**
 * Keeps the signed-in user's token and id on the device. The token is sent as the authorization
 * header as it is stored.
 */
class AuthorizationManager(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var userId: String
        get() = prefs.getString(KEY_USER_ID, "") ?: ""
        set(value) = prefs.edit().putString(KEY_USER_ID, value).apply()

    fun getToken() = prefs.getString(KEY_TOKEN, "") ?: ""

    fun setToken(token: String) = prefs.edit().putString(KEY_TOKEN, token).apply()

    fun isAuthorized() = getToken().isNotBlank()

    fun clear() = prefs.edit().clear().apply()
}
