/*
 * Shows a list of inspiration categories. Each row has a title, a horizontal nested list of that
 * category's items and a view-all control. Binding a row builds a new
 * AIHeadshotSubInspirationAdapter over the category's data. That adapter reports taps as a
 * position string, which this holder parses back into an index to fetch the item's map. It then
 * forwards the map and the category title to the shared OnRecyclerViewItemClick. A tap on the
 * view-all control forwards only the row's adapter position, as a string.
 */
package com.garvevia.aiheadshot.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvevia.aiheadshot.databinding.ItemHomeMainBinding
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.interfaces.OnRecyclerViewItemClick
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewSubItemClick
import com.garvevia.aiheadshot.model.InspirationMain
import java.util.ArrayList

class AIHeadshotInspirationAdapter(private val inspirationCategoryList: ArrayList<InspirationMain>, val onRecyclerViewItemClick:OnRecyclerViewItemClick) :
    RecyclerView.Adapter<AIHeadshotInspirationAdapter.AllCategoryViewHolder>() {
    /**
     * Holds the holder most recently made by onCreateViewHolder; each call overwrites it.
     */
    private var allCategoryViewHolder: AllCategoryViewHolder? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllCategoryViewHolder {
        val view = ItemHomeMainBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        allCategoryViewHolder = AllCategoryViewHolder(view)
        return allCategoryViewHolder!!
    }

    override fun onBindViewHolder(holder: AllCategoryViewHolder, position: Int) {
        holder.bindData(inspirationCategoryList[position])
    }

    override fun getItemCount(): Int {
        return inspirationCategoryList.size
    }

    inner class AllCategoryViewHolder(private var binding: ItemHomeMainBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(inspirationMainCategory: InspirationMain) {
            binding.apply {
                homeMainCategoryTitle.text = inspirationMainCategory.inspirationText
                // A new nested adapter is created on every bind, so a recycled row always shows
                // the category it is bound to now, and the click callback below captures that same
                // category.
                val adapterSub =
                    AIHeadshotSubInspirationAdapter(inspirationMainCategory.data,object : OnRecyclerviewSubItemClick {
                        override fun onSubItemClick(position: String) {
                            // The sub-adapter sends adapterPosition.toString(), so a tap on the
                            // third thumbnail sends "2", which parses back to data[2] of this
                            // category.
                            val inspirationList = inspirationMainCategory.data[position.toInt()]
                            showLogE("Observer","inspirationList adapterSub= $inspirationList")
                            onRecyclerViewItemClick.onSubItemClick(inspirationList,inspirationMainCategory.inspirationText)

                        }

                    })
                // The nested list scrolls horizontally in normal order, not reversed.
                homeSubCategoryRecyclerview.layoutManager = LinearLayoutManager(
                    homeSubCategoryRecyclerview.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                homeSubCategoryRecyclerview.adapter = adapterSub

                tvViewAll.setOnClickListener {
                    // adapterPosition is read when the click happens, not when the row is bound,
                    // so it gives the row's current position.
                    onRecyclerViewItemClick.onItemClick(adapterPosition.toString())
                }

            }

        }

    }
}
