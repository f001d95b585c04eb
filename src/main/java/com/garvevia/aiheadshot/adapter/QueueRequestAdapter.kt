/*
 * Shows queued generation requests, styling each row by its inspirationStatus string. Completed
 * and processing rows load the image center-cropped with a green or yellow tint and hide delete,
 * while every other status clears the image and tint and shows delete. Each branch sets the image,
 * tint, text and delete visibility, so a recycled row carries nothing over. Taps report the row's
 * position as a string.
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
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewItem
import com.garvevia.aiheadshot.model.QueueData

class QueueRequestAdapter(
    private val itemList: List<QueueData>,
    val onRecyclerViewItemClick: OnRecyclerviewItem
) : RecyclerView.Adapter<QueueRequestAdapter.ViewHolder>() {
    var selectedPosition = 0

    private var viewHolder: ViewHolder? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding: ItemQueueBinding = ItemQueueBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        viewHolder = ViewHolder(itemBinding)
        return viewHolder!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.bindData(item)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    inner class ViewHolder(private val binding: ItemQueueBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(data: QueueData) {
            // Fresh per bind and started before use, so it animates as Glide's placeholder until
            // the image arrives; stroke 5 and radius 35 are pixels.
            val cpd = CircularProgressDrawable(binding.root.context)
            cpd.strokeWidth = 5f
            cpd.centerRadius = 35f
            cpd.setColorSchemeColors(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.color_primary
                )
            )
            cpd.start()
            // The match is exact and case-sensitive, so "Completed" is not treated as finished.
            if (data.inspirationStatus == "completed") {
                Glide.with(binding.ivQueue.context)
                    .load(data.inspirationImage)
                    .placeholder(cpd)
                    .centerCrop()
                    .into(binding.ivQueue)

                // The tint on ivView is the status marker: green here, yellow for processing,
                // removed otherwise.
                binding.ivView.backgroundTintList =
                    ContextCompat.getColorStateList(binding.root.context, R.color.green)
                // Shows the raw status string as received, such as "completed", without
                // reformatting.
                binding.tvStatus.text = data.inspirationStatus
                binding.ivDelete.visibility = View.GONE
            } else if (data.inspirationStatus == "processing") {
                Glide.with(binding.ivQueue.context)
                    .load(data.inspirationImage)
                    .placeholder(cpd)
                    .centerCrop()
                    .into(binding.ivQueue)
                binding.ivView.backgroundTintList =
                    ContextCompat.getColorStateList(binding.root.context, R.color.yellow)
                binding.tvStatus.text = data.inspirationStatus
                binding.ivDelete.visibility = View.GONE
            } else {
                // Any other status: no image or tint and the delete button shown, as on a new
                // row, so a recycled row keeps nothing of its last item.
                Glide.with(binding.ivQueue.context).clear(binding.ivQueue)
                binding.ivQueue.setImageDrawable(null)
                binding.ivView.backgroundTintList = null
                binding.tvStatus.text = data.inspirationStatus
                binding.ivDelete.visibility = View.VISIBLE
            }
            binding.root.setOnClickListener {
                // The position is taken when tapped, so it matches the row's place in the list at
                // that moment.
                onRecyclerViewItemClick.onItemClick(adapterPosition.toString())
            }
        }
    }
}
