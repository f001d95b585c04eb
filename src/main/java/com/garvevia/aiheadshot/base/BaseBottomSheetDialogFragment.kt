/*
 * Base class for bottom-sheet dialogs that adjusts the sheet once the dialog is shown. The
 * constructor flags decide whether the sheet view fills its parent's height, whether it can be
 * dragged, and whether it gets a fixed peek height. The show listener finds the Material sheet
 * view, applies these settings, and always opens the sheet expanded.
 */
package com.garvevia.aiheadshot.base

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialogFragment(
    private val fullHeight: Boolean = true,
    private val draggable: Boolean = true,
    private val setPeekHeight: Boolean = false
) : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = BottomSheetDialog(requireContext(), theme)

        // The sheet view is looked up here, when the dialog is shown. If it is not found, no
        // setting is applied.
        dialog.setOnShowListener { d ->

            val bottomSheet = (d as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet)

            bottomSheet?.let {

                val behavior = BottomSheetBehavior.from(it)

                if (fullHeight) {
                    setupFullHeight(it)
                }

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = draggable
                if (setPeekHeight) {
                    // peekHeight is in pixels, so this is 400 px whatever the screen density.
                    behavior.peekHeight = 400
                }
            }
        }

        return dialog
    }

    /**
     * Stacks two empty gradient drawables as the window background. The second is inset from the
     * top by the display height in pixels.
     */
    private fun setWhiteNavigationBar(dialog: Dialog) {
        dialog.window?.let { window ->
            val metrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(metrics)

            val dimDrawable = GradientDrawable()
            val navigationBarDrawable = GradientDrawable()

            val layers = arrayOf<Drawable>(dimDrawable, navigationBarDrawable)

            val layerDrawable = LayerDrawable(layers)

            layerDrawable.setLayerInsetTop(1, metrics.heightPixels)

            window.setBackgroundDrawable(layerDrawable)
        }
    }

    /**
     * Setting the params back on the view makes it lay out again with a MATCH_PARENT height.
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }
}
