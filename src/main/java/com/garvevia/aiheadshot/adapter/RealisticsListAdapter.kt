/*
 * Lists InspirationMain entries as image tiles, each showing the thumb of its first data entry. A
 * bind builds a started spinner placeholder, then loads the thumb with Glide or clears the view
 * when there is none. It also hooks a tap that reports the row's current position as a string
 * through the sub-item click interface. It uses the same row layout as the Photos catalog list.
 */
package com.garvevia.aiheadshot.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.ItemHomeSubCategoryListBinding
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewSubItemClick
import com.garvevia.aiheadshot.model.InspirationMain

class RealisticsListAdapter(
    val inspirationSubCategoryList: ArrayList<InspirationMain>,
    val onRecyclerViewItemClick: OnRecyclerviewSubItemClick
) : RecyclerView.Adapter<RealisticsListAdapter.AllSubcategoryViewHolder>() {
    private var allSubCategoryViewHolder: RealisticsListAdapter.AllSubcategoryViewHolder? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllSubcategoryViewHolder {
        val itemBinding = ItemHomeSubCategoryListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        allSubCategoryViewHolder = AllSubcategoryViewHolder(itemBinding)
        return allSubCategoryViewHolder!!
    }

    override fun onBindViewHolder(holder: AllSubcategoryViewHolder, position: Int) {
        val item = inspirationSubCategoryList[position]
        holder.bindData(item)
    }

    override fun getItemCount(): Int {
        return inspirationSubCategoryList.size
    }

    inner class AllSubcategoryViewHolder(private val binding: ItemHomeSubCategoryListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(subCategory: InspirationMain) {
            // Made and started per bind, so each loading row gets its own spinning placeholder; 5
            // and 35 are pixel sizes.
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
            // Reads the "thumb" entry from the first map in data; an empty data gives no thumb.
            val thumbUrl = subCategory.data.firstOrNull()?.get("thumb")

            // Without a thumb the image is cleared, so a recycled row does not keep another's.
            thumbUrl?.let {
                Glide.with(binding.ivSubCategory.context).load(it)
                    .placeholder(cpd)
                    .into(binding.ivSubCategory)
            } ?: run {
                Glide.with(binding.ivSubCategory.context).clear(binding.ivSubCategory)
                binding.ivSubCategory.setImageDrawable(null)
            }

            binding.root.setOnClickListener {
                // Example: the third row reports "2"; the index is read on tap, so it follows the
                // row if items above it are removed.
                onRecyclerViewItemClick.onSubItemClick(adapterPosition.toString())
            }
        }
    }
}
