package com.garvevia.aiheadshot.util

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import com.garvevia.aiheadshot.dialogfragment.ProgressDialog
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.showLogI

class ProgressDialogHelper(
    private val fragmentManager: FragmentManager
) {

    /**
     * Takes a new instance from ProgressDialog.getProgressDialog(); every call below works on that
     * one object.
     */
    private var progressDialog: ProgressDialog = ProgressDialog.getProgressDialog()

    fun showProgressbar(
        show: Boolean = true,
        enableProgressPercent: Boolean = false,
        progressText: String = ""
    ) {
        showLogI("progress show")
        try {
            // Adds the dialog only when it has no Dialog yet, is not added already and the manager
            // is still alive. Every branch adds it under the tag "progressDialog".
            if (progressDialog.dialog == null && !progressDialog.isAdded && !fragmentManager.isDestroyed) {

                if (fragmentManager.findFragmentByTag("progressDialog") != null) {
                    if (!fragmentManager.findFragmentByTag("progressDialog")!!.isAdded) {
                        fragmentManager.beginTransaction()
                            .add(progressDialog, "progressDialog").commit()

                    } else {
                        fragmentManager.beginTransaction()
                            .add(progressDialog, "progressDialog").commit()
                    }
                } else {
                    fragmentManager.beginTransaction().add(progressDialog, "progressDialog")
                        .commit()
                }
            }
            // Hiding and percent updates are posted 100 ms later on the main thread, so they run
            // after the asynchronous commit has had a chance to run.
            if (!show) {
                Handler(Looper.getMainLooper()).postDelayed({
                    progressDialog.hideAnimation()
                }, 100)
            }
            if (enableProgressPercent) {
                Handler(Looper.getMainLooper()).postDelayed({
                    progressDialog.enableProgressPercentage(progressText)
                }, 100)
            }
        } catch (e: Exception) {
            showLogE("Progress Error:", e.localizedMessage)
        }
    }

    fun disableProgressPercent() {
        progressDialog.disableProgressPercentage()
    }

    fun hideProgressbar() {
        showLogI("progress hide")
        try {
            // A pending show is carried out first, so its dialog exists. Dismisses only a dialog
            // that is showing; otherwise this does nothing.
            fragmentManager.executePendingTransactions()
            if (progressDialog.dialog != null && progressDialog.dialog!!.isShowing) {
                progressDialog.dismiss()

            }
        } catch (e: Exception) {
            showLogE("Progress Error:", e.localizedMessage)
        }
    }

    fun setProgressPercent(percent: Int) {
        progressDialog.setProgressPercent(percent)
    }
}
