/*
 * Shows a one-button alert dialog and converts between dp and pixels using the system display
 * metrics, not a Context.
 */
package com.alsavo.sharrow.utils

import android.content.Context
import android.content.res.Resources
import com.alsavo.sharrow.R
import com.pawegio.kandroid.KAlertDialogBuilder

object ViewUtils {
    /**
     * The dialog has a single OK button, which just dismisses it.
     */
    fun showAlert(
        context: Context,
        title: String,
        message: String,
        iconId: Int = R.drawable.ic_announcement_accent_24dp
    ) {
        KAlertDialogBuilder(context).builder
            .setTitle(title)
            .setMessage(message)
            .setIcon(iconId)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Rounds to the nearest pixel, so 25 dp at density 2.75 gives 68.75, which rounds to 69.
     */
    fun dpToPx(dp: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        return Math.round(dp * density)
    }

    /**
     * densityDpi/160 is the scale factor, so 100 px at 320 dpi gives 50 dp. No rounding is
     * applied.
     */
    fun pxToDp(px: Float): Float {
        val densityDpi = Resources.getSystem().displayMetrics.densityDpi.toFloat()
        return px / (densityDpi / 160f)
    }
}
