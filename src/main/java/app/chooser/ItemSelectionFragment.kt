/*
 * Shows a full-screen dialog where the user picks one or several options from a list passed in
 * through its arguments, with an optional search box above the list. onViewCreated reads the
 * arguments, sets up the toolbar, search view and buttons, then builds an OptionItemAdapter over
 * the same optionItems and selectedItems lists, so the adapter sees every in-place change. Taps
 * come back through onOptionSelected, which edits selectedItems, updates the done button and
 * refreshes the list. Done and the back icon close the dialog, while Clear empties the selection.
 */
package app.chooser

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decor.SpacingDecoration
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import app.util.SessionManager
import toolbar.LazyFactory
import app.ui.options.BackListener
import app.ui.options.OptionBase
import app.ui.options.OptionSelectListener
import app.ui.options.OptionsLoadListener
import app.util.hide
import app.util.isNotBlank
import app.util.show
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R

class ItemSelectionFragment(sessionManager: SessionManager? = null) : BaseDialogFragment(),
    OptionSelectListener {

    /**
     * Full option list from the arguments; the select-all logic treats index 0 as the select-all
     * entry and compares the selection size against this list's size.
     */
    private var optionItems: ArrayList<OptionBase> = arrayListOf()
    /**
     * Shared by reference with itemAdapter, so after the adapter is built it must be changed in
     * place; assigning a new list would leave the adapter reading the old one.
     */
    @JvmField var selectedItems: ArrayList<OptionBase> = arrayListOf()
    private var pageTitle: String = ""
    private var buttonTitle: String = ""
    /**
     * onViewCreated overwrites this default with the argument value, which is false when the key
     * is absent.
     */
    @JvmField var multiChoice: Boolean = true
    private var enableSearch: Boolean = false
    private var searchHint: String = ""

    /**
     * Assigned at the end of onViewCreated; onOptionSelected and the Clear button use it, so they
     * must not run before then.
     */
    lateinit var itemAdapter: OptionItemAdapter
    var listener: OptionSelectListener? = null
    var selectionHandler: OptionsLoadListener? = null
    @JvmField var optionHandler: BackListener? = null
    private var recyclerView: RecyclerView? = null
    private var searchView: androidx.appcompat.widget.SearchView? = null

    // An option id of "0" stands for the select-all entry
    override fun onOptionSelected(item: OptionBase) {
        if (selectedItems.contains(item)) {
            // In single-choice mode, tapping an already selected item leaves it selected.
            if (multiChoice) {
                if (item.optionId == "0")
                    selectedItems.clear()
                else {
                    // Once every option is selected, deselecting any one also drops the first
                    // option. For example, with four options all selected, tapping the third: size
                    // 4 equals 4, so the first and the third are removed and two remain.
                    if (selectedItems.size == optionItems.size)
                        selectedItems.remove(optionItems[0])
                    selectedItems.remove(item)
                }
            }
        } else {
            // Select-all adds every option, the select-all entry included, so the selection size
            // then equals optionItems.size.
            if (item.optionId == "0") {
                selectedItems.clear()
                selectedItems.addAll(optionItems)
            } else {
                // Single choice replaces the previous pick instead of adding to it.
                if (!multiChoice) selectedItems.clear()
                selectedItems.add(item)
            }
        }
        updateDoneButton()
        itemAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_footprint_item_selection_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A new key listener is installed on each resume, built with this fragment and 0.
        dialog?.setOnKeyListener(DismissKeyListener(this, 0))
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen each time the fragment starts.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Created with the fragment but attached to the search view only when search is enabled.
     */
    val searchQueryListener = SearchQueryListener(this)

    // Buttons of fragment_footprint_item_selection_filter, looked up by id (were synthetic view properties).
    private val btnDone: Button get() = requireView().findViewById(R.id.btnDone)
    /**
     * Each access looks the view up again; requireView throws if called while the fragment has no
     * view.
     */
    private val btnClear: Button get() = requireView().findViewById(R.id.btnClear)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys missing from the arguments fall back to an empty string, false, or an empty list.
        arguments?.let { bundle ->
            pageTitle = bundle.getString("extra_page_title", "")
            buttonTitle = bundle.getString("extra_button_title", "")
            searchHint = bundle.getString("extra_search_hint", "")
            val style = bundle.getInt("extra_nav_button_style")
            multiChoice = bundle.getBoolean("extra_is_multi_choice", false)
            enableSearch = bundle.getBoolean("extra_enable_search", false)
            optionItems = bundle.getParcelableArrayList("extra_option_items") ?: arrayListOf()
            selectedItems = bundle.getParcelableArrayList("extra_selected_items") ?: arrayListOf()
        }

        val toolbarConfig = ToolbarConfig().apply {
            setLeftIcon(
                GlobalAccess.getAppContext().getString(R.string.scm_arrow_left),
                { dismiss() },
                1,
                GlobalAccess.getAppContext().resources.getString(R.string.go_back)
            )
            setCenterText(pageTitle)
            setToolbarAccessibilityText(pageTitle)
        }
        // The fragment's context must be an Activity, or this cast fails.
        LazyFactory.setupToolbar(context as Activity, toolbarConfig, view)

        if (buttonTitle.isNotEmpty()) {
            btnDone?.let { it.text = buttonTitle }
        }
        recyclerView = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)
        if (enableSearch) {
            searchView?.show()
            if (searchHint.isNotBlank())
                searchView?.queryHint = searchHint

            searchView?.setOnQueryTextListener(searchQueryListener)
        } else
            searchView?.hide()
        // The done button starts disabled unless the arguments carried a non-empty selection.
        updateDoneButton()
        view.findViewById<Button>(R.id.btnDone)?.setOnClickListener {
            dismiss()
        }

        btnClear?.setOnClickListener {
            // Cleared in place so the adapter, which holds the same list, shows every row
            // unchecked after the refresh.
            selectedItems.clear()

            updateDoneButton()
            itemAdapter.notifyDataSetChanged()

        }

        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        itemAdapter =
            OptionItemAdapter(
                requireContext(),
                optionItems,
                selectedItems,
                this
            )
        // The dimension is in pixels, truncated to a whole number.
        val margin = GlobalAccess.getAppContext().resources.getDimension(R.dimen.margin_16dp).toInt()
        recyclerView?.addItemDecoration(SpacingDecoration(margin))
        recyclerView?.adapter = itemAdapter
    }

    private fun updateDoneButton() {
        // Done is enabled only while at least one option is selected.
        btnDone.isEnabled = selectedItems.size > 0
    }

    companion object {
        const val STYLE_NORMAL = 0
    }
}
