/*
 * Shows a full-screen dialog that lists options passed in its arguments. The user picks one
 * option, or several in multi-choice mode, and can filter the list through a search box when
 * search is enabled. onViewCreated reads the arguments into the option and selection lists and
 * sets up the toolbar, buttons and search box. It then builds the adapter from those two lists.
 * Each tap comes back through onOptionSelected, which edits selectedItems in place, updates the
 * done button and redraws the list.
 */
package app.legal

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.ugi.R
import app.click.ClickDispatcher
import app.login.ClickDispatcher2
import app.decor.SpacingDecoration
import app.ui.options.BackKeyListener
import app.ui.options.BackListener
import app.ui.options.OptionBase
import app.ui.options.OptionItemAdapter
import app.ui.options.OptionSelectListener
import app.ui.options.OptionsLoadListener
import app.filepicker.BaseDialogFragment
import app.filepicker.ToolbarConfig
import toolbar.LazyFactory
import app.util.hide
import app.util.show
import app.util.isNotBlank
import app.util.SessionManager

class ItemSelectionFragment(sessionManager: SessionManager? = null) : BaseDialogFragment(),
    OptionSelectListener {

    /**
     * Assigned only in onViewCreated, so onOptionSelected must not run before the view exists, or
     * this lateinit access throws.
     */
    lateinit var itemAdapter: OptionItemAdapter
    var selectionListener: OptionSelectListener? = null
    var optionCallback: OptionsLoadListener? = null
    var actionListener: BackListener? = null
    /** selectionListener / actionListener under the names app.messages.ClickDispatcher cases 15/16 use. */
    var optionSelectListener: OptionSelectListener?
        get() = selectionListener
        set(value) { selectionListener = value }
    var backListener: BackListener?
        get() = actionListener
        set(value) { actionListener = value }

    var searchView: SearchView? = null
    var multiChoice = false
    var searchEnabled = false
    var optionList: RecyclerView? = null

    /**
     * Maps view ids to views found under the current root view; findViewCached fills it and
     * clearViewCache empties it.
     */
    var viewCache26: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Returns the cached view for id, or else searches the fragment's root view and caches a hit.
     * A miss, or a call made while there is no root view, returns null and is not cached, so a
     * later call searches again.
     */
    fun findViewCached(id: Int): View? {
        var cache = viewCache26[id]
        if (cache == null) {
            val rootView = getView()
            if (rootView != null) {
                cache = rootView.findViewById<View?>(id)
                if (cache != null) viewCache26[id] = cache
            }
        }
        return cache
    }

    override fun clearViewCache() {
        viewCache26.clear()

    }


    var optionItems: ArrayList<OptionBase> = arrayListOf()
    var selectedItems: ArrayList<OptionBase> = arrayListOf()

    var pageTitle: String = ""
    var buttonTitle: String = ""
    var searchHint: String = ""


    /**
     * Toggles selection. In multi-choice mode a tap adds or removes the item. In single-choice
     * mode, tapping a new item replaces the selection and tapping the selected one changes
     * nothing. Example: single-choice with [A], tapping B gives [B] and tapping B again still
     * gives [B]; multi-choice with [A], tapping B gives [A, B] and then tapping A gives [B].
     */
    override fun onOptionSelected(optionItem: OptionBase) {
        if (selectedItems.contains(optionItem)) {
            if (multiChoice) selectedItems.remove(optionItem)
        } else {
            if (!multiChoice)
                selectedItems.clear()
            selectedItems.add(optionItem)
        }
        updateDoneButton()
        itemAdapter.notifyDataSetChanged()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DEFAULT_STYLE, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_item_selection_with_update_cancel,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached views so that a recreated view hierarchy is not served views from the
        // old one.
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        // Attaches the back-key handler to the dialog again on every resume.
        dialog?.setOnKeyListener(BackKeyListener(this, 1))

    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen in both directions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments override the field defaults; missing strings become empty and missing lists
        // become empty lists, so the later code never sees a null list.
        arguments?.let { args ->
            pageTitle = args.getString("extra_page_title", "")
            buttonTitle = args.getString("extra_button_title", "")
            searchHint = args.getString("extra_search_hint", "")
            args.getInt("extra_nav_button_style")
            multiChoice = args.getBoolean("extra_is_multi_choice", false)
            searchEnabled = args.getBoolean("extra_enable_search", false)
            optionItems =
                args.getParcelableArrayList("extra_option_items") ?: arrayListOf()
            selectedItems =
                args.getParcelableArrayList("extra_selected_items") ?: arrayListOf()
        }

        val toolbarConfig = ToolbarConfig()
        toolbarConfig.setLeftIcon(
            android.support.v4.media.TextHelpers.getString(
                R.string.scm_arrow_left,
                "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"
            ),
            ClickDispatcher(this, 16),
            1,
            android.support.v4.media.DataHelpers.getString(
                R.string.go_back,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"
            )
        )
        toolbarConfig.setCenterText(pageTitle)
        toolbarConfig.setToolbarAccessibilityText(pageTitle)
        // Casts the host context to Activity for toolbar setup, so the fragment must be attached
        // to an Activity.
        val appCompatActivity: Activity = context as Activity
        LazyFactory.setupToolbar(appCompatActivity, toolbarConfig, view)


        val btnDone = findViewCached(R.id.btnDone) as SCMButton?
        if (buttonTitle.isNotEmpty()) {
            btnDone?.apply {
                text = buttonTitle
            }
        }


        optionList = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)

        // The search box is shown and wired to queryListener only when search is enabled;
        // otherwise it is hidden.
        if (searchEnabled) {
            searchView?.let { it.show() }
            if (searchHint.isNotBlank()) {
                searchView?.queryHint = searchHint
            }
            searchView?.setOnQueryTextListener(queryListener)
        } else {
            searchView?.let { it.hide() }
        }

        // Sets the done button's first enabled state from any preselected items that came in the
        // arguments.
        updateDoneButton()

        (findViewCached(R.id.btnDone) as SCMButton?)?.setOnClickListener(ClickDispatcher2(this, 16))
        (findViewCached(R.id.btnCancel) as SCMButton?)?.setOnClickListener(ClickDispatcher(this, 23))

        optionList?.layoutManager = LinearLayoutManager(context)

        // Built after the argument lists are read, so it starts from the passed options and
        // selection, with this fragment receiving the taps.
        itemAdapter = OptionItemAdapter(optionItems, selectedItems, this)

        optionList?.addItemDecoration(
            SpacingDecoration(
                androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp).toInt(),
                0,
                2
            )
        )
        optionList?.adapter = itemAdapter
    }

    /**
     * Enables the done button only while at least one item is selected.
     */
    fun updateDoneButton() {
        (findViewCached(R.id.btnDone) as SCMButton).setEnabled(selectedItems.size > 0)
    }

    /**
     * Created along with the fragment and handed to the search box in onViewCreated.
     */
    val queryListener: SearchQueryListener = SearchQueryListener(this)

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
