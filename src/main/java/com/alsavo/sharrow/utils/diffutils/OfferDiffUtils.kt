package com.alsavo.sharrow.utils.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.alsavo.sharrow.data.model.entity.OfferEntity

/**
 * Offers are matched by id, and their contents by equality.
 */
class OfferDiffUtils(
    private val oldArray: List<OfferEntity>,
    private val newArray: List<OfferEntity>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldArray.size

    override fun getNewListSize(): Int = newArray.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldArray[oldItemPosition].id == newArray[newItemPosition].id
    }

    /**
     * An edited offer with the same id counts as changed, so its row is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldArray[oldItemPosition] == newArray[newItemPosition]
    }
}
