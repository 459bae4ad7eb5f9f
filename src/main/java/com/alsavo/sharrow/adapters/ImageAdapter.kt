/*
 * Shows a list of image sources as photo cards. Each string item is handed to Glide, which loads
 * it into the card's image view using the theme's default request options. Tapping a photo reports
 * the item and its position to the listener given to the constructor.
 */
package com.alsavo.sharrow.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.alsavo.sharrow.R
import com.alsavo.sharrow.utils.helper.ThemeHelper

class ImageAdapter(
    private val onPreviewClickListener: BaseAdapter.OnItemClickListener<String>
) : BaseAdapter<String, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.cv_photo, parent, false)
        return Holder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position used here is the one bound now, and it is captured in the click handler
        // below, so a tap reports this item together with that index.
        val item = getList()[position]

        (holder as Holder).let {
            Glide.with(it.itemView.context)
                .applyDefaultRequestOptions(ThemeHelper.glideDefaultRequestOptions)
                .load(item)
                .into(it.rivPhoto)

            it.rivPhoto.setOnClickListener {
                onPreviewClickListener.onItemPhotoClick(item, position)
            }
        }
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val rivPhoto = view.findViewById<ImageView>(R.id.rivPhoto)
    }
}
