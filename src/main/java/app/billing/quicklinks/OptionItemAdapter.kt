/*
 * Backs a RecyclerView list of selectable options that can be narrowed by a text query and may
 * include section header rows. The full list lives in items, while filteredItems is what every
 * adapter callback reads. The Filter replaces filteredItems and asks for a full rebind. Each row's
 * type is chosen from its item, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it, marking an option row checked when selectedItems contains that item.
 * Clicks on option rows are handed to SelectionClickListener together with the shared listener.
 */
package app.billing.quicklinks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.options.OptionBase
import app.ui.options.OptionSelectListener
import app.ui.options.SimpleOption
import app.util.hide
import app.util.isNotBlank
import app.util.show
import binding.OptionSectionBinding
import app.billing.quicklinks.OptionViewHolder
import app.billing.quicklinks.SelectionClickListener
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R
import java.util.Locale

class OptionItemAdapter(var items: ArrayList<OptionBase>,
                        private var selectedItems: ArrayList<OptionBase>,
                        private var listener: OptionSelectListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Starts as the same list object as items, so until a filter result is published, the count
     * and rows follow items directly.
     */
    private var filteredItems: ArrayList<OptionBase> = items
    private val filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults? {
            val query: String? = charSequence?.toString()
            // Matching is a case-insensitive substring test in the default locale, on the title or
            // on the subtitle when present. For example, the query "PAY" keeps an item titled
            // "Autopay". When isNotBlank rejects the query, the unfiltered items list itself is
            // returned rather than a copy.
            val resultItems = if (query.isNotBlank()) {
                val filteredList = ArrayList<OptionBase>()
                items.forEach { item ->
                    if (item.title.lowercase(Locale.getDefault())
                            .contains(query!!.lowercase(Locale.getDefault()))
                        || item.subtitle?.lowercase(Locale.getDefault())
                            ?.contains(query!!.lowercase(Locale.getDefault())) == true
                    ) {
                        filteredList.add(item)
                    }
                }
                filteredList
            } else {
                items
            }
            val filterResults = FilterResults()
            filterResults.values = resultItems
            return filterResults
        }

        // Android's Filter calls this on the main thread after performFiltering has run off it, so
        // swapping the list and notifying here keeps adapter reads on one thread. A null result
        // leaves the current list shown.
        override fun publishResults(charSequence: CharSequence?, results: FilterResults?) {
            if (results != null) {
                filteredItems = results.values as ArrayList<OptionBase>
                notifyDataSetChanged()
            }
        }
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    /**
     * A SimpleOption whose enabled flag is true is drawn as a section header. Every other item,
     * including a SimpleOption with enabled false, is drawn as an option row (type 0).
     */
    override fun getItemViewType(position: Int): Int {
        val item = filteredItems[position]
        return if (item is SimpleOption && item.enabled) {
            sectionViewType
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewtype = getItemViewType(position)
        if (viewtype == 0) {
            val viewHolder = holder as OptionViewHolder
            val item = filteredItems[position]
            val selected = selectedItems.contains(filteredItems[position])
            viewHolder.listener = listener
            val optionListener = listener
            val binding = viewHolder.binding
            // The selected state is set on every bind because holders are recycled, and the radio
            // button then mirrors the row's selected flag.
            viewHolder.itemView.isSelected = selected
            (binding.rbOption as AppCompatRadioButton).isChecked = viewHolder.itemView.isSelected
            binding.tvOptionTitle.text = item.title

            // The hide in the else branch is needed so a recycled row does not keep the subtitle
            // of the item it showed before.
            if (item.subtitle.isNotBlank()) {
                binding.tvSubtitle.text = item.subtitle
                binding.tvSubtitle.show()
            } else {
                binding.tvSubtitle.hide()
            }
            viewHolder.itemView.setOnClickListener(SelectionClickListener(viewHolder, binding, optionListener, item))
        } else if (viewtype == sectionViewType) {
            val sectionHolder = holder as SectionViewHolder
            val item = filteredItems[position]
            sectionHolder.binding.title.text = item.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.option_item_view, parent, false)
            return OptionViewHolder(v)
        } else if (viewType == sectionViewType) {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.option_item_section_view, parent, false)
            return SectionViewHolder(v)
        } else {
            // Any unknown view type falls back to a plain option row layout.
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.option_item_view, parent, false)
            return OptionViewHolder(v)
        }
    }


    // View type used for section header rows
    private val sectionViewType = 1
    /**
     * Builds the header binding by hand from the inflated view. The root must be a LinearLayout,
     * and a missing title view fails at creation with an exception naming the absent resource id.
     */
    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: OptionSectionBinding
        init {
            val layout = view as LinearLayout
            val titleView = view.findViewById<SCMTextView>(R.id.tvOptionTitle)
                    ?: throw NullPointerException(
                            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvOptionTitle))
                    )
            binding = OptionSectionBinding(layout, layout, titleView)
        }
    }
}
