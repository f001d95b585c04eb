/*
 * Shows history entries, each with its image cropped to fill the row and a spinner as placeholder
 * while it loads. The status and view indicators are hidden on every bind. A delete tap and a row
 * tap go to OnRecyclerViewHistoryClick with the adapter position: as an Int for delete and as a
 * String for opening. The adapter never removes an entry itself; it only reports which position
 * was tapped.
 */
package com.garvevia.aiheadshot.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.ItemQueueBinding
import com.garvevia.aiheadshot.interfaces.OnRecyclerViewHistoryClick
import com.garvevia.aiheadshot.model.HistoryData

class HistoryAdapter(private val itemList: List<HistoryData>,val onRecyclerViewItemClick:OnRecyclerViewHistoryClick) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    /**
     * Replaced with the newest holder every time onCreateViewHolder runs.
     */
    private var viewHolder: ViewHolder? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemQueueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        viewHolder = ViewHolder(view)
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(itemList[position])
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ViewHolder(private val binding: ItemQueueBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(data: HistoryData) {
            val circularProgressDrawable = CircularProgressDrawable(binding.root.context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 35f
            circularProgressDrawable.setColorSchemeColors(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.color_primary
                )
            )
            // Started so the placeholder spins until Glide puts the loaded image in its place.
            circularProgressDrawable.start()

            binding.apply {
                // Hiding these on each bind means a reused row never carries over a visible status
                // or view icon.
                tvStatus.visibility=View.GONE
                ivView.visibility=View.GONE
                // centerCrop scales the image to fill the view and trims whatever overflows the
                // edges.
                Glide.with(ivQueue.context).load(data.historyImg).placeholder(
                    circularProgressDrawable
                ).centerCrop().into(ivQueue)

                ivDelete.setOnClickListener {
                    // The delete callback gets the position as an Int, unlike the row tap below,
                    // which sends a String.
                    onRecyclerViewItemClick.onDeleteHistory(adapterPosition)
                }

                root.setOnClickListener {
                    onRecyclerViewItemClick.onHistoryClick(adapterPosition.toString())
                }
            }
        }
    }
}
