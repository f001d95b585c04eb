/*
 * Shows the saved history images as a list with the newest first, and lets the user open one on
 * the share screen or delete it after confirming. onCreate builds the adapter around historyList
 * before the observers are attached, so the adapter and the observer share that one list object.
 * The view model's history LiveData refills the list. A successful delete triggers a fresh table
 * query, whose result comes back through the same observer. initData starts the first query, and
 * every emission hides the progress bar.
 */
package com.garvevia.aiheadshot.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garvevia.aiheadshot.Database.AppViewModel
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.adapter.HistoryAdapter
import com.garvevia.aiheadshot.databinding.ActivityHistoryBinding
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.viewGone
import com.garvevia.aiheadshot.extension.viewVisible
import com.garvevia.aiheadshot.interfaces.OnRecyclerViewHistoryClick
import com.garvevia.aiheadshot.model.HistoryData
import com.garvevia.aiheadshot.util.ProgressDialogHelper

class HistoryActivity: AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityHistoryBinding
    /**
     * The adapter holds this same instance, and the observer clears and refills it in place rather
     * than replacing it, so the adapter always reads current data.
     */
    private var historyList = arrayListOf<HistoryData>()
    lateinit var progressDialogHelper: ProgressDialogHelper
    private lateinit var appViewModel: AppViewModel
    private lateinit var historyAdapter: HistoryAdapter
    // The share screen's result is not used
    private val shareScreenLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appViewModel = ViewModelProvider(this)[AppViewModel::class.java]

        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)

        // This must run before observingData, because the observer calls notifyDataSetChanged on
        // historyAdapter, and that lateinit would throw if it were still unset.
        setHistoryRequestRecycleview()
        observingData()
        initData()
        setListener()

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observingData() {
        appViewModel.getHistoryData.observe(this) { historyList ->
            showLogE("Observer", "historyList = ${historyList.size}")
            progressDialogHelper.hideProgressbar()

            this.historyList.clear()
            historyList.forEach {
                this.historyList.add(HistoryData(it.image,it.hId))
            }
            // The list is reversed after copying so the last row returned shows at the top. For
            // example, rows with hId 1, 2, 3 display as 3, 2, 1.
            this.historyList.reverse()
            // The empty-state text is visible only when no rows came back.
            if (this.historyList.isEmpty()){
                viewVisible(binding.textViewHistory)
            }else{
                viewGone(binding.textViewHistory)
            }
            historyAdapter.notifyDataSetChanged()

        }

        appViewModel.successDeleteHistory.observe(this) {
            showLogE("Observer", "history Deleted Successfully $it")
            // Deleting does not remove the item locally. The list refreshes only when this
            // re-query emits through getHistoryData.
            appViewModel.getHistoryTableData()
        }

    }

    private fun initData() {
        statusBarClear(this, binding.root)
        // The top padding equals the status bar height, so the content sits below the status bar
        // after statusBarClear.
        binding.constraintMain.setPadding(0, getStatusBarHeight(applicationContext), 0, 0)
        appViewModel.getHistoryTableData()
    }

    private fun alertDialog(historyId : Int){
        showLogE("Observer", "history show alert $historyId")
        val builder = AlertDialog.Builder(this, R.style.styleDialogNormal)
        builder.setTitle(getString(R.string.delete))
        builder.setMessage(getString(R.string.are_you_sure_delete))
        // The row is deleted only on confirmation. Cancel just dismisses the dialog.
        builder.setPositiveButton(getString(R.string.delete)) { dialog, which ->
            appViewModel.deleteHistory(historyId)
        }
        builder.setNegativeButton(getString(R.string.cancel)) { dialog, which -> dialog.cancel() }
        val dialog = builder.create()
        dialog.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setHistoryRequestRecycleview(){
        historyAdapter = HistoryAdapter(historyList,object : OnRecyclerViewHistoryClick{

            override fun onHistoryClick(position: String) {
                // The position arrives as a String and is parsed back to an index into the
                // reversed list, so it refers to the displayed order.
                val historyImage = historyList[position.toInt()].historyImg
                val intent = Intent(this@HistoryActivity, ShareScreenActivity::class.java)
                intent.putExtra(getString(R.string.fetch_body_image_generate), historyImage)
                shareScreenLauncher.launch(intent)
            }

            override fun onDeleteHistory(pos: Int) {
                // pos indexes the displayed list. The stored hId, not the position, is what
                // identifies the row for deletion.
                val id = historyList[pos].hId
                showLogE("Observer", "OnHistoryClick $id")
                alertDialog(id)
            }

        })
        binding.historyRecyclerview.adapter = historyAdapter
    }

    private fun setListener() {
        binding.icBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the back icon is handled, and clicks from any other view are ignored.
        when(v?.id) {
            R.id.ic_back -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
