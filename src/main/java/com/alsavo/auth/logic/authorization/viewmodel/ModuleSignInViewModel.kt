package com.alsavo.auth.logic.authorization.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model bound to the sign-in screen. The binding only stores it, so it has no members.
 */
class ModuleSignInViewModel : ViewModel()
