/*
 * Shows the photo paths in list as thumbnails, followed by one extra cell for adding a photo while
 * the count is below the maximum. getItemCount and getItemViewType together decide whether that
 * cell exists, and it takes the position equal to list.size. Each click goes to the
 * OnPreviewClickListener, with the row's path for a photo and with no argument for the add cell.
 */
package com.alsavo.sharrow.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.alsavo.sharrow.R
import com.alsavo.sharrow.utils.constants.RestConstants
import com.alsavo.sharrow.utils.helper.ThemeHelper
import com.bumptech.glide.Glide

private const val VIEW_TYPE_PREVIEW = 1
private const val VIEW_TYPE_ADD = 2

/**
 * Photo previews, each with a remove control, then a cell that adds a photo while there are
 * fewer than MAX_COUNT_PREVIEWS.
 */
class PreviewsWithAddAdapter(
    private val onPreviewClickListener: OnPreviewClickListener
) : BaseAdapter<String, RecyclerView.ViewHolder>() {

    /**
     * The add cell comes and goes with the count, so the whole list is redrawn.
     */
    override fun setItems(items: List<String>) {
        list = ArrayList(items)
        notifyDataSetChanged()
    }

    /**
     * For example, with 3 paths and a maximum of 5 the count is 4; with 5 paths the count is 5 and
     * there is no add cell.
     */
    override fun getItemCount(): Int =
        super.getItemCount() + if (list.size < RestConstants.BOUNDS.MAX_COUNT_PREVIEWS) 1 else 0

    /**
     * Position list.size is reached only when the add cell was counted, so a full list never asks
     * for VIEW_TYPE_ADD.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == list.size) VIEW_TYPE_ADD else VIEW_TYPE_PREVIEW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_PREVIEW) {
            PreviewHolder(inflater.inflate(R.layout.cv_preview, parent, false))
        } else {
            AddHolder(inflater.inflate(R.layout.cv_preview_add, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder builds only these two holder types, so any holder that is not a
        // PreviewHolder is the add cell.
        if (holder is PreviewHolder) {
            val path = list[position]
            Glide.with(holder.itemView.context)
                .applyDefaultRequestOptions(ThemeHelper.glideDefaultRequestOptions)
                .load(path)
                .into(holder.ivPreview)
            // The listeners capture the path bound here; setItems redraws every row, so they are
            // refreshed after each change.
            holder.ivPreview.setOnClickListener { onPreviewClickListener.onItemClick(path) }
            holder.ivRemove.setOnClickListener { onPreviewClickListener.onItemRemove(path) }
        } else {
            holder.itemView.setOnClickListener { onPreviewClickListener.onItemAddClick() }
        }
    }

    inner class PreviewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPreview: ImageView = view.findViewById(R.id.ivPreview)
        val ivRemove: ImageView = view.findViewById(R.id.ivRemove)
    }

    inner class AddHolder(view: View) : RecyclerView.ViewHolder(view)
}
