/*
 * Shows a full-screen dialog that lists options, lets the user pick one or several, and reports
 * the choice back when Done is pressed. Callers use Builder, which packs the options, the
 * preselection and the flags into the fragment's arguments Bundle and sets the listeners directly
 * as fields. onViewCreated reads the Bundle back, sets up the toolbar, search and texts, and
 * attaches an OptionItemAdapter that shares the fragment's selectedItems list. Row taps come back
 * through onOptionSelected, which edits that shared list in place and redraws. Done hands the
 * selection to the single- or multi-choice listener and dismisses; the toolbar back icon and
 * Cancel call headerConfig, and the hardware back key calls the multi-choice callback.
 */
package app.ui.options

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.app.Activity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import com.pelnelio.ugi.R
import app.decor.SpacingDecoration
import toolbar.LazyFactory
import com.pelnelio.scm.application.GlobalAccess
import app.util.hide
import app.util.show

class ItemSelectionDialogFragment : BaseDialogFragment(),
    OptionSelectListener {

    private var optionItems: ArrayList<OptionBase> = ArrayList()
    /**
     * Holds the current choice. Once the adapter is built it holds this same list object, so the
     * list must only be changed in place (add, remove, clear) and never reassigned, or the rows
     * and Done would see different selections.
     */
    @JvmField var selectedItems: ArrayList<OptionBase> = ArrayList()
    private var pageTitle = ""
    private var buttonTitle = ""

    /**
     * Read from the arguments in onViewCreated. It decides whether a tap toggles (multi) or
     * replaces (single) the selection, and which listener Done calls.
     */
    private var isMultiChoice = false
    private var isSearchEnabled = false
    private var searchHint = ""

    lateinit var itemAdapter: OptionItemAdapter
    /**
     * The single-choice receiver and the multi-choice receiver; Builder.show sets them as fields,
     * not through the arguments.
     */
    private var listener: OptionSelectListener? = null
    private var resultCallback: OptionsLoadListener? = null
    /** The choice mode and the caller's listeners under the names app.clicks2.ClickDispatcher case 3 (the Done switch) reads. */
    @JvmField var multiSelect = false
    @JvmField var selectListener: OptionSelectListener? = null
    @JvmField var multiSelectListener: OptionsLoadListener? = null

    /**
     * Returns null while the fragment has no view, which is before onCreateView and after the view
     * is destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** The names the FormDialog switch cases use (app.clicks2.ClickDispatcher 4, CancelClickListener 2, DialogKeyListener 0):
     *  Done with nothing chosen closes unless a choice is required; backListener = headerConfig. */
    @JvmField var selectionRequired = false
    @JvmField var backListener: BackListener? = null

    /**
     * Called by the toolbar back icon and by the Cancel button. Neither path dismisses the dialog
     * itself, so closing on those paths is up to this handler.
     */
    @JvmField var headerConfig: BackListener? = null

    private var recyclerView: RecyclerView? = null
    private var searchView: SearchView? = null
    private var termsAndConditionsText: TextView? = null
    private var termsAndConditionsClickText: TextView? = null
    private var termsConditionsVisible: Boolean = false
    /**
     * Whether the terms texts and the pay-as-you-go text are visible depends on
     * paperlessBillingVisible alone; termsConditionsVisible only decides whether the terms link is
     * underlined.
     */
    private var paperlessBillingVisible: Boolean = false
    /**
     * Registered on the SearchView only when search is enabled.
     */
    private val queryListener = ItemQueryListener(this)

    /**
     * In multi choice a tap toggles: with [A], tapping A gives [] and tapping B gives [A, B]. In
     * single choice a tap replaces: with [A], tapping B gives [B], while tapping A again keeps
     * [A], so a single choice cannot be cleared by tapping. Membership uses contains, which relies
     * on OptionBase equality, whereas the adapter marks rows by optionId.
     */
    override fun onOptionSelected(item: OptionBase) {
        if (selectedItems.contains(item)) {
            if (isMultiChoice) {
                selectedItems.remove(item)
            }
        } else {
            if (!isMultiChoice) {
                selectedItems.clear()
            }
            selectedItems.add(item)
        }
        // The adapter reads this same list, so a full redraw is enough to update the checked state
        // of every row.
        itemAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created for the style to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_item_selection_app_settings, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The back key reports a failed load to the multi-choice callback only. Returning false
        // leaves the key unconsumed, so the dialog still handles back as usual.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                resultCallback?.onOptionsLoadFailed()
            }
            false
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, which shows the dialog and its window, and then stretches the
        // window to fill the screen.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing keys fall back to empty strings and false, and absent lists become empty lists.
        // Without arguments every field keeps its default.
        arguments?.run {
            pageTitle = getString(EXTRA_TITLE, "")
            buttonTitle = getString(EXTRA_BUTTON_TITLE, "")
            searchHint = getString(EXTRA_SEARCH_HINT, "")
            getInt(EXTRA_NAV_BUTTON_STYLE)
            isMultiChoice = getBoolean(EXTRA_IS_MULTI_CHOICE)
            // Copies isMultiChoice into the public field that other code reads.
            multiSelect = isMultiChoice
            isSearchEnabled = getBoolean(EXTRA_ENABLE_SEARCH)
            optionItems = getParcelableArrayList<OptionBase>(EXTRA_OPTION_ITEMS) ?: ArrayList()
            // Replaced here, before the adapter is created below, so the adapter receives this
            // list.
            selectedItems = getParcelableArrayList<OptionBase>(EXTRA_SELECTED_ITEMS) ?: ArrayList()
            termsConditionsVisible = getBoolean(TERMS_CONDITIONS_VISIBILITY)
            paperlessBillingVisible = getBoolean(PAPERLESS_BILLING_VISIBILITY)
        }
        val toolbarConfig = ToolbarConfig().apply {
            setLeftIcon(
                GlobalAccess.getAppContext().resources.getString(R.string.scm_arrow_left),
                View.OnClickListener {
                    headerConfig?.onBack()
                },
                1,
                GlobalAccess.getAppContext().resources.getString(R.string.go_back)
            )
            setCenterText(pageTitle)
            setToolbarAccessibilityText(pageTitle)
        }
        // context is cast to Activity, so the fragment must be attached to an Activity host.
        LazyFactory.setupToolbar(context as Activity, toolbarConfig, view)

        // An empty title keeps the button label from the layout.
        if (buttonTitle.isNotEmpty()) {
            view.findViewById<Button>(R.id.btnDone)?.text = buttonTitle
        }
        recyclerView = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)
        if (isSearchEnabled) {
            searchView?.show()
            // A blank hint keeps the SearchView's own hint; Builder.show always stores an empty
            // one.
            if (searchHint.isNotBlank()) {
                searchView?.queryHint = searchHint
            }
            searchView?.setOnQueryTextListener(queryListener)
        } else {
            searchView?.hide()
        }

        termsAndConditionsText = view.findViewById(R.id.tvTermsAndConditions)
        termsAndConditionsClickText = view.findViewById(R.id.tvTermsAndConditionsClick)
        val paperlessTextId = view.findViewById<TextView>(R.id.tvPaperlessBillingTitleText)
        val tvPayAsYouGo = view.findViewById<TextView>(R.id.tvPayAsYouGo)

        // Paperless mode shows only the paperless title. Otherwise the terms texts and the
        // pay-as-you-go text are shown and the paperless title is hidden.
        if (paperlessBillingVisible) {
            paperlessTextId?.show()
            termsAndConditionsText?.hide()
            termsAndConditionsClickText?.hide()
            tvPayAsYouGo.hide()
        }
        else {
            paperlessTextId?.hide()
            termsAndConditionsText?.show()
            termsAndConditionsClickText?.show()
            tvPayAsYouGo.show()
        }

        view.findViewById<Button>(R.id.btnDone)?.setOnClickListener{
            // Done hands the choice to the caller: the selected option to the listener
            // (single choice), the selected options to resultCallback (multi choice), and closes.
            if (isMultiChoice) {
                // Passes the fragment's own list object, not a copy, and that list may be empty.
                resultCallback?.onOptionsLoaded(selectedItems)
            } else {
                // With nothing selected the single-choice listener is not called, yet the dialog
                // still closes.
                selectedItems.firstOrNull()?.let { listener?.onOptionSelected(it) }
            }
            dismiss()
        }
        view.findViewById<View>(R.id.btnCancel)?.setOnClickListener{
            headerConfig?.onBack()
        }
        if (termsConditionsVisible)
        {
            termsAndConditionsClickText?.let { termsAndConditionsTextId ->
                val termsSpannable = SpannableString(termsAndConditionsTextId.text.toString())
                // Underlines the whole text, from index 0 to its length, keeping the text already
                // set from the layout.
                termsSpannable.setSpan(UnderlineSpan(), 0, termsAndConditionsTextId.text.length, 0)
                termsAndConditionsTextId.text = termsSpannable
            }
        }

        termsAndConditionsClickText?.setOnClickListener {
        }
        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        // Receives the option list, this fragment's selectedItems object and the fragment as
        // listener, so row taps come back to onOptionSelected.
        itemAdapter = OptionItemAdapter(optionItems, selectedItems, this)
        recyclerView?.addItemDecoration(
            SpacingDecoration(
                GlobalAccess.getAppContext().resources.getDimension(R.dimen.margin_16dp).toInt()
            )
        )
        recyclerView?.adapter = itemAdapter
    }

    /**
     * Items, an optional preselected option, the listener, the back handler, the title and the
     * terms / paperless texts are configurable. The other fields keep their defaults, so the
     * dialog is always single-choice with search off.
     */
    open class Builder {
        var pageTitle = ""
        /**
         * Starts empty; configure replaces it only when a preselected option is given.
         */
        private var selectedItems: ArrayList<OptionBase> = ArrayList()
        private var optionItems: ArrayList<OptionBase> = ArrayList()
        private var listener: OptionSelectListener? = null
        private var headerConfig: BackListener? = null
        /**
         * Has no setter, so show always sends 1.
         */
        private var navStyle: Int = 1
        var termsConditionsVisible: Boolean =  false
        var paperlessBillingVisible: Boolean = false
        // the Done button's text (ClickDispatcher2 case 27, Java callers set builder.doneText); empty keeps the layout's label
        @JvmField
        var doneText: String = ""

        // The multi-select form (app.attachment.RegistrationClickListener): the options,
        // the preselected ones and the single-choice listener under the names it uses; with
        // multiChoice the Done button hands the chosen options to loadListener.
        var mOptions: ArrayList<OptionBase>
            get() = optionItems
            set(value) { optionItems = value }
        /**
         * Returns the current list object. configure with an option swaps in a new list, so a
         * reference taken earlier no longer matches what show sends.
         */
        val mSelectedItems: ArrayList<OptionBase> get() = selectedItems
        var mOptionSelectListener: OptionSelectListener?
            get() = listener
            set(value) { listener = value }
        private var multiChoice = false
        private var searchEnabled = false
        private var loadListener: OptionsLoadListener? = null

        fun setOptionsLoadListener(listener: OptionsLoadListener?): Builder {
            loadListener = listener
            return this
        }

        fun setMultiSelect(multiSelect: Boolean): Builder {
            multiChoice = multiSelect
            return this
        }

        fun setShowSearch(showSearch: Boolean): Builder {
            searchEnabled = showSearch
            return this
        }

        fun setTitle(title: String): Builder {
            pageTitle = title
            return this
        }

        /**
         * A null option leaves any earlier preselection as it was; otherwise the selection becomes
         * just that option. For example, configure(items, l, a) followed by configure(items, l)
         * still preselects a.
         */
        @JvmOverloads
        fun configure(
            items: ArrayList<OptionBase>,
            listener: OptionSelectListener?,
            option: OptionBase? = null,
            headerConfig: BackListener? = null
        ): Builder {
            optionItems = items
            option?.let {
                selectedItems = arrayListOf(option)
            }
            this.listener = listener
            this.headerConfig = headerConfig
            return  this
        }

        /**
         * Throws IllegalArgumentException when no options were given, before any fragment is
         * created.
         */
        fun show(fragmentManager: FragmentManager) {
            if (optionItems.isEmpty()) {
                throw  IllegalArgumentException("Option items list can not be empty.")
            }
            val itemSelectionDialog = ItemSelectionDialogFragment()
            itemSelectionDialog.arguments =  Bundle().apply {
                putString(EXTRA_TITLE, pageTitle)
                putString(EXTRA_BUTTON_TITLE, doneText)
                putParcelableArrayList(EXTRA_OPTION_ITEMS, optionItems)
                putParcelableArrayList(EXTRA_SELECTED_ITEMS, selectedItems)
                putBoolean(EXTRA_IS_MULTI_CHOICE, multiChoice)
                putInt(EXTRA_NAV_BUTTON_STYLE, (navStyle))
                putBoolean(EXTRA_ENABLE_SEARCH, searchEnabled)
                putString(EXTRA_SEARCH_HINT, "")
                putBoolean(PAPERLESS_BILLING_VISIBILITY, paperlessBillingVisible)
                putBoolean(TERMS_CONDITIONS_VISIBILITY, termsConditionsVisible)
            }
            // The listeners go in as fields, each under both of its names, and are not part of the
            // arguments Bundle.
            itemSelectionDialog.listener = listener
            itemSelectionDialog.selectListener = listener
            itemSelectionDialog.headerConfig = headerConfig
            itemSelectionDialog.backListener = headerConfig
            itemSelectionDialog.resultCallback = loadListener
            itemSelectionDialog.multiSelectListener = loadListener
            // Shown with a fixed tag, so every dialog from this builder uses the same tag in the
            // manager.
            itemSelectionDialog.show(fragmentManager, "ItemSelectionDialogFragment")


        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * Keys written by Builder.show and read in onViewCreated. Both sides must use the same
         * key, or the read falls back to its default.
         */
        private const val EXTRA_TITLE = "extra_page_title"
        private const val EXTRA_BUTTON_TITLE = "extra_button_title"
        private const val EXTRA_SEARCH_HINT = "extra_search_hint"
        private const val EXTRA_NAV_BUTTON_STYLE = "extra_nav_button_style"
        private const val EXTRA_IS_MULTI_CHOICE = "extra_is_multi_choice"
        private const val EXTRA_ENABLE_SEARCH = "extra_enable_search"
        private const val EXTRA_OPTION_ITEMS = "extra_option_items"
        private const val EXTRA_SELECTED_ITEMS = "extra_selected_items"
        private const val TERMS_CONDITIONS_VISIBILITY = "TERMS_CONDITIONS_VISIBILITY"
        private const val PAPERLESS_BILLING_VISIBILITY = "PAPERLESS_BILLING_VISIBILITY"
    }
}
