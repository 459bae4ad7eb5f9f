package com.alsavo.sharrow.adapters

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.alsavo.sharrow.data.model.entity.LocationEntity
import com.alsavo.sharrow.data.model.entity.LocationFilterEntity
import com.alsavo.sharrow.utils.diffutils.BaseDiffUtils

/**
 * A list adapter whose rows report clicks to an optional listener.
 */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder>(
    private val onItemClickListener: OnItemClickListener<T>? = null
) : RecyclerView.Adapter<VH>() {

    @JvmField
    var list: MutableList<T> = ArrayList()

    fun getList(): List<T> = list

    fun getItems(): List<T> = list

    /**
     * Hands the change to the RecyclerView as the moves, inserts and removals that BaseDiffUtils
     * finds.
     */
    open fun setItems(items: List<T>) {
        val diff = DiffUtil.calculateDiff(BaseDiffUtils(list, items))
        list = ArrayList(items)
        diff.dispatchUpdatesTo(this)
    }

    open fun removeItemAt(position: Int) {
        list.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = list.size

    /**
     * A click on view reports item and position; clickedView is the row it belongs to.
     */
    fun setClickListener(view: View, item: T, position: Int, clickedView: View) {
        view.setOnClickListener { onItemClickListener?.onItemClick(item, position) }
    }

    @JvmName("setViewClickListener")
    fun View.setClickListener(item: T, position: Int, clickedView: View) =
        setClickListener(this, item, position, clickedView)

    interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int) {}

        fun onItemPhotoClick(item: T, position: Int) {}
    }

    interface OnLocationFilterClickListener {
        fun onLocationFilterItemClick(item: LocationFilterEntity, position: Int) {}

        fun onLocationFilterItemRemoveClick(item: LocationFilterEntity, position: Int) {}

        fun onLocationFilterItemAddClick(locationType: LocationEntity.LocationType) {}
    }
}
