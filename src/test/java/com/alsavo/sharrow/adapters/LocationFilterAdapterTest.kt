/*
 * Robolectric tests for LocationFilterAdapter. Each test builds the adapter with three filters
 * (ids 1 to 3), a selection strategy and a location type, then drives it with real clicks and
 * touches and lays out again after each one. The tests check that row 3 is a footer with add and
 * save buttons, that taps select one row or toggle several depending on strategy and type, that
 * removing a row clears only its own selection, and that the radius seek bar's eleven steps map
 * onto a fixed distance table. Callbacks are recorded as text in calls, so their order matters.
 */
package com.alsavo.sharrow.adapters

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec.*
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsavo.sharrow.R
import com.alsavo.sharrow.adapters.SelectionStrategy.*
import com.alsavo.sharrow.data.model.entity.LocationEntity.LocationType
import com.alsavo.sharrow.data.model.entity.LocationEntity.LocationType.*
import com.alsavo.sharrow.data.model.entity.LocationFilterEntity
import com.warkiz.widget.IndicatorSeekBar
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationFilterAdapterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val calls = mutableListOf<String>()
    /**
     * Records each callback as text: item clicks and removals with filter id and position, and add
     * with the location type.
     */
    private val listener = object : BaseAdapter.OnLocationFilterClickListener {
        override fun onLocationFilterItemClick(item: LocationFilterEntity, position: Int) {
            calls += "click ${item.id}@$position"
        }
        override fun onLocationFilterItemRemoveClick(item: LocationFilterEntity, position: Int) {
            calls += "remove ${item.id}@$position"
        }
        override fun onLocationFilterItemAddClick(locationType: LocationType) { calls += "add $locationType" }
    }
    private lateinit var rv: RecyclerView

    private fun show(strategy: SelectionStrategy, type: LocationType) =
        LocationFilterAdapter(listener, { calls += "save $it" }, null, type, HashSet(), strategy).also {
            rv = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); adapter = it }
            layout()
            // Three filters with ids 1..3, all at latitude 50.0 and longitude 30.0; filter ids
            // equal position + 1.
            it.setItems((1..3).map { id -> LocationFilterEntity(id, "Place $id", "", 50.0, 30.0) })
            layout()
        }

    private fun layout() {
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY))
        rv.layout(0, 0, 1080, 1920)
    }

    private fun row(position: Int) = rv.findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * Clicks the child with the given id, or the row itself when none matches, then lays out so
     * that any rebind is visible before the next assertion.
     */
    private fun tap(position: Int, id: Int = View.NO_ID) {
        (row(position).findViewById(id) ?: row(position)).performClick() // NO_ID: the row itself
        layout()
    }

    /**
     * The resource id the status icon's drawable was created from, which tells the selected and
     * unselected icons apart.
     */
    private fun icon(position: Int) =
        shadowOf(row(position).findViewById<ImageView>(R.id.ivStatus).drawable).createdFromResId

    @Test
    fun rowsPerFilterAndFooterReachCallbacks() {
        show(NONE_OFFER, CONTRACTOR)

        // Three filter rows plus one footer row at position 3.
        assertEquals(4, rv.childCount)
        assertEquals("Place 2", row(1).findViewById<TextView>(R.id.etAddress).text.toString())
        tap(3, R.id.btnAdd)
        tap(3, R.id.btnSave1)
        // The footer's add reports the adapter's location type, and its save passes true.
        assertEquals(listOf("add CONTRACTOR", "save true"), calls)
    }

    @Test
    fun tapsSelectPerStrategyAndLocationType() {
        // Single selection: each tap replaces the selection, and tapping the selected row again
        // keeps it.
        val one = listOf(setOf(1), setOf(2), setOf(2))
        // Toggling: the second tap on row 1 removes id 2 again, leaving {1}.
        val toggle = listOf(setOf(1), setOf(1, 2), setOf(1))
        // Of these six pairs, only OFFER with CUSTOMER and TENDER with CONTRACTOR toggle; the
        // other four select a single row.
        for ((case, expected) in listOf(
            (NONE_OFFER to CUSTOMER) to one, (NONE_TENDER to CONTRACTOR) to one,
            (OFFER to CONTRACTOR) to one, (OFFER to CUSTOMER) to toggle,
            (TENDER to CUSTOMER) to one, (TENDER to CONTRACTOR) to toggle
        )) {
            val adapter = show(case.first, case.second)
            // Taps rows 0, 1, 1 in turn; after each tap both the selected ids and every row's icon
            // are checked.
            listOf(0, 1, 1).forEachIndexed { i, position ->
                tap(position)
                val ids = expected[i]
                assertEquals("$case tap $i", ids, adapter.getSelected().map { it.id }.toSet())
                for (p in 0..2) assertEquals("$case tap $i row $p",
                    if (p + 1 in ids) R.drawable.ic_iv_map_selected else R.drawable.ic_iv_map_unselected, icon(p))
            }
            // getSelectedLocation returns the single pick (id 2) in single mode and null when
            // toggling, even though id 1 is still selected.
            assertEquals(if (expected === one) 2 else null, adapter.getSelectedLocation()?.id)
        }
        // calls builds up across all cases; the last tap of the last case was row 1, which holds
        // id 2.
        assertEquals("click 2@1", calls.last())
    }

    @Test
    fun removingRowDropsOnlyItFromSelectionAndRebindsPositions() {
        val adapter = show(NONE_OFFER, CUSTOMER)
        // Selects id 2, then removes that same row.
        tap(1)
        tap(1, R.id.ivRemove)

        // Id 2 is gone from the items, so id 3 moves up to position 1.
        assertEquals(listOf(1, 3), adapter.getItems().map { it.id })
        assertEquals(3, rv.childCount)
        // The removed row was the selected one, so nothing stays selected.
        assertTrue(adapter.getSelected().isEmpty())
        assertNull(adapter.getSelectedLocation())
        // Selects id 3 at its new position 1.
        tap(1)
        tap(0, R.id.ivRemove) // another row: the selection stays
        assertEquals(3, adapter.getSelectedLocation()?.id)
        // Callbacks carry the position at the time of the tap, so id 3 is clicked at 1 and the
        // removal of id 1 reports position 0.
        assertEquals(listOf("click 2@1", "remove 2@1", "click 3@1", "remove 1@0"), calls)
    }

    @Test
    fun radiusStepSetsDistanceFromTable() {
        val adapter = show(NONE_OFFER, CUSTOMER)
        // Expected distance for seek steps 0..10: step 0 gives 1000 as step 10 does, steps 1 and 2
        // give 50 and 100, and steps 3 to 9 give 200 to 800 in hundreds.
        val table = listOf(1000.0, 50.0, 100.0, 200.0, 300.0, 400.0, 500.0, 600.0, 700.0, 800.0, 1000.0)
        for (step in 0..10) {
            val bar = row(0).findViewById<IndicatorSeekBar>(R.id.sbRadius)
            // Horizontal position of the step's tick, measured from the left padding across the
            // track width; step 5 falls at the middle of the track.
            val x = bar.paddingLeft + step * (bar.width - bar.paddingLeft - bar.paddingRight) / 10f
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                // A down and an up at the same point make a tap that moves the bar to that step.
                bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, bar.height / 2f, 0))
            layout()
            // The new radius is written back into the first item's distance.
            assertEquals("step $step", table[step], adapter.getItems()[0].distance, 0.0)
            // the rebound row shows it again (_toProgress)
            assertEquals("step $step", if (step == 0) 10 else step,
                row(0).findViewById<IndicatorSeekBar>(R.id.sbRadius).progress)
        }
        // Moving the radius reports an item click for the filter in row 0.
        assertEquals("click 1@0", calls.last())
    }
}
