package com.alsavo.sharrow.utils.helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsavo.sharrow.R
import com.bumptech.glide.request.RequestOptions

object ThemeHelper {

    /**
     * Photos show a placeholder while loading and when they fail.
     */
    val glideDefaultRequestOptions: RequestOptions = RequestOptions()
        .placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
        .centerCrop()

    /**
     * Spaces the previews of a horizontal list apart.
     */
    fun setDividerToPreviews(recyclerView: RecyclerView) {
        val space = recyclerView.resources.getDimensionPixelSize(R.dimen.preview_divider)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.right = space
            }
        })
    }
}
