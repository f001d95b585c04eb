/*
 * Shows a list of sample photos held as ImgeCollection entries. Each image is loaded by Glide from
 * the entry's imageResId. Tapping a row reports its adapter position, as a string, to
 * OnRecyclerviewItem. The list is taken as a read-only List, so this adapter only reads it by
 * index and never changes it.
 */
package com.garvevia.aiheadshot.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.ItemGoodAndBadPhotosBinding
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewItem
import com.garvevia.aiheadshot.model.ImgeCollection

class GoodAndBadPhotoListAdapter(
  val photosList: List<ImgeCollection>,
  val onRecyclerViewItemClick: OnRecyclerviewItem
) :
    RecyclerView.Adapter<GoodAndBadPhotoListAdapter.AllSubcategoryViewHolder>() {
    /**
     * Overwritten by each onCreateViewHolder call with the holder just built.
     */
    private var allSubCategoryViewHolder: AllSubcategoryViewHolder? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllSubcategoryViewHolder {
        val view =
            ItemGoodAndBadPhotosBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        allSubCategoryViewHolder = AllSubcategoryViewHolder(view)
        return allSubCategoryViewHolder!!
    }

    override fun onBindViewHolder(holder: AllSubcategoryViewHolder, position: Int) {
        holder.bindData(photosList[position])
    }

    override fun getItemCount(): Int {
        return photosList.size
    }

    inner class AllSubcategoryViewHolder(private val binding: ItemGoodAndBadPhotosBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(subCategory: ImgeCollection) {
            val circularProgressDrawable = CircularProgressDrawable(binding.root.context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 35f
            circularProgressDrawable.setColorSchemeColors(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.color_primary
                )
            )
            circularProgressDrawable.start()
            binding.apply {
                // The image is loaded with no placeholder and no transformation, so it shows with
                // whatever scale type the layout gives the image view.
                Glide.with(ivSubCategory.context)
                    .load(subCategory.imageResId)
                    .into(ivSubCategory)

            }
            binding.root.setOnClickListener {
                // adapterPosition is read at click time, so the reported index is the row's
                // current one, sent as a decimal string.
                onRecyclerViewItemClick.onItemClick(adapterPosition.toString())
            }

        }

    }
}
