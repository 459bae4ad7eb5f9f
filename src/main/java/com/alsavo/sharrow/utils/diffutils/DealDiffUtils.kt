package com.alsavo.sharrow.utils.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.alsavo.sharrow.data.model.entity.DealEntity

/**
 * Deals are matched by id, and their contents by equality.
 */
class DealDiffUtils(
    private val oldArray: List<DealEntity>,
    private val newArray: List<DealEntity>
): DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldArray.size

    override fun getNewListSize(): Int  = newArray.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldArray[oldItemPosition].id == newArray[newItemPosition].id
    }

    /**
     * An edited deal with the same id counts as changed, so its row is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldArray[oldItemPosition] == newArray[newItemPosition]
    }

}
