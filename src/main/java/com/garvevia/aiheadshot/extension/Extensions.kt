package com.garvevia.aiheadshot.extension

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.garvevia.aiheadshot.R
import com.google.android.material.snackbar.Snackbar
import java.io.File

/**
 * Helpers shared by every screen. Where a helper is called both as an extension and with its
 * receiver as the first argument, the extension form has its own JVM name so both can live here.
 */
private const val TAG = "AIHeadshot"

fun showLogE(tag: String, msg: String?) {
    // A null msg is logged as the text "null".
    Log.e(tag, msg.toString())
}

fun showLogI(msg: String) {
    Log.i(TAG, msg)
}

/**
 * True when there is an active network and it is connected.
 */
@Suppress("DEPRECATION")
fun isInternetAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // False when there is no active network.
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

@JvmName("isInternetAvailableOf")
fun Context.isInternetAvailable(): Boolean = isInternetAvailable(this)

fun dialogNoInternet(activity: Activity) {
    val builder = AlertDialog.Builder(activity, R.style.styleDialogNormal)
    builder.setTitle(activity.getString(R.string.app_name))
    builder.setMessage(activity.getString(R.string.no_internet_connection))
    builder.setPositiveButton(activity.getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
    builder.create().show()
}

@JvmName("dialogNoInternetOf")
fun Activity.dialogNoInternet() = dialogNoInternet(this)

/**
 * Asks for a rating; yes runs mRating, no only closes the dialog.
 */
fun dialogRatingReview(activity: Activity, mRating: () -> Unit) {
    val builder = AlertDialog.Builder(activity, R.style.styleDialogNormal)
    builder.setTitle(activity.getString(R.string.rate_us))
    builder.setMessage(activity.getString(R.string.rating_message))
    builder.setPositiveButton(activity.getString(R.string.lbl_yes)) { dialog, _ ->
        dialog.dismiss()
        mRating()
    }
    builder.setNegativeButton(activity.getString(R.string.lbl_no)) { dialog, _ -> dialog.dismiss() }
    builder.create().show()
}

/**
 * Makes the status bar transparent and lets the layout draw under it; screens then pad their
 * content by getStatusBarHeight.
 */
@Suppress("DEPRECATION")
fun statusBarClear(activity: Activity, view: View) {
    activity.window.statusBarColor = Color.TRANSPARENT
    view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
}

fun getStatusBarHeight(context: Context): Int {
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    // 0 when the platform dimen is not found.
    return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
}

fun dpToPx(context: Context, dp: Int): Int {
    // Truncates. Example: 3 dp at density 2.625 is 7.875, which gives 7 px.
    return (dp * context.resources.displayMetrics.density).toInt()
}

/**
 * True for an empty list of permissions.
 */
fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all {
    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
}

@JvmName("hasPermissionsOf")
fun Context.hasPermissions(vararg permissions: String): Boolean = hasPermissions(this, *permissions)

fun showSnackbar(view: View, msg: String) {
    Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show()
}

@JvmName("showSnackbarOf")
fun View.showSnackbar(msg: String) = showSnackbar(this, msg)

fun showShortSnackbar(view: View, msg: String) {
    Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
}

fun viewGone(view: View) {
    view.visibility = View.GONE
}

@JvmName("viewGoneOf")
fun View.viewGone() = viewGone(this)

fun viewVisible(view: View) {
    view.visibility = View.VISIBLE
}

@JvmName("viewVisibleOf")
fun View.viewVisible() = viewVisible(this)

fun EditText.readText(): String = text.toString()

/**
 * The file name in the app's files folder under folder (created if missing), the place the
 * FileProvider's provider_path shares.
 */
fun getFile(context: Context, name: String, folder: String): File {
    // The folder is created on each call if missing. The file itself is not created.
    return File(File(context.filesDir, folder).apply { mkdirs() }, name)
}

/**
 * Decodes the image at path; isMutable asks for a bitmap that can be drawn on.
 */
fun getBitmap(path: String, isMutable: Boolean): Bitmap? {
    val options = BitmapFactory.Options()
    options.inMutable = isMutable
    // BitmapFactory returns null when the file is missing or cannot be decoded.
    return BitmapFactory.decodeFile(path, options)
}
