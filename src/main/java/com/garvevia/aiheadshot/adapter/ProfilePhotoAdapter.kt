/*
 * Lists profile images with one selectable item and a delete button per row. Selection lives both
 * in each ProfileData's selected flag and in selectedPosition. A tap on the image moves the flag,
 * redraws the old and new rows, then reports the index. Delete only reports the index and leaves
 * removal to the caller.
 */
package com.garvevia.aiheadshot.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.ItemProfileBinding
import com.garvevia.aiheadshot.interfaces.OnRecyclerViewHistoryClick
import com.garvevia.aiheadshot.model.ProfileData

class ProfilePhotoAdapter(
    val profilPhotoList: ArrayList<ProfileData>,
    val onRecyclerViewItemClick: OnRecyclerViewHistoryClick
) : RecyclerView.Adapter<ProfilePhotoAdapter.AllSubcategoryViewHolder>() {
    private var allSubCategoryViewHolder: AllSubcategoryViewHolder? =
        null

    /**
     * Index of the row now marked selected, or -1 for none; it starts at 0 and must be -1 or a
     * valid index before an image tap, since that index is written to.
     */
    var selectedPosition = 0

    /**
     * Lets the owner set the tracked index, for example after deleting items, without touching any
     * selected flags or redrawing rows.
     */
    fun selectedPosition(position: Int) {
        this.selectedPosition = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllSubcategoryViewHolder {
        val itemBinding = ItemProfileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        allSubCategoryViewHolder = AllSubcategoryViewHolder(itemBinding)
        return allSubCategoryViewHolder!!
    }

    override fun onBindViewHolder(holder: AllSubcategoryViewHolder, position: Int) {
        val item = profilPhotoList[position]
        holder.bindData(item)
    }

    override fun getItemCount(): Int {
        return profilPhotoList.size
    }

    inner class AllSubcategoryViewHolder(private val binding: ItemProfileBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(img: ProfileData) {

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

            // Mirrors the item's flag onto the border view, so every rebind after
            // notifyItemChanged shows the current choice.
            binding.ivAddBorder.isSelected = img.selected

            Glide.with(binding.ivAdd.context)
                .load(img.profile)
                .placeholder(cpd)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivAdd)

            binding.ivDelete.setOnClickListener {
                // adapterPosition is -1 while a removal is still animating or the list refreshes;
                // such a tap is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                onRecyclerViewItemClick.onDeleteHistory(adapterPosition)
            }

            binding.ivAdd.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                // Example: with selectedPosition 0, a tap on row 2 clears row 0, flags row 2 and
                // stores 2; tapping row 2 again clears and resets it, so it stays selected.
                if (selectedPosition != -1) {
                    profilPhotoList[selectedPosition].selected = false
                    // Since only the two-argument onBindViewHolder is overridden, the false
                    // payload is not used and the row is rebound in full.
                    notifyItemChanged(selectedPosition, false)

                    profilPhotoList[adapterPosition].selected = true
                    notifyItemChanged(adapterPosition, false)
                    selectedPosition = adapterPosition
                } else {
                    profilPhotoList[adapterPosition].selected = true
                    notifyItemChanged(adapterPosition, false)
                    selectedPosition = adapterPosition
                }
                onRecyclerViewItemClick.onHistoryClick(adapterPosition.toString())
            }
        }
    }

}
