/*
 * Shows the bids on a tender as RecyclerView cards, one row per BidEntity in the list inherited
 * from BaseAdapter. Each bind reads the bid and its optional contractor profile and fills the
 * cached Holder views through the helper extensions. A tap on a card sends the bid and its
 * position to the listener given to the constructor. photoUpdates swaps one bid's files and
 * redraws every row.
 */
package com.alsavo.sharrow.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.alsavo.sharrow.R
import com.alsavo.sharrow.data.model.entity.BidEntity
import com.alsavo.sharrow.data.model.entity.FileEntity
import com.alsavo.sharrow.utils.helper._setDateAvailability
import com.alsavo.sharrow.utils.helper._setDistance
import com.alsavo.sharrow.utils.helper._setFeedback
import com.alsavo.sharrow.utils.helper._setImages
import com.alsavo.sharrow.utils.helper._setPrice
import com.alsavo.sharrow.utils.helper._setText
import com.alsavo.sharrow.utils.helper._setTextOrGoneVisibility
import com.alsavo.sharrow.utils.helper.ThemeHelper
import com.willy.ratingbar.ScaleRatingBar

import de.hdodenhof.circleimageview.CircleImageView

class TenderBidsAdapter(
    var onItemClickListener: OnItemClickListener<BidEntity>
) : BaseAdapter<BidEntity, TenderBidsAdapter.Holder>(onItemClickListener) {

    private var myBid: BidEntity?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.cv_tender_bids, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The holder is marked non-recyclable, so this row's views are not handed to another bid.
        holder.setIsRecyclable(false)
        val bid = list[position]
        val contractor = bid.contractorProfileEntity
        holder.tvTitle._setText(contractor?.fullName)
        holder.tvPrice._setPrice(bid.price)
        holder.clImages._setImages(holder.llImages, holder.tvNotDisplayed, bid.files)
        holder.tvComment._setTextOrGoneVisibility(bid.comment)

        // The lambda captures bid and position as they were at bind time; the next bind of this
        // holder replaces it.
        holder.clItem.setOnClickListener { onItemClickListener.onItemClick(bid, position) }

        // Rating and review count are set only when the bid has a contractor profile; otherwise
        // these views keep their inflated state.
        bid.contractorProfileEntity?.let {
            holder.srbFeedback._setFeedback(it, holder.tvReviewsCount)
        }

        holder.tvDistance._setDistance(bid.latLng)
        holder.tvAvailability._setDateAvailability(bid.endTime)

        // contractor?.picture may be null, and that null is passed straight to Glide's load.
        Glide.with(holder.itemView.context)
            .applyDefaultRequestOptions(ThemeHelper.glideDefaultRequestOptions)
            .load(contractor?.picture)
            .into(holder.civUser)

    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvPrice: TextView = view.findViewById(R.id.tvPrice)
        val tvLegalForm: TextView = view.findViewById(R.id.tvLegalForm)
        val tvDistance: TextView = view.findViewById(R.id.tvDistance)
        val tvReviewsCount: TextView = view.findViewById(R.id.tvReviewsCount)
        val tvComment: TextView = view.findViewById(R.id.tvComment)
        val clItem: ConstraintLayout = view.findViewById(R.id.clItem)
        val clImages: ConstraintLayout = view.findViewById(R.id.clImages)
        val llImages: LinearLayout = view.findViewById(R.id.llImages)
        val tvNotDisplayed: TextView = view.findViewById(R.id.tvNotDisplayed)
        val srbFeedback: ScaleRatingBar = view.findViewById(R.id.srbFeedback)
        val civUser: CircleImageView = view.findViewById(R.id.civUser)
        val tvAvailability: TextView = view.findViewById(R.id.tvDateAvailable)
    }

    /**
     * This only stores the reference and does not notify the adapter, so rows that are already
     * bound are not redrawn by this call.
     */
    fun setMyBid(bid:BidEntity?){
        myBid = bid
    }

    /**
     * Every bid whose id equals bidId is replaced by a copy with the new files, and the other bids
     * stay the same instances. For example, ids [3, 7] with bidId 7 give [bid3, bid7.copy(files)].
     * With no match the contents are unchanged, but the list is still replaced and every row
     * rebinds.
     */
    fun photoUpdates(bidId:Int, files:List<FileEntity>){
        list = ArrayList(list.map {
            if (it.id == bidId)
                return@map it.copy(files = files)
            return@map it
        })
        notifyDataSetChanged()
    }
}
