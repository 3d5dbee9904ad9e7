/*
 * Supplies the rows of the option list to a RecyclerView. Enabled SimpleOption entries become
 * section headers, and every other entry becomes a checkable row whose check state comes from the
 * shared selectedItems list. Rows are read from filteredItems, which starts as the same list as
 * items and is replaced by the Filter's results; a blank query restores items itself. Selection is
 * matched by optionId, and the listener is handed to each OptionViewHolder.
 */
package app.chooser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ui.options.OptionBase
import app.ui.options.OptionSelectListener
import app.ui.options.SimpleOption
import app.util.isNotBlank
import com.pelnelio.ugi.R
import java.util.Locale

class OptionItemAdapter(
    private val context: Context?,
    private val items: ArrayList<OptionBase>,
    private val selectedItems: ArrayList<OptionBase>,
    private val listener: OptionSelectListener?
) : RecyclerView.Adapter<ViewHolder>(), Filterable {

    /**
     * View type for section headers; option rows use 0.
     */
    private val sectionViewType = 1
    private var filteredItems: ArrayList<OptionBase> = ArrayList()

    init {
        // Aliases items rather than copying it, so the unfiltered adapter shows the caller's list
        // directly.
        filteredItems = items
    }

    // Created once and handed out by getFilter()
    @JvmField val itemFilter: Filter = object : Filter() {

        // Runs on a worker thread; filteredItems is assigned only in publishResults,
        // so the count changes together with the UI notification. A row matches when its title or
        // non-null subtitle contains the query, ignoring case under the default locale.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            var filterList: ArrayList<OptionBase>
            val query = constraint?.toString()
            if (query.isNotBlank()) {
                filterList = ArrayList()
                var addFlag:Boolean
                // Example: the query "ab" keeps an option titled "Cab" or one whose subtitle is
                // "ABC".
                for (i in items.indices) {
                    addFlag=false
                    if (items[i].title.lowercase(Locale.getDefault())
                            .contains(query!!.lowercase(Locale.getDefault()))) {
                        addFlag=true
                    } else if (items[i].subtitle != null && items[i].subtitle!!.lowercase(Locale.getDefault()).contains(query!!.lowercase(Locale.getDefault()))) {
                        addFlag=true
                    }

                    if(addFlag){
                        filterList.add(items[i])
                    }

                }
            } else
                filterList = items

            val filterResults = FilterResults()
            filterResults.values = filterList
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
            // Null results leave the current rows unchanged.
            if (filterResults != null) {
                @Suppress("UNCHECKED_CAST")
                filteredItems = filterResults.values as ArrayList<OptionBase>
                notifyDataSetChanged()
            }
        }
    }

    override fun getFilter(): Filter {
        return itemFilter
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    // Enabled SimpleOption entries are shown as section headers
    override fun getItemViewType(position: Int): Int {
        // Example: an enabled SimpleOption gives 1 and is drawn as a header; a disabled
        // SimpleOption or any other option gives 0.
        return if (filteredItems[position] is SimpleOption && (filteredItems[position] as SimpleOption).enabled) sectionViewType
        else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        val viewType = getItemViewType(pos)
        if (viewType == 0) {
            val vh = holder as OptionViewHolder
            val item = filteredItems[vh.adapterPosition]
            // Matching is by optionId, so a different object with the same id still shows as
            // checked.
            val selected= (selectedItems.find { it.optionId==filteredItems[vh.adapterPosition].optionId}!=null)
            vh.setOption(item, listener, selected)

        } else if (viewType == sectionViewType) {
            val vh = holder as SectionViewHolder
            val item = filteredItems[pos]
            // Headers show only the title and get no listener.
            vh.titleView?.text = item.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == 0) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.option_item_check_view, parent, false)
            OptionViewHolder(context, v)
        } else if (viewType == sectionViewType) {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.option_item_section_view, parent, false)
            SectionViewHolder(v)
        } else {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.option_item_check_view, parent, false)
            OptionViewHolder(context, v)
        }
    }

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null if the inflated layout has no view with this id; onBindViewHolder then skips
         * setting the text.
         */
        val titleView: TextView? = view.findViewById(R.id.tvOptionTitle)
    }
}
