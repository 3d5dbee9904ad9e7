/*
 * Shows options in a RecyclerView and narrows them by a search text. The filter builds a new list
 * from the full items list and publishes it as filteredItems, which the item count, the view types
 * and binding all read; the adapter never modifies items itself. Each row checks its option's
 * optionId against the shared selectedItems list to show its checked state, and a tap forwards the
 * option to the listener. In ItemSelectionDialogFragment that listener edits the list and asks for
 * a redraw.
 */
package app.ui.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.ugi.R
import app.util.hide
import app.util.isNotBlank
import app.util.show
import java.util.Locale

class OptionItemAdapter(
    private var items: ArrayList<OptionBase>,
    private var selectedItems: ArrayList<OptionBase>,
    private var listener: OptionSelectListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Starts as the very same list as items, so the unfiltered view needs no copy.
     */
    var filteredItems: ArrayList<OptionBase> = items
    private val sectionViewType = 1

    override fun getFilter(): Filter {
        return filter
    }

    @JvmField val filter = object : Filter() {
        // performFiltering runs off the main thread, so it only reads items and builds a new list;
        // publishResults swaps that list in on the main thread.
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            // A query the isNotBlank helper rejects yields the full list. Otherwise matching is
            // case-insensitive in the default locale, on the title or, if present, the subtitle.
            // For example, query "ca" keeps the titles "Card" and "Local" and an item whose
            // subtitle is "Cash".
            val filterList = if (sequence?.toString().isNotBlank()) {
                val query = sequence.toString()
                val filtered = ArrayList<OptionBase>()
                for (item in items) {
                    if (item.title.lowercase(Locale.getDefault())
                            .contains(query.lowercase(Locale.getDefault())) ||
                        (item.subtitle != null && item.subtitle.lowercase(Locale.getDefault())
                            .contains(query.lowercase(Locale.getDefault())))
                    ) {
                        filtered.add(item)
                    }
                }
                filtered
            } else {
                items
            }
            val filterResults = FilterResults()
            filterResults.values = filterList
            return filterResults
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
            results?.let {
                // results.values is always the ArrayList built in performFiltering, which keeps
                // the unchecked cast valid.
                filteredItems = results.values as ArrayList<OptionBase>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount() = filteredItems.size

    override fun getItemViewType(position: Int): Int {
        val item = filteredItems[position]
        // A SimpleOption whose enabled flag is set is drawn as a section header of type 1. Every
        // other option, including a SimpleOption with enabled false, is a selectable row of type
        // 0.
        return if (item is SimpleOption && item.enabled) {
            sectionViewType
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == 0) {
            // Selection matches by optionId, so a row is checked when any selected entry has its
            // id, even if that entry is a different object.
            val selected = selectedItems.isNotEmpty() && selectedItems.any {
                it.optionId == filteredItems[position].optionId
            }
            val h = holder as OptionViewHolder
            val item = filteredItems[position]
            val listener = listener

            h.apply {
                itemView.background = lazyHelper.value as android.graphics.drawable.Drawable?
                itemView.isSelected = selected
                radioButton?.isChecked = itemView.isSelected
                titleView?.text = item.title
                option = listener

                if (item.subtitle.isNotBlank()) {
                    subtitleView?.text = item.subtitle
                    subtitleView?.show()
                } else {
                    subtitleView?.hide()
                }

                // The tap goes to the holder's stored listener. When that listener is
                // ItemSelectionDialogFragment, its redraw rebinds this row with the new checked
                // state.
                itemView.setOnClickListener {
                    option?.onOptionSelected(item)
                }
            }
        } else if (viewType == sectionViewType) {
            // Header rows only show the title and get no click handler.
            val section = holder as SectionViewHolder
            val item = filteredItems[position]
            section.titleView?.text = item.title
        }
    }


    /**
     * Any view type other than 0 and 1 falls back to the row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
                LayoutInflater.from(parent.context).inflate(R.layout.option_item_view, parent, false).run {
                OptionViewHolder(
                    this
                )
            }
        } else if (viewType == sectionViewType) {
            LayoutInflater.from(parent.context).inflate(R.layout.option_item_section_view, parent, false).run {
                SectionViewHolder(
                    this
                )
            }
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.option_item_view, parent, false).run {
                OptionViewHolder(
                    this
                )
            }
        }
    }

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView? = view.findViewById(R.id.tvOptionTitle)
    }
}
