/*
 * Extension properties that give any Activity typed access to views of the create-bid layout; each
 * read calls findViewById again, so nothing is cached between reads.
 */
package kotlinx.android.synthetic.main.activity_create_bid

import android.app.Activity
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.alsavo.sharrow.R

// Generated view accessors for the layout activity_create_bid, one per view id.

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)

/**
 * CreateBidActivityTest clicks this view to open the date picker and reads the chosen date back
 * from it.
 */
val Activity.tieDate: TextView
    get() = findViewById<TextView>(R.id.tieDate)

/**
 * The test sets a date here with updateDate and then expects that date in tieDate.
 */
val Activity.bid_calendar: DatePicker
    get() = findViewById<DatePicker>(R.id.bid_calendar)

val Activity.tietBid: EditText
    get() = findViewById<EditText>(R.id.tietBid)

val Activity.tvCommentLabel: TextView
    get() = findViewById<TextView>(R.id.tvCommentLabel)

val Activity.tietComment: EditText
    get() = findViewById<EditText>(R.id.tietComment)

/**
 * Photo previews; the last row is the tile the test clicks to pick an image.
 */
val Activity.rvImages: RecyclerView
    get() = findViewById<RecyclerView>(R.id.rvImages)

val Activity.btnSave: Button
    get() = findViewById<Button>(R.id.btnSave)
