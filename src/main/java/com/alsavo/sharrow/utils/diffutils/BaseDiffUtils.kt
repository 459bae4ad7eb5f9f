/*
 * Compares two lists of one element type for RecyclerView's DiffUtil. Item identity depends on the
 * runtime type: known entities match by id and strings by value. Contents match by equals, so
 * DiffUtil can tell moved, changed, inserted and removed rows apart.
 */
package com.alsavo.sharrow.utils.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.alsavo.sharrow.data.local.entity.MyLocationCustomer
import com.alsavo.sharrow.data.model.entity.AcceptanceEntity
import com.alsavo.sharrow.data.model.entity.BidEntity
import com.alsavo.sharrow.data.model.entity.CategoryEntity
import com.alsavo.sharrow.data.model.entity.DealEntity
import com.alsavo.sharrow.data.model.entity.DetailsEntity
import com.alsavo.sharrow.data.model.entity.FileEntity
import com.alsavo.sharrow.data.model.entity.LocationEntity
import com.alsavo.sharrow.data.model.entity.OfferEntity
import com.alsavo.sharrow.data.model.entity.TenderEntity

class BaseDiffUtils<V>(
    private val oldArray: List<V>,
    private val newArray: List<V>
) : DiffUtil.Callback() {
    /**
     * These sizes bound the positions DiffUtil passes to both compare methods.
     */
    override fun getOldListSize(): Int = oldArray.size

    override fun getNewListSize(): Int = newArray.size

    /**
     * The branch follows the old item's runtime type, and the new item is cast to that type. Both
     * lists must therefore hold one element type, because a pair of different types makes the cast
     * throw ClassCastException. For example, two TenderEntity items with id 5 match here even if
     * their other fields differ, and areContentsTheSame then reports the change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val o = oldArray[oldItemPosition]
        val n = newArray[newItemPosition]

        // Items are matched by id for known entities, by equality for strings
        return when (o) {
            is String -> {
                // Strings carry no id, so identity and content are the same test.
                o == n
            }
            is DealEntity -> {
                o.id == (n as DealEntity).id
            }
            is TenderEntity -> {
                o.id == (n as TenderEntity).id
            }
            is BidEntity -> {
                o.id == (n as BidEntity).id
            }
            is AcceptanceEntity -> {
                o.id == (n as AcceptanceEntity).id
            }
            is CategoryEntity -> {
                o.id == (n as CategoryEntity).id
            }
            is DetailsEntity -> {
                o.id == (n as DetailsEntity).id
            }
            is FileEntity -> {
                o.id == (n as FileEntity).id
            }
            is LocationEntity -> {
                o.id == (n as LocationEntity).id
            }
            is OfferEntity -> {
                o.id == (n as OfferEntity).id
            }
            is MyLocationCustomer -> {
                o.id == (n as MyLocationCustomer).id
            }
            else -> {
                // Any other type never matches, so DiffUtil sees each such item as removed and
                // re-inserted rather than moved or changed.
                false
            }
        }
    }

    /**
     * Contents count as equal only when the items are equal, so an item whose fields change but
     * whose id stays the same gets a change notification and its row is rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldArray[oldItemPosition] == newArray[newItemPosition]
    }
}
