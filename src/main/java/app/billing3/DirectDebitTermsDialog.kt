/*
 * Shows a full-screen dialog where the user picks options from a list passed in through the
 * fragment arguments, in single- or multi-choice mode, with an optional search box. onViewCreated
 * reads the arguments, builds the toolbar, the search box, the agreement text and the list, and
 * hands selectedItems to the adapter. Taps from the adapter come back to onOptionSelected, which
 * edits selectedItems in place, refreshes the list and shows the agreement row only for DC or DD
 * options. confirmSelection dismisses the dialog, then reports the selection to resultCallback in
 * multi-choice mode or to selectionListener in single-choice mode.
 */
package app.billing3

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks2.CancelClickListener
import app.ui.options.BackListener
import app.ui.options.DialogKeyListener
import app.ui.options.OptionBase
import app.ui.options.OptionItemAdapter
import app.ui.options.OptionSelectListener
import app.ui.options.OptionsLoadListener
import app.util.hide
import app.util.isNotBlank
import app.util.show
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.ugi.R
import app.decor.SpacingDecoration
import app.util.SessionManager
import toolbar.showToolbar
import app.filepicker.BaseDialogFragment
import app.filepicker.ClickDispatcher
import app.filepicker.ToolbarConfig

/**
 * The dialog is its own OptionSelectListener, so the adapter built in onViewCreated routes every
 * tap back to onOptionSelected.
 */
class DirectDebitTermsDialog(sessionManager: SessionManager? = null) : BaseDialogFragment(), OptionSelectListener {
    /**
     * When true, taps toggle items; when false, a tap replaces the selection. It also decides
     * which listener confirmSelection reports to.
     */
    private var multiChoice: Boolean = false
    private var searchEnabled: Boolean = false
    /**
     * Set only in onViewCreated, so onOptionSelected must not run before the view exists.
     */
    lateinit var itemAdapter: OptionItemAdapter
    @JvmField var selectionListener: OptionSelectListener? = null
    private var resultCallback: OptionsLoadListener? = null
    @JvmField var dismissListener: BackListener? = null
    fun getDismissListener(): BackListener? = dismissListener // for app.clicks2.CancelClickListener 16 / DialogKeyListener
    private var searchView: SearchView? = null
    private var optionList: RecyclerView? = null

    private var optionItems: ArrayList<OptionBase> = arrayListOf()
    /**
     * Given to OptionItemAdapter; onOptionSelected changes this list in place and then calls
     * notifyDataSetChanged.
     */
    @JvmField var selectedItems: ArrayList<OptionBase> = arrayListOf()
    private var pageTitle = ""
    private var buttonTitle = ""
    private var searchHint = ""


    /**
     * Attached to the SearchView only when search is enabled.
     */
    private val queryListener = SearchQueryListener(this)
    /**
     * Spans the whole link phrase built in onViewCreated.
     */
    private var agreementSpan: ClickableSpan = NoUnderlineSpan()

    companion object {
        const val FLAG_NONE = 0
    }

    /**
     * Single-choice with [A] selected: tapping B clears and gives [B], and tapping B again changes
     * nothing. Multi-choice with [A]: tapping A gives [], and tapping B gives [A, B]. Matching
     * uses contains, so it depends on OptionBase equality.
     */
    override fun onOptionSelected(item: OptionBase) {
        if (selectedItems.contains(item)) {
            if (multiChoice) {
                selectedItems.remove(item)
            }
        } else {
            if (!multiChoice) {
                selectedItems.clear()
            }
            selectedItems.add(item)
        }
        itemAdapter.notifyDataSetChanged()

        // the agreement is only shown for the DC and DD options
        if("DC".equals(item.optionId, true) || "DD".equals(item.optionId, true)){
            // requireView throws if the view has already been destroyed.
            val layAgreement=requireView().findViewById<LinearLayout>(R.id.layAgreement)
            layAgreement.show()
        }else{
            val layAgreement=requireView().findViewById<LinearLayout>(R.id.layAgreement)
            layAgreement.hide()
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with the MATCH_PARENT layout in onStart, this makes the dialog fill the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_edit_payment_details_dialog, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        dialog?.setOnKeyListener(DialogKeyListener(this,1))

    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, the defaults stay: empty titles, single choice, no search and empty
        // lists.
        arguments?.let {
            pageTitle = it.getString("extra_page_title", "")
            buttonTitle = it.getString("extra_button_title", "")
            searchHint = it.getString("extra_search_hint", "")

            it.getInt("extra_nav_button_style")

            multiChoice = it.getBoolean("extra_is_multi_choice", false)
            searchEnabled = it.getBoolean("extra_enable_search", false)
            // A missing list becomes an empty list instead of null.
            optionItems = it.getParcelableArrayList("extra_option_items") ?: arrayListOf()
            selectedItems = it.getParcelableArrayList("extra_selected_items") ?:
                    arrayListOf()
        }
        // Hidden at first even if a DC or DD item is preselected; only a tap in onOptionSelected
        // reveals it.
        view.findViewById<LinearLayout>(R.id.layAgreement)?.hide()

        // toolbar
        val toolbarConfig = ToolbarConfig()
        toolbarConfig.setLeftIcon(
                android.support.v4.media.TextHelpers.getString(R.string.scm_arrow_left,
                        "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"),
                CancelClickListener(this, 16),
                1,
                android.support.v4.media.DataHelpers.getString(R.string.go_back,
                        "GlobalAccess.getGlobalAp\u2026esources.getString(resId)")
        )

        toolbarConfig.setCenterText(pageTitle)
        toolbarConfig.setToolbarAccessibilityText(pageTitle)


        // Throws ClassCastException if the host context is not an Activity.
        val activity = context as Activity
        activity.showToolbar(toolbarConfig, view)

        // Update button text if provided
        if (buttonTitle.isNotEmpty()) {
            view.findViewById<SCMButton>(R.id.btnDone)?.text = buttonTitle
        }
        optionList = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)
        if (searchEnabled) {
            searchView?.show()
            // The hint is applied only when it is not blank.
            if (isNotBlank(searchHint))
                searchView?.setQueryHint(searchHint)

            searchView?.setOnQueryTextListener(queryListener)
        } else {
            searchView?.hide()
        }

        val viewTermsString = "direct debit terms and conditions"
        val clickableString = SpannableString(viewTermsString)
        clickableString.setSpan(
                agreementSpan,
                0, clickableString.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        clickableString.setSpan(
                UnderlineSpan(), 0, clickableString.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // ^1 is replaced by the spanned phrase with its spans kept, so only "direct debit terms
        // and conditions" is underlined and clickable.
        val termsAndPrivacy = TextUtils.expandTemplate("I agree with the ^1", clickableString)

        view.findViewById<SCMTextView>(R.id.txtAgreementText).text =termsAndPrivacy
        // Without LinkMovementMethod, the ClickableSpan would receive no taps.
        view.findViewById<SCMTextView>(R.id.txtAgreementText).movementMethod = LinkMovementMethod.getInstance()

        view.findViewById<Button>(R.id.btnDone)?.setOnClickListener(
                ClickDispatcher(
                        this,
                        11
                )
        )

        val layoutManager = LinearLayoutManager(activity)
        optionList?.layoutManager = layoutManager
        // Built after the arguments are read, so it gets the passed-in items and preselection.
        itemAdapter = OptionItemAdapter(optionItems, selectedItems, this)
        optionList?.addItemDecoration(SpacingDecoration(androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_16dp).toInt()))
        optionList?.adapter = itemAdapter
    }

    /**
     * In multi-choice mode the whole list is sent, even when it is empty.
     */
    fun confirmSelection() {
        dismiss()

        if (multiChoice) {
            resultCallback?.onOptionsLoaded(selectedItems)
        } else {
            // Nothing is sent if nothing is selected in single-choice mode.
            selectedItems.firstOrNull()?.let { selectionListener?.onOptionSelected(it) }
        }
    }


}
