/*
 * Shows a list of reviews, one card per review, each with its creation date, its comment and three
 * star ratings for quality of work, courtesy and punctuality. The rows come from the list kept in
 * BaseAdapter: onCreateViewHolder inflates a card, Holder finds its views once, and
 * onBindViewHolder fills them from the review at that position.
 */
package com.alsavo.sharrow.view.contractor.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alsavo.sharrow.R
import com.alsavo.sharrow.adapters.BaseAdapter
import com.alsavo.sharrow.data.model.entity.ReviewEntity
import com.alsavo.sharrow.utils.helper._setTextOrGoneVisibility
import com.alsavo.sharrow.utils.helper._toDateString
import com.willy.ratingbar.ScaleRatingBar

class ReviewsAdapter : BaseAdapter<ReviewEntity, ReviewsAdapter.Holder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // The card is inflated with attachToRoot false because RecyclerView adds the row to its
        // parent itself; attaching it here as well would make it fail.
        val view = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater).inflate(
                R.layout.cv_review,
                parent,
                false)
        return Holder(view)
    }

    /**
     * The three ratings are turned into Float because setRating takes a float.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val rev = list[position]
        holder.tvCreatedAt.text = _toDateString(rev.created_at)
        holder.tvComment._setTextOrGoneVisibility(rev.comment)
        holder.srbQualityOfWork.setRating(rev.qualityOfWork.toFloat())
        holder.srbCourtesy.setRating(rev.courtesy.toFloat())
        holder.srbPunctuality.setRating(rev.punctuality.toFloat())
        // Makes the whole row the click target through BaseAdapter, passing along the review and
        // its position.
        setClickListener(holder.itemView, rev, position, holder.itemView)
    }

    /**
     * Holds the looked-up child views so that each bind writes to them without searching the
     * layout again.
     */
    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCreatedAt: TextView = view.findViewById(R.id.tvCreatedAt)
        val tvComment: TextView = view.findViewById(R.id.tvComment)
        val srbQualityOfWork: ScaleRatingBar = view.findViewById(R.id.srbQualityOfWork)
        val srbCourtesy: ScaleRatingBar = view.findViewById(R.id.srbCourtesy)
        val srbPunctuality: ScaleRatingBar = view.findViewById(R.id.srbPunctuality)
    }
}
