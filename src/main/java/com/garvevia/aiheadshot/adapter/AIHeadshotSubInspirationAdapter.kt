/*
 * Shows the thumbnails of one inspiration category in a nested list, where each entry is a map of
 * strings. Each bind loads the image at the map's "thumb" value through Glide. While it loads, a
 * spinning progress drawable in the primary color stands in as the placeholder. A tap reports the
 * holder's adapter position as a string to OnRecyclerviewSubItemClick, and the parent adapter
 * turns that string back into an index.
 */
package com.garvevia.aiheadshot.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.ItemHomeSubCategoryBinding
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewSubItemClick
import java.util.ArrayList
import java.util.HashMap

class AIHeadshotSubInspirationAdapter(val inspirationSubCategoryList: ArrayList<HashMap<String,String>>,val onRecyclerViewItemClick:OnRecyclerviewSubItemClick) :
    RecyclerView.Adapter<AIHeadshotSubInspirationAdapter.AllSubcategoryViewHolder>() {
    /**
     * Set to the latest holder created and overwritten on each onCreateViewHolder call.
     */
    private var allSubCategoryViewHolder: AllSubcategoryViewHolder? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllSubcategoryViewHolder {
        val view = ItemHomeSubCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        allSubCategoryViewHolder = AllSubcategoryViewHolder(view)
        return allSubCategoryViewHolder!!
    }

    override fun onBindViewHolder(holder: AllSubcategoryViewHolder, position: Int) {
        holder.bindData(inspirationSubCategoryList[position])
    }

    override fun getItemCount(): Int {
        return inspirationSubCategoryList.size
    }

    inner class AllSubcategoryViewHolder(private val binding: ItemHomeSubCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(subCategory: HashMap<String, String>) {
            // A fresh drawable is built per bind, so each row animates its own spinner.
            val circularProgressDrawable = CircularProgressDrawable(binding.root.context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 35f
            circularProgressDrawable.setColorSchemeColors(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.color_primary
                )
            )
            // The drawable must be started or it would sit as a still ring; Glide swaps it out
            // when the image arrives.
            circularProgressDrawable.start()
            binding.apply {

                // Only the "thumb" key of the map is read here; the other keys are not used in
                // this adapter.
                Glide.with(ivSubCategory.context).load(subCategory["thumb"]).placeholder(circularProgressDrawable).into(ivSubCategory)

            }
            binding.root.setOnClickListener {
                // The position is sent as a string because the callback takes a String; the
                // receiver has to parse it.
                onRecyclerViewItemClick.onSubItemClick(adapterPosition.toString())
            }

        }

    }
}
