/*
 * Provides the shared setup for screen activities and carries out the view commands that
 * presenters send. onCreate injects the activity from App.appComponent, sets the layout named by
 * getLayoutId, and then calls argLoad, so a subclass reads its arguments after injection and
 * layout. It shows one modal progress dialog between startLoading and stopLoading, offers a retry
 * when there is no connection, and finishes with a result code. It also writes drawables to JPEG
 * files in the cache and opens local images through a FileProvider content URI.
 */
package com.alsavo.sharrow.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import com.alsavo.sharrow.App
import com.alsavo.sharrow.R
import com.alsavo.sharrow.data._toFile
import moxy.MvpAppCompatActivity
import java.io.File
import java.io.FileOutputStream

/**
 * Must match the authority of the app's declared FileProvider, or getUriForFile throws.
 */
private const val FILE_PROVIDER_AUTHORITY = "com.alsavo.sharrow.fileprovider"
private const val IMAGE_QUALITY = 90

abstract class BaseActivity : MvpAppCompatActivity(), BaseView {

    /**
     * Set by startLoading and cleared by stopLoading; while it is set, a second startLoading does
     * not stack another dialog.
     */
    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent.inject(this)
        setContentView(getLayoutId())
        argLoad()
    }

    /**
     * Reads the screen's arguments once its presenter exists.
     */
    open fun argLoad() {}

    open fun initToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun toast(messageRes: Int) = toast(getString(messageRes))

    fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    override fun startLoading() {
        if (loadingDialog == null) {
            loadingDialog = AlertDialog.Builder(this)
                .setView(ProgressBar(this))
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Does nothing when no dialog is showing; clearing the field lets the next startLoading build
     * a new dialog.
     */
    override fun stopLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun finishWithSuccess() = finishActivityWithCode(Activity.RESULT_OK)

    override fun finishActivityWithCode(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    override fun alertDisconnected(messageRes: Int, repeat: () -> Unit) {
        // Closes any progress dialog first, so the alert is not left beneath a dialog that cannot
        // be cancelled.
        stopLoading()
        AlertDialog.Builder(this)
            .setTitle(R.string.alert_disconnected_title)
            .setMessage(messageRes)
            .setPositiveButton(R.string.retry) { _, _ -> repeat() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun alertDisconnected(repeat: () -> Unit) = alertDisconnected(R.string.alert_disconnected, repeat)

    fun getAlertDialog(titleRes: Int, messageRes: Int, onYes: DialogInterface.OnClickListener): AlertDialog =
        AlertDialog.Builder(this)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(R.string.yes, onYes)
            .setNegativeButton(R.string.no, null)
            .create()

    /**
     * Writes the drawable as a JPEG under the given name in the cache and returns the file.
     */
    fun saveImage(name: String, drawable: Drawable): File {
        // A BitmapDrawable gives its bitmap directly; any other drawable is drawn onto a new
        // bitmap of its intrinsic size. A drawable such as a color reports -1 for both sides, and
        // coerceAtLeast turns that into a 1 by 1 bitmap.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        ).also {
            drawable.setBounds(0, 0, it.width, it.height)
            drawable.draw(Canvas(it))
        }
        // A file of the same name in the cache is overwritten.
        val file = File(cacheDir, name)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, it) }
        return file
    }

    /**
     * Opens a local image in the device's viewer, shared through the app's file provider.
     */
    fun gotoShowImage(context: Context, uri: Uri) {
        // The uri must be a file URI with a path, because _toFile throws when the path is null.
        // The read grant lets the viewer open the content URI.
        val contentUri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, uri._toFile())
        context.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setDataAndType(contentUri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
