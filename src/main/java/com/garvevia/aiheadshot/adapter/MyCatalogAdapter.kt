/*
 * Shows a list of Photos as image tiles in a RecyclerView and reports taps back through the
 * supplied click interface. The list is held by reference, so the caller changes it and must
 * notify the adapter. Each bind starts a fresh spinner as Glide's placeholder while the imageUrl
 * loads, and a tap sends the row's current position as a string.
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
import com.garvevia.aiheadshot.model.Photos

class MyCatalogAdapter(
    val catalogList: ArrayList<Photos>,
    val onRecyclerViewItemClick: OnRecyclerviewSubItemClick
) : RecyclerView.Adapter<MyCatalogAdapter.ViewHolder>() {
    private var allSubCategoryViewHolder: MyCatalogAdapter.ViewHolder? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemHomeSubCategoryListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        allSubCategoryViewHolder = ViewHolder(itemBinding)
        return allSubCategoryViewHolder!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = catalogList[position]
        holder.bindData(item)
    }

    override fun getItemCount(): Int {
        return catalogList.size
    }

    inner class ViewHolder(private val binding: ItemHomeSubCategoryListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(subCategory: Photos) {
            // A new drawable per bind, started before use, spins until Glide swaps in the loaded
            // image; stroke width 5 and radius 35 are in pixels.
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
            Glide.with(binding.ivSubCategory.context).load(subCategory.imageUrl)
                .placeholder(cpd)
                .into(binding.ivSubCategory)

            binding.root.setOnClickListener {
                // The position is read at tap time, not bind time, so after items move a tap on
                // the same row reports its new index, for example "3" rather than "2".
                onRecyclerViewItemClick.onSubItemClick(adapterPosition.toString())
            }
        }
    }
}
