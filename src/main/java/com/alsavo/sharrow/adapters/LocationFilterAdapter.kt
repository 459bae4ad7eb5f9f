/*
 * Lists saved location filters, each row showing a title, a radius slider, a remove icon and a
 * selected or unselected marker, with one footer row of add and save buttons after the last item.
 * Selection lives in two pieces of shared state: selectedLocationFilter holds the single current
 * id, and the selected set holds every chosen id. select() updates both according to the selection
 * strategy and the current location type, and every bind redraws the marker from them. Callers
 * read the result through getSelectedLocation and getSelected, and can seed or reset it with
 * setSelected and clearSelected.
 */
package com.alsavo.sharrow.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsavo.sharrow.R
import com.alsavo.sharrow.adapters.SelectionStrategy.NONE_OFFER
import com.alsavo.sharrow.adapters.SelectionStrategy.NONE_TENDER
import com.alsavo.sharrow.adapters.SelectionStrategy.OFFER
import com.alsavo.sharrow.adapters.SelectionStrategy.TENDER
import com.alsavo.sharrow.data.model.entity.LocationEntity.LocationType
import com.alsavo.sharrow.data.model.entity.LocationEntity.LocationType.CONTRACTOR
import com.alsavo.sharrow.data.model.entity.LocationEntity.LocationType.CUSTOMER
import com.alsavo.sharrow.data.model.entity.LocationFilterEntity
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/**
 * These are the row kinds returned by getItemViewType: one for a filter row and one for the single
 * trailing footer.
 */
private const val VIEW_TYPE_ITEM = 1
private const val VIEW_TYPE_ADD = 2

/**
 * Maps a stored distance to a slider step from 1 to 10. Only the nine exact values listed get
 * steps 1 to 9; anything else, such as 1000.0 or an in-between 250.0, lands on step 10.
 */
internal fun Double._toProgress() = when (this) {
    50.0 -> 1f
    100.0 -> 2f
    200.0 -> 3f
    300.0 -> 4f
    400.0 -> 5f
    500.0 -> 6f
    600.0 -> 7f
    700.0 -> 8f
    800.0 -> 9f
    else -> 10f
}

/**
 * The selected set is the same object that select, the remove handler and the getters all read and
 * change, so a set passed in by the caller reflects this adapter's selection. The default strategy
 * NONE_OFFER gives plain single selection.
 */
class LocationFilterAdapter(
    private val onLocationFilterClickListener: BaseAdapter.OnLocationFilterClickListener? = null,
    private val onLocationSaveClick: (Boolean) -> Unit,
    var selectedLocationFilter: Int?,
    var selectedLocationType: LocationType,
    private val selected: HashSet<Int> = HashSet(),
    private val selectionStrategy: SelectionStrategy = NONE_OFFER
) : BaseAdapter<LocationFilterEntity, RecyclerView.ViewHolder>() {

    // One extra row at the end for the add/save footer
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits at index list size. With 3 filters, positions 0 to 2 are items and 3 is
        // the add and save row; an empty list shows only the footer.
        return if (position == getList().size) VIEW_TYPE_ADD else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Any view type other than VIEW_TYPE_ITEM gets the footer layout.
        if (viewType == VIEW_TYPE_ITEM) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.cv_location_filter, parent, false)
            holder = FullHolder(itemView)

        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.cv_location_add, parent, false)
            holder = AddHolder(itemView)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FullHolder) {
            createFullView(holder, position)
        } else if (holder is AddHolder) {
            createAddView(holder)
        }
    }

    private fun createFullView(holder: FullHolder, position: Int) {
        val item = getList()[position]
        with(holder) {
            tvAddress.text = item.title
            // The slider is reset from the entity's distance on every bind, so a recycled row
            // never keeps the previous item's position.
            sbRadius.setProgress(item.distance._toProgress())
            itemView.setOnClickListener {
                select(item, position)
            }
            tvAddress.setOnClickListener {
                select(item, position)
            }

            ivRemove.setOnClickListener {
                // The id is dropped from both selection states before the item leaves the list, so
                // the getters stop returning it. The full refresh is needed because every later
                // row and the footer shift down by one.
                if (selectedLocationFilter == item.id) selectedLocationFilter = null
                selected.remove(item.id)
                removeItemAt(position)
                notifyDataSetChanged()
                onLocationFilterClickListener?.onLocationFilterItemRemoveClick(item, position)
            }
            sbRadius.setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams?) {

                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

                }

                // Only releasing the slider commits a change. The step is turned back into a
                // distance on the entity itself: step 3 gives 200.0, and step 10 or any step not
                // listed gives 1000.0. The listener is then told and the list redrawn.
                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                    if (seekBar != null) {
                        item.distance = when (seekBar.progress) {
                            1 -> 50.0
                            2 -> 100.0
                            3 -> 200.0
                            4 -> 300.0
                            5 -> 400.0
                            6 -> 500.0
                            7 -> 600.0
                            8 -> 700.0
                            9 -> 800.0
                            else -> 1000.0
                        }
                    }
                    onLocationFilterClickListener?.onLocationFilterItemClick(item, position)
                    notifyDataSetChanged()
                }

            })
            // A row is marked when it is the current filter or its id is in the set. In toggle
            // mode, ids can stay in the set while selectedLocationFilter is null or points at
            // another item.
            if ((selectedLocationFilter != null && selectedLocationFilter == item.id) || selected.contains(item.id)) {
                ivStatus.setImageResource(R.drawable.ic_iv_map_selected)
            } else {
                ivStatus.setImageResource(R.drawable.ic_iv_map_unselected)
            }
        }
    }

    /**
     * Under OFFER, a CONTRACTOR type replaces the selection with this item and a CUSTOMER type
     * toggles it. Under TENDER the two roles are swapped. NONE_TENDER and NONE_OFFER always
     * replace. Other combinations leave the state alone but still notify the listener and redraw.
     */
    private fun select(item: LocationFilterEntity, position: Int) {
        when (selectionStrategy) {
            OFFER -> {
                when (selectedLocationType) {
                    CONTRACTOR -> {
                        selected.clear()
                        selected.add(item.id)
                        selectedLocationFilter = item.id
                    }

                    CUSTOMER -> {
                        // Toggle: if the id was in the set, it is removed and the current filter
                        // is cleared; otherwise it is added and becomes current. Tapping id 7
                        // twice gives {7} with current 7, then {} with null.
                        selectedLocationFilter =
                            if (selected.remove(item.id)) null else item.id.also { selected.add(item.id) }
                    }

                    else -> {}
                }
            }

            TENDER -> {
                when (selectedLocationType) {
                    CUSTOMER -> {
                        selected.clear()
                        selected.add(item.id)
                        selectedLocationFilter = item.id
                    }

                    CONTRACTOR -> {
                        selectedLocationFilter =
                            if (selected.remove(item.id)) null else item.id.also { selected.add(item.id) }
                    }

                    else -> {}
                }
            }

            NONE_TENDER, NONE_OFFER -> {
                selected.clear()
                selected.add(item.id)
                selectedLocationFilter = item.id
            }
            else -> {}
        }
        // The listener runs after the state has changed, so it sees the new selection through the
        // getters.
        onLocationFilterClickListener?.onLocationFilterItemClick(item, position)
        notifyDataSetChanged()
    }

    private fun createAddView(holder: AddHolder) {
        holder.apply {
            btnAdd.setOnClickListener {
                // The add button passes the current selectedLocationType to the listener; the save
                // button always invokes the callback with true.
                onLocationFilterClickListener?.onLocationFilterItemAddClick(selectedLocationType)
            }
            btnSave.setOnClickListener {
                onLocationSaveClick.invoke(true)
            }
        }
    }

    inner class FullHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvAddress = view.findViewById<TextView>(R.id.etAddress)
        val ivStatus = view.findViewById<ImageView>(R.id.ivStatus)
        val ivRemove = view.findViewById<ImageView>(R.id.ivRemove)
        val sbRadius = view.findViewById<IndicatorSeekBar>(R.id.sbRadius)
    }

    inner class AddHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btnAdd = view.findViewById<Button>(R.id.btnAdd)
        val btnSave = view.findViewById<Button>(R.id.btnSave1)
    }

    /**
     * Returns null when no current filter is set or when no remaining item has that id.
     */
    fun getSelectedLocation(): LocationFilterEntity? {
        if (selectedLocationFilter == null) {
            return null
        }
        return getItems().find {
            it.id == selectedLocationFilter
        }
    }

    /**
     * Builds a fresh list of the items whose ids are in the set, in list order. Changing the
     * returned list does not change the selection.
     */
    fun getSelected(): ArrayList<LocationFilterEntity> {
        val list = arrayListOf<LocationFilterEntity>()
        if (selected.isEmpty()) {
            return list
        } else {
            getItems()
                .filter { selected.contains(it.id) }
                .let { list.addAll(it) }
        }
        return list
    }

    /**
     * Resets both selection states without redrawing the rows, so markers update only on the next
     * bind.
     */
    fun clearSelected() {
        getSelected().clear()
        selected.clear()
        selectedLocationFilter = null
    }

    /**
     * Adds the id to the set without removing earlier ones and makes it current. A null argument
     * changes nothing, and no redraw is triggered.
     */
    fun setSelected(selectedLocationFilter: Int?) {
        selectedLocationFilter?.let {
            this.selectedLocationFilter = it
            selected.add(it)
        }
    }
}
