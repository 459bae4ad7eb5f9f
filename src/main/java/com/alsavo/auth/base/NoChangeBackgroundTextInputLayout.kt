package com.alsavo.auth.base

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputLayout

/**
 * A TextInputLayout that leaves its EditText's background as it was when the error, or any other
 * state that would tint it, changes.
 */
class NoChangeBackgroundTextInputLayout : TextInputLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    override fun setError(errorText: CharSequence?) {
        keepEditTextBackground { super.setError(errorText) }
    }

    override fun setErrorEnabled(enabled: Boolean) {
        keepEditTextBackground { super.setErrorEnabled(enabled) }
    }

    override fun drawableStateChanged() {
        keepEditTextBackground { super.drawableStateChanged() }
    }

    private inline fun keepEditTextBackground(change: () -> Unit) {
        // The editText getter can still be null while the super constructor runs.
        val editText = editText
        val background = editText?.background
        val colorFilter = background?.colorFilter
        change()
        if (editText != null && background != null) {
            if (editText.background !== background) {
                ViewCompat.setBackground(editText, background)
            }
            background.colorFilter = colorFilter
        }
    }
}
