/*
 * Lists tenders as cards, one row per TenderEntity in the list held by BaseAdapter. Binding fills
 * the title, waiting bid count, attached files, lowest bid price, time and category into the
 * cached Holder views. The category comes from the getCategoryById function supplied to the
 * constructor, so the adapter keeps no category data of its own.
 */
package com.alsavo.sharrow.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alsavo.sharrow.R
import com.alsavo.sharrow.data.model.entity.CategoryEntity
import com.alsavo.sharrow.data.model.entity.TenderEntity
import com.alsavo.sharrow.utils._setCategory
import com.alsavo.sharrow.utils.helper._setDateTime
import com.alsavo.sharrow.utils.helper._setImages
import com.alsavo.sharrow.utils.helper._setPrice

class TendersAdapter(
    onItemClickListener: OnItemClickListener<TenderEntity>,
    private val getCategoryById:(Int)-> CategoryEntity
) : BaseAdapter<TenderEntity, TendersAdapter.Holder>(onItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.cv_my_tender, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val tender = list[position]
        // Rows are never recycled, so each tender keeps its own inflated card.
        holder.setIsRecyclable(false)
        // Click handling goes through setClickListener with the tender, the position captured at
        // bind time, and the row view.
        holder.itemView.setClickListener(tender, position, holder.itemView)
        holder.tvTitle.text = tender.title
        // The Int count is shown as plain digits, so 4 becomes "4".
        holder.tvWaitingBidsCount.text = tender.waitingBidsCount.toString()
        holder.clImages._setImages(holder.llImages, holder.tvNotDisplayed, tender.files)
        // The price is null when the tender has no lowest price entry, and that null is passed to
        // _setPrice together with the icon view.
        holder.tvPrice._setPrice(tender.lowestPriceEntity?.price, holder.ivIconPrice)
        holder.tvDate._setDateTime(tender.time)
        // The lookup runs on every bind, and isPassed goes to the same helper as the looked-up
        // category.
        holder.clCategory._setCategory(getCategoryById(tender.categoryId), tender.isPassed)

    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvCategory: TextView = view.findViewById(R.id.tvCategory)
        val tvWaitingBidsCount: TextView = view.findViewById(R.id.tvWaitingBidsCount)
        val tvNotDisplayed: TextView = view.findViewById(R.id.tvNotDisplayed)
        val clImages: ConstraintLayout = view.findViewById(R.id.clImages)
        val llImages: LinearLayout = view.findViewById(R.id.llImages)
        val tvPrice: TextView = view.findViewById(R.id.tvPrice)
        val ivIconPrice: ImageView = view.findViewById(R.id.ivIconPrice)
        val tvDate: TextView = view.findViewById(R.id.tvDate)
        val clCategory: ConstraintLayout = view.findViewById(R.id.clCategory)
    }

}
