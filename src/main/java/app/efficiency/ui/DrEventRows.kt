/*
 * Builds demand-response event rows in code and provides two adapter delegates for them: one for
 * past events, and one for upcoming or active events with an opt-in switch. Both delegates use
 * eventRow for the three-line layout and bindEvent to fill it; the active row adds a Switch as a
 * fourth child. Each delegate claims a position by the row wrapper type it finds there.
 */
package app.efficiency.ui

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.DrEvent
import app.data.DrEventTab
import app.ui.delegate.AdapterDelegate
import app.ui.delegate.DelegateViewHolder
import app.ui.delegate.ListItem

/**
 * The demand-response event rows of DrEventListFragment (their layouts are not in the
 * sources, so each row is built in code): program name, date range and duration, then either the
 * event's savings (a past event, clicking opens the detail) or its opt status (upcoming/active).
 */
private fun eventRow(activity: Activity): LinearLayout = LinearLayout(activity).apply {
    orientation = LinearLayout.VERTICAL
    // Padding is 16dp converted to pixels. For example, at a density of 2.0 that is 32 px on each
    // side and 16 px at top and bottom.
    val pad = (16 * activity.resources.displayMetrics.density).toInt()
    setPadding(pad, pad / 2, pad, pad / 2)
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // bindEvent finds the three TextViews by index: 0 is the program name, 1 the dates and
    // duration, and 2 the last line.
    repeat(3) { addView(TextView(activity)) }
}

/**
 * last fills the third line, and each delegate chooses it: savings or opt status for past events,
 * the countdown for active ones.
 */
private fun bindEvent(row: LinearLayout, event: DrEvent, last: String) {
    (row.getChildAt(0) as TextView).text = event.programName
    (row.getChildAt(1) as TextView).text = "${event.eventDate} - ${event.endDate}  ${event.duration}"
    (row.getChildAt(2) as TextView).text = last
}

class PastEventItem(private val listener: ItemClickListener, private val activity: Activity) :
    AdapterDelegate<MutableList<ListItem>>() {
    interface ItemClickListener {
        fun onItemClick(item: DrEvent)
    }

    /**
     * Row only serves as a namespace; PastEventRow wraps the event so isForViewType can recognise
     * it by type.
     */
    class Row {
        class PastEventRow(@JvmField val event: DrEvent) : ListItem
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder = DelegateViewHolder(eventRow(activity))

    override fun isForViewType(items: MutableList<ListItem>, position: Int): Boolean = items[position] is Row.PastEventRow

    override fun bindViewHolder(data: MutableList<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val event = (data[position] as Row.PastEventRow).event
        val saving = event.eventSaving
        // With no eventSaving the row shows the opt status. Otherwise it shows units, amount and
        // incentive separated by two spaces.
        bindEvent(holder.itemView as LinearLayout, event,
            if (saving == null) event.optStatus else "${saving.savedUnits}  ${saving.savedAmount}  ${saving.incentiveEarned}")
        // The click passes back the bound DrEvent itself.
        holder.itemView.setOnClickListener { listener.onItemClick(event) }
    }
}

class ActiveEventItem(private val listener: ActionListener, private val activity: Activity) :
    AdapterDelegate<MutableList<ListItem>>() {
    interface ActionListener {
        fun onRefresh()
        fun onSelect(checkedValue: String, event: DrEvent)
    }

    class Row {
        class ActiveEventRow(@JvmField val event: DrEvent, @JvmField val tab: DrEventTab) : ListItem
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder =
        DelegateViewHolder(eventRow(activity).apply { addView(Switch(activity)) })

    override fun isForViewType(items: MutableList<ListItem>, position: Int): Boolean = items[position] is Row.ActiveEventRow

    override fun bindViewHolder(data: MutableList<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val row = data[position] as Row.ActiveEventRow
        val event = row.event
        val view = holder.itemView as LinearLayout
        bindEvent(view, event, event.countDown)
        val optIn = view.getChildAt(3) as Switch
        // The old listener is cleared before isChecked is set. Otherwise a recycled view's
        // previous listener would fire onSelect for a change made by the code.
        optIn.setOnCheckedChangeListener(null)
        optIn.text = event.optStatus
        // The switch is checked only for a case-insensitive match of "Opt In"; any other status,
        // including empty, shows unchecked.
        optIn.isChecked = event.optStatus.equals("Opt In", ignoreCase = true)
        // Only an upcoming event can still be opted in or out; the request goes out at once.
        optIn.isEnabled = row.tab == DrEventTab.UPCOMING
        // A checked switch sends "1" and an unchecked one sends "0", together with the bound
        // event.
        optIn.setOnCheckedChangeListener { _, checked -> listener.onSelect(if (checked) "1" else "0", event) }
    }
}
