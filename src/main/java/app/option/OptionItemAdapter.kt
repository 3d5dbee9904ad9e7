/*
 * Shows a searchable list of option rows and section headers in a RecyclerView, and marks the rows
 * that match a selection list it shares with its caller. The filter narrows items to those whose
 * title or description contains the search text, ignoring case, and stores them in filteredItems.
 * Every count, view-type and bind call reads filteredItems. The adapter does not own the
 * selection: selectedItems and the ItemSelectListener come from the caller. A row click only
 * forwards the item to that listener, which is expected to change selectedItems and refresh the
 * adapter.
 */
package app.option

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.options.SimpleOption
import app.util.CommonUtils
import app.util.SessionManager
import app.util.isNotBlank
import com.pelnelio.ugi.R
import imageloader.GlideImageLoader
import java.util.Locale

/**
 * items and selectedItems are held by reference, so in-place changes the caller makes to the
 * selection list show on the next bind.
 */
class OptionItemAdapter(
    private var context: Context?,
    private var items: ArrayList<OptionItem>,
    private var selectedItems: ArrayList<OptionItem>,
    private var shapeBuilder : ItemSelectListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Starts as the very same list object as items, so before any filtering the adapter shows the
     * full list without copying it.
     */
    private var filteredItems: ArrayList<OptionItem> = items

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches filteredItems and notifies the view.
     */
    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val searchText = constraint?.toString()
            // Both sides are lowercased with the default locale. For example, "Sav" matches a
            // title "Savings" or a description containing "saved".
            val resultList = if (searchText.isNotBlank()) {
                // Filter by title OR description
                val filteredList = items.filter {
                    item ->
                    item.title.lowercase(Locale.getDefault()) // Lowercase for case-insensitivity
                        .contains(searchText!!.lowercase(Locale.getDefault())) ||
                            item.description.lowercase(Locale.getDefault()) // Lowercase for case-insensitivity
                                .contains(searchText.lowercase(Locale.getDefault()))
                }
                ArrayList(filteredList) // Convert the filtered list to an ArrayList
            } else {
                // Blank text restores the original list object itself, not a copy.
                items // Return the original list if there is no search text
            }
            val results = FilterResults()
            results.values = resultList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            results?.let {
                // Replacing the list before notifying the whole data set makes positions line up
                // with the new list before any row rebinds.
                filteredItems = results.values as ArrayList<OptionItem>
                notifyDataSetChanged()
            }
        }
    }

    private val nonSectionViewType = 0
    private val sectionViewType = 1
    override fun getItemCount() = filteredItems.size

    /**
     * Only a SimpleOption with enabled true becomes a section header. A disabled SimpleOption and
     * every other item are drawn as a selectable option row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = filteredItems[position]
        return if (item is SimpleOption && item.enabled)
            sectionViewType
        else nonSectionViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            nonSectionViewType -> (holder as OptionViewHolder).let { optionHolder ->
                val item = filteredItems[position]
                // Selection is matched by id, so a row is marked when selectedItems holds an item
                // with the same id, even if it is a different object.
                val isSelected = selectedItems.firstOrNull { it.id == item.id }.run { this!=null }
                shapeBuilder.run {
                    with(optionHolder) {
                        itemView.background = selectedDrawable.value
                        itemView.isSelected = isSelected
                        itemView.id = item.id.toInt()
                        title?.text = item.title
                        // The holder's listener gets the adapter's ItemSelectListener, which may
                        // be null.
                        listener = this@run
                        // The key used both to build the icon URL and to load the image depends on
                        // whether the session is logged in.
                        val keyValue = if(SessionManager.isLoggedIn()) SessionManager.getEncryptionKey() else SessionManager.getPreLoginEncKey()
                        val uri = Uri.parse(CommonUtils.HELPER.buildImageUrl(item.imageUrl, "EV", keyValue))
                        GlideImageLoader.INSTANCE.loadUri(uri, keyValue, icon!!, -1, -1, null, null, 2)
                        // Tapping a row only reports the item. The row's selected look changes
                        // only after the listener updates selectedItems and refreshes the adapter.
                        itemView.setOnClickListener { this@run?.onItemSelected(item) }
                    }
                }
            }
            // Headers only show a title and get no click handler.
            sectionViewType -> (holder as SectionHolder).let { sectionHolder ->
                val item = filteredItems[position]
                sectionHolder.titleView?.text = item.title
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            nonSectionViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.option_item_ev_list_view, parent, false)
                OptionViewHolder(context, view)
            }
            sectionViewType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.option_item_section_view, parent, false)
                SectionHolder(view)
            }
            else -> {
                // Any unexpected view type falls back to the option row layout.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.option_item_ev_list_view, parent, false)
                OptionViewHolder(context, view)
            }
        }
    }

    class SectionHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView = itemView.findViewById<TextView>(R.id.tvOptionTitle)
    }
}
