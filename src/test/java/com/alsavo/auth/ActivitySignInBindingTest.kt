/*
 * Robolectric tests for the generated sign-in view binding. The first checks that each binding
 * field is the exact view object found by id or through its container, once for inflate() and once
 * for bind(). The second sets an error on the login input layout and checks that the login
 * EditText keeps its own background object and that no colour filter was set on it.
 */
package com.alsavo.auth

import android.graphics.ColorFilter
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import com.alsavo.auth.databinding.ActivitySignInBinding
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivitySignInBindingTest {

    /**
     * Wrapped in a MaterialComponents theme so that theme-dependent widgets in the layout can
     * inflate under Robolectric.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            R.style.Theme_MaterialComponents_Light_NoActionBar
        )
    )

    @Test
    fun inflateAndBindGiveTheLayoutViews() {
        // Each assertSame below needs the same instance, not just an equal view, so a binding that
        // re-inflated or copied views would fail.
        val binding = ActivitySignInBinding.inflate(inflater)

        assertTrue(binding.root is NestedScrollView)
        assertSame(binding.rootLayout, binding.root.findViewById<View>(R.id.root_layout))
        assertSame(binding.tilLogin.editText, binding.etLogin)
        assertSame(binding.tilPassword.editText, binding.etPassword)
        assertSame(binding.containerBtn, binding.btnSignIn.parent)
        assertSame(binding.googleLoginButton, binding.root.findViewById<View>(R.id.google_login_button))

        // Inflated with no parent and then bound, to check that bind() maps an existing view tree
        // instead of building its own.
        val root = inflater.inflate(R.layout.activity_sign_in, null, false)
        val bound = ActivitySignInBinding.bind(root)
        assertSame(root, bound.root)
        assertSame(root.findViewById<View>(R.id.et_login), bound.etLogin)
        assertSame(root.findViewById<View>(R.id.tv_recovery_password), bound.tvRecoveryPassword)
    }

    @Test
    fun errorLeavesEditTextBackground() {
        val binding = ActivitySignInBinding.inflate(inflater)
        // A drawable that records its colour filter, so the test can see whether the error state
        // tints the field's background.
        val background = FilterHoldingDrawable()
        binding.etLogin.background = background

        // Setting the error is the only step between installing the drawable and the checks, so
        // any swap or tint comes from it.
        binding.tilLogin.error = "Ошибка"

        assertSame(background, binding.etLogin.background)
        assertNull(background.colorFilter)
    }

    /**
     * ColorDrawable whose getter returns whatever setColorFilter last stored; it is null until a
     * filter is set.
     */
    private class FilterHoldingDrawable : ColorDrawable() {
        private var filter: ColorFilter? = null

        override fun setColorFilter(colorFilter: ColorFilter?) {
            filter = colorFilter
        }

        override fun getColorFilter(): ColorFilter? = filter
    }
}
