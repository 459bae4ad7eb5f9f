// Stand-in for com.pawegio.kandroid: delayed main-thread run and an alert dialog builder holder
// (no registry here serves it).
package com.pawegio.kandroid

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog

fun runDelayed(delayMillis: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(Runnable { action() }, delayMillis)
}

class KAlertDialogBuilder(context: Context) {
    val builder: AlertDialog.Builder = AlertDialog.Builder(context)
}
