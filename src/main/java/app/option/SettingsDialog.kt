/*
 * Full-screen dialog that lists option items for picking one or many, optionally with a search
 * box, and hands the chosen items back when the user confirms. onViewCreated reads the arguments
 * and then builds the adapter over optionItems and the same selectedOptionItems list, so the
 * dialog and the adapter share one selection. Each row tap comes back through onItemSelected,
 * which edits that list in place and refreshes the adapter. The done button passes the list to
 * pendingAdapter and dismisses; the clear button, the toolbar back icon and the back key dismiss
 * without reporting anything.
 */
package app.option

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decor.SpacingDecoration
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import toolbar.LazyFactory
import app.ui.options.BackListener
import app.util.hide
import app.util.isNotBlank
import app.util.show
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import resources.ResourceStrings

class SettingsDialog : BaseDialogFragment(), ItemSelectListener {

    var selectionListener: ItemSelectListener? = null
    /**
     * Receives the final selection when the done button is pressed.
     */
    var pendingAdapter: ItemsCallback? = null

    private var optionItems: ArrayList<OptionItem> = arrayListOf()
    /**
     * Must stay the same list object once the adapter exists. The adapter keeps its own reference,
     * so assigning a new list here after onViewCreated would leave the rows showing the old
     * selection.
     */
    @JvmField var selectedOptionItems: ArrayList<OptionItem> = arrayListOf()

    lateinit var itemAdapter: OptionItemAdapter
    var dataLoader: BackListener? = null

    private var optionList: RecyclerView? = null

    private var pageTitle = ""
    private var buttonTitle = ""
    @JvmField var multiChoice = true
    private var enableSearch = false
    private var searchHint = ""
    private var searchView: SearchView? = null

    // Buttons of fragment_footprint_item_selection_filter, looked up by id (were synthetic view properties).
    private val btnDone: Button get() = requireView().findViewById(R.id.btnDone)
    /**
     * Both button getters look up the view on every access and throw if called before onCreateView
     * or after onDestroyView.
     */
    private val btnClear: Button get() = requireView().findViewById(R.id.btnClear)

    /**
     * Membership here uses equals, while the adapter highlights rows by id. In multi-choice a tap
     * toggles: with [A], tapping A gives [] and tapping B gives [A, B]. In single-choice, tapping
     * B replaces the list with [B], and tapping the already selected A leaves [A], so the single
     * choice cannot be cleared by tapping.
     */
    override fun onItemSelected(item: OptionItem) {
        if (selectedOptionItems.contains(item)) {
            if(multiChoice)
                selectedOptionItems.remove(item)
        } else {
            if(!multiChoice) {
                selectedOptionItems.clear()
                selectedOptionItems.add(item)
            } else {
                selectedOptionItems.add(item)
            }
        }
        // Refreshes the whole list so both the previously and newly selected rows redraw.
        itemAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app theme as a normal style so the dialog can take the full-screen layout
        // set in onStart.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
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
        // Only the key-up of back dismisses the dialog and is consumed. The key-down returns
        // false, so the dialog's default handling still sees it.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; it makes the dialog fill the
        // screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing strings default to empty and missing lists to new empty lists. Multi-choice and
        // search default to false here, which overrides the field's initial true for multiChoice.
        arguments?.let {
            pageTitle = it.getString("extra_page_title", "")
            buttonTitle = it.getString("extra_button_title", "")
            searchHint = it.getString("extra_search_hint", "")
            it.getInt("extra_nav_button_style")
            multiChoice = it.getBoolean("extra_is_multi_choice", false)
            enableSearch = it.getBoolean("extra_enable_search", false)
            optionItems = it.getParcelableArrayList("extra_option_items") ?: arrayListOf()
            selectedOptionItems = it.getParcelableArrayList("extra_selected_items") ?: arrayListOf()
        }

        val toolbarConfig = ToolbarConfig().apply {
            setLeftIcon(
                GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
                { dismiss() },
                1,
                GlobalAccess.getGlobalAppContext().resources.getString(R.string.go_back)
            )
            setCenterText(pageTitle)
            setToolbarAccessibilityText(pageTitle)
        }
        // The host context must be an Activity, since it is cast directly.
        LazyFactory.setupToolbar(context as Activity, toolbarConfig, view)

        if(buttonTitle.isNotEmpty()) {
            btnDone?.text = buttonTitle
        }
        optionList = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)
        // When search is off the box is hidden and no query listener is attached, so the list is
        // never filtered.
        if(enableSearch) {
            searchView?.show()
            if(searchHint.isNotBlank())
                searchView?.queryHint = searchHint
            searchView?.setOnQueryTextListener(queryListener)
        } else {
            searchView?.hide()
        }
        btnClear.text = ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel)
        val doneButton = view.findViewById<Button>(R.id.btnDone)
        doneButton?.text = ResourceStrings.getString(R.string.ML_Master_accbtn_Submit)
        // The list passed on is the live selection list, not a copy.
        doneButton?.setOnClickListener {
            pendingAdapter?.onItemsLoaded(selectedOptionItems)
            dismiss()
        }
        btnClear?.setOnClickListener { dismiss() }
        val layoutManager = LinearLayoutManager(context)
        optionList?.layoutManager = layoutManager
        // Built only after the arguments are read, so the adapter receives the final optionItems
        // and selectedOptionItems objects.
        itemAdapter = OptionItemAdapter(requireContext(), optionItems, selectedOptionItems, this@SettingsDialog)
        optionList?.addItemDecoration(
            SpacingDecoration(
                resources.getDimension(R.dimen.margin_16dp).toInt(),
                0,
                2
            )
        )
        optionList?.adapter = itemAdapter
    }

    /**
     * Both a submit and every text change run the adapter's filter. Android filters
     * asynchronously, so the list updates once publishResults runs.
     */
    private val queryListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // This method is called when the user submits the query.
            itemAdapter.filter.filter(query)
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // This method is called as the user types each character in the search box.
            itemAdapter.filter.filter(newText)
            return true
        }
    }


    companion object {
        const val DEFAULT_STYLE = 0
    }
}
