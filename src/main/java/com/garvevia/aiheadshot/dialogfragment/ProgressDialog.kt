/*
 * Modal dialog that shows a progress animation and an optional percentage label that the user
 * cannot cancel. Callers get an instance from the companion factory and show it. They can then
 * switch the label on or off and push new percentages. Every label text is the stored prefix
 * followed by the number and a percent sign.
 */
package com.garvevia.aiheadshot.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.DialogProgressBinding
import com.garvevia.aiheadshot.extension.showLogI
import com.garvevia.aiheadshot.extension.viewGone
import com.garvevia.aiheadshot.extension.viewVisible

class ProgressDialog : DialogFragment() {

    /**
     * Assigned in onCreateView. The animation and label methods throw
     * UninitializedPropertyAccessException if called before that.
     */
    lateinit var binding: DialogProgressBinding

    var progressText = "Progress"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,R.style.styleDialogWrapContent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogProgressBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        showLogI("init progressDialog")
        // With both flags set, neither the back key nor a tap outside dismisses the dialog. Each
        // call is skipped when the fragment has no dialog.
        this.dialog?.setCancelable(false)
        this.dialog?.setCanceledOnTouchOutside(false)
    }

    fun hideAnimation(){

        binding.progressAnimation.viewGone()
    }

    fun enableProgressPercentage(mProgressText:String){
        progressText = mProgressText
        showLogI("init progressDialog enable percent")
        binding.textViewProgress.viewVisible()
        // For example, prefix "Uploading" shows "Uploading 0 %", and a later
        // setProgressPercent(45) shows "Uploading 45 %".
        binding.textViewProgress.text= "$progressText 0 %"

    }

    fun disableProgressPercentage(){
        showLogI("progressDialog disable percent")
        binding.textViewProgress.viewGone()
        // Resets the hidden label to zero using the last prefix.
        binding.textViewProgress.text = "$progressText 0 %"

    }

    fun setProgressPercent(percent: Int){
        showLogI("progressDialog set $percent")
        binding.textViewProgress.text = "$progressText $percent %"
    }

    companion object{
        private var progressDialog: ProgressDialog?=null
        /**
         * Each call creates a new dialog and replaces the stored reference, so the method never
         * returns an earlier instance.
         */
        fun getProgressDialog(): ProgressDialog {
            progressDialog = ProgressDialog()
            return progressDialog!!
        }

    }

}
