/*
 * Shows a single-choice list of ethnicities. Selection is kept in two places: each item's selected
 * flag, which drives the text view's selected state, and selectedPosition. A click clears the old
 * item, marks the new one and refreshes both rows. It then records the new index and reports it as
 * a string to OnRecyclerviewItem.
 */
package com.garvevia.aiheadshot.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvevia.aiheadshot.databinding.ItemEthinicityBinding
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewItem
import com.garvevia.aiheadshot.model.Ethnicities
import java.util.ArrayList

class EthinicityAdapter(
    private val ethinicityList: ArrayList<Ethnicities>,
    val onRecyclerViewItemClick: OnRecyclerviewItem,
) : RecyclerView.Adapter<EthinicityAdapter.AllCategoryViewHolder>() {
    private var allCategoryViewHolder: AllCategoryViewHolder? = null
    /**
     * Index of the currently chosen row, starting at 0; the -1 case below covers having no earlier
     * row to clear.
     */
    var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllCategoryViewHolder {
        val view = ItemEthinicityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        allCategoryViewHolder = AllCategoryViewHolder(view)
        return allCategoryViewHolder!!
    }

    override fun onBindViewHolder(holder: AllCategoryViewHolder, position: Int) {
        holder.bindData(ethinicityList[position])
    }

    override fun getItemCount(): Int {
        return ethinicityList.size
    }

    inner class AllCategoryViewHolder(private var binding: ItemEthinicityBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(ethnicity: Ethnicities) {
            binding.apply {
                mainCategoryText.text = ethnicity.name
                // Re-reading the flag on every bind is what makes the refreshed rows show the new
                // selection.
                mainCategoryText.isSelected = ethnicity.selected
            }
            binding.root.setOnClickListener {

                // Example: with selectedPosition 1, tapping row 3 clears row 1, sets row 3 and
                // stores 3. Tapping the already chosen row clears and then sets it again, so it
                // stays selected.
                if (selectedPosition != -1) {
                    ethinicityList[selectedPosition].selected = false
                    // The payload is not handled by any override, so RecyclerView falls back to
                    // the two-argument onBindViewHolder and rebinds the row fully.
                    notifyItemChanged(selectedPosition, false)
                    ethinicityList[adapterPosition].selected = true
                    notifyItemChanged(adapterPosition, false)
                    selectedPosition = adapterPosition
                } else {
                    ethinicityList[adapterPosition].selected = true
                    notifyItemChanged(adapterPosition, false)
                    selectedPosition = adapterPosition
                }
                onRecyclerViewItemClick.onItemClick(adapterPosition.toString())
            }

        }

    }
}
