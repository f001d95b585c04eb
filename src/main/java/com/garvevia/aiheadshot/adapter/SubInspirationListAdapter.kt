/*
 * Shows a list of string maps as image tiles in a RecyclerView. Each tile loads its map's "thumb"
 * value with Glide behind a spinning placeholder, and a tap reports the tile to the given click
 * interface. onCreateViewHolder inflates one binding per holder, onBindViewHolder passes the map
 * at that position to the holder's bindData, and the item count follows the list size. The adapter
 * reads the list directly, so changes to it appear only after the adapter is notified.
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

class SubInspirationListAdapter(val inspirationSubCategoryList: ArrayList<HashMap<String, String>>, val onRecyclerViewItemClick: OnRecyclerviewSubItemClick) :
    RecyclerView.Adapter<SubInspirationListAdapter.AllSubcategoryViewHolder>() {

    /**
     * Only the most recently created holder is kept here, because each onCreateViewHolder call
     * overwrites it.
     */
    private var allSubCategoryViewHolder: AllSubcategoryViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllSubcategoryViewHolder {
        val binding = ItemHomeSubCategoryListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        allSubCategoryViewHolder = AllSubcategoryViewHolder(binding)
        return allSubCategoryViewHolder!!
    }

    override fun onBindViewHolder(holder: AllSubcategoryViewHolder, position: Int) {
        val subCategory = inspirationSubCategoryList[position]
        holder.bindData(subCategory)
    }

    override fun getItemCount(): Int {
        return inspirationSubCategoryList.size
    }

    inner class AllSubcategoryViewHolder(private val binding: ItemHomeSubCategoryListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A fresh drawable is built on every bind, so a recycled view gets its own spinner until
         * Glide replaces it with the loaded image.
         */
        fun bindData(subCategory: HashMap<String, String>) {
            // Set up the circular progress indicator
            val circularProgressIndicator = CircularProgressDrawable(binding.root.context)
            circularProgressIndicator.strokeWidth = 5f
            circularProgressIndicator.centerRadius = 35f
            circularProgressIndicator.setColorSchemeColors(ContextCompat.getColor(binding.root.context,
                R.color.color_primary))
            circularProgressIndicator.start()
            Glide.with(binding.ivSubCategory.context).load(subCategory["thumb"])
                .placeholder(circularProgressIndicator).into(binding.ivSubCategory)

            binding.root.setOnClickListener {
                // The position is read when the tap happens, not when the tile is bound, and is
                // sent as text, so a tap after removal can send "-1".
                onRecyclerViewItemClick.onSubItemClick(adapterPosition.toString())
            }
        }
    }
}
