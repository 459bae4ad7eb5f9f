package com.alsavo.sharrow.utils.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.alsavo.sharrow.data.model.entity.BidEntity

/**
 * Bids are matched by id, and their contents by equality.
 */
class BidDiffUtils(
    private val oldArray: List<BidEntity>,
    private val newArray: List<BidEntity>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldArray.size

    override fun getNewListSize(): Int = newArray.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldArray[oldItemPosition].id == newArray[newItemPosition].id
    }

    /**
     * An edited bid with the same id counts as changed, so its row is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldArray[oldItemPosition] == newArray[newItemPosition]
    }
}
