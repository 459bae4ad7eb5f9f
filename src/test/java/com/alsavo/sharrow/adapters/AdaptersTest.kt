/*
 * Robolectric tests for three list adapters. Each adapter is attached to a RecyclerView with a
 * fixed 1080x1920 size, filled through setItems and laid out, and its rows are read back by
 * adapter position. Clicks go to a shared listener that appends lines such as "click <item>@1" to
 * clicks, so the tests compare exact call sequences. The default time zone is set to UTC around
 * each test, which fixes the formatted dates.
 */
package com.alsavo.sharrow.adapters

import android.view.View
import android.view.View.MeasureSpec.*
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsavo.sharrow.R
import com.alsavo.sharrow.data.model.entity.*
import com.alsavo.sharrow.view.contractor.profile.ReviewsAdapter
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val clicks = mutableListOf<String>()
    /**
     * Saved when the test object is built, so restore() can put back the zone that utc() replaced.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun restore() = TimeZone.setDefault(zone)

    /**
     * Generic listener that records each call as text, using the item's toString and the position
     * it was reported with.
     */
    private fun <T> listener() = object : BaseAdapter.OnItemClickListener<T> {
        override fun onItemClick(item: T, position: Int) { clicks += "click $item@$position" }
        override fun onItemPhotoClick(item: T, position: Int) { clicks += "photo $item@$position" }
    }

    /**
     * The first lay() runs with an empty adapter; only the second, after setItems, creates and
     * binds the rows.
     */
    private fun <T> show(adapter: BaseAdapter<T, *>, items: List<T>) = RecyclerView(app).apply {
        layoutManager = LinearLayoutManager(app)
        this.adapter = adapter
        lay()
        adapter.setItems(items) // rows come only through the update
        lay()
    }

    private fun RecyclerView.lay() {
        // Exact measure specs give the RecyclerView a real size, so LinearLayoutManager creates
        // holders for the visible rows.
        measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Throws if no holder is laid out at that position, for example when the row is off-screen or
     * not yet bound.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun tendersRowsShowTenderAndReportClicks() {
        // Lowest bid of 1250f; the row must show it with two decimals inside the price_field
        // string.
        val lowest = BidEntity(9, 1, 7, "Bid", address = "", price = 1250f, status = "new",
            updatedAt = 0, createdAt = 0, contractorProfileEntity = null, endTime = 0)
        // Time 1_900_000_000 in seconds is 17 Mar 2030 17:46 in UTC, the text the row must show.
        val priced = TenderEntity(1, 3, "Paint walls", 1_900_000_000, 4, lowestPriceEntity = lowest)
        val unpriced = TenderEntity(2, 5, "Fix roof", 1_700_000_000)
        // The lambda turns a category id into an entity, so the priced tender's category 3 shows
        // as "Category 3".
        val adapter = TendersAdapter(listener()) { CategoryEntity(it, "Category $it") }
        val rv = show(adapter, listOf(priced, unpriced))

        val row = rv.row(0)
        assertEquals("Paint walls", row.text(R.id.tvTitle))
        // The 4 passed to the priced tender appears here as plain text.
        assertEquals("4", row.text(R.id.tvWaitingBidsCount))
        assertEquals(app.getString(R.string.price_field, "1250.00"), row.text(R.id.tvPrice))
        assertEquals("17 Mar 2030 17:46", row.text(R.id.tvDate))
        assertEquals("Category 3", row.text(R.id.tvCategory))
        // no bids: no price and no price icon
        assertEquals("", rv.row(1).text(R.id.tvPrice))
        assertEquals(View.GONE, rv.row(1).findViewById<View>(R.id.ivIconPrice).visibility)

        // Clicking the second row must report the unpriced tender at position 1 and nothing else.
        rv.row(1).performClick()
        assertEquals(listOf("click $unpriced@1"), clicks)
        // the same tender with a changed field is rebound
        adapter.setItems(listOf(priced.copy(title = "Paint doors"), unpriced))
        // Layout applies the pending adapter update before the first row is read again.
        rv.lay()
        assertEquals("Paint doors", rv.row(0).text(R.id.tvTitle))
    }

    @Test
    fun reviewsRowShowsDateCommentAndRatings() {
        // ReviewsAdapter takes no listener; the three numbers after each id are checked below as
        // the three star ratings in order.
        val rv = show(ReviewsAdapter(), listOf(
            ReviewEntity(1, 4, 5, 3, "Neat work", 1_700_000_000),
            ReviewEntity(2, 2, 3, 1, "", 0)))

        val row = rv.row(0)
        // 1_700_000_000 seconds is 14 Nov 2023 in UTC; the review date shows day, short month and
        // year, with no time.
        assertEquals("14 Nov 2023", row.text(R.id.tvCreatedAt))
        assertEquals("Neat work", row.text(R.id.tvComment))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tvComment).visibility)
        val ratings = listOf(R.id.srbQualityOfWork, R.id.srbCourtesy, R.id.srbPunctuality)
        assertEquals(listOf(4f, 5f, 3f), ratings.map { row.findViewById<RatingBar>(it).rating })
        // An empty comment hides the comment view instead of showing blank text.
        assertEquals(View.GONE, rv.row(1).findViewById<View>(R.id.tvComment).visibility)
    }

    @Test
    fun imageRowsComeThroughSetItemsAndReportPhotoClicks() {
        // Image rows have no extra tile: two file names give exactly two children.
        val rv = show(ImageAdapter(listener()), listOf("a.jpg", "b.jpg"))

        assertEquals(2, rv.childCount)
        // The photo view inside the row, not the row itself, triggers onItemPhotoClick with the
        // row's position.
        rv.row(1).findViewById<View>(R.id.rivPhoto).performClick()
        assertEquals(listOf("photo b.jpg@1"), clicks)
    }
}
