/*
 * Runs the ways-to-save screen: onViewCreated takes the tab from the arguments, builds one
 * TabLayout tab per WaysToSaveTab and loads that tab's list. Sorting and retries both end in
 * fetchWaysToSave, which shows progress and asks EfficiencyViewModel for the selected tab's
 * category, while tab changes go to WaysToSaveTabListener. Replies arrive through the three
 * observers registered in observeViewModel. selectedTab, sortIndex and selectedItem are the state
 * these callbacks share.
 */
package app.savings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account2.DispatchingObserver
import app.clicks.SortBottomSheet
import app.data.Promotion
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.observers.ScreenObserver
import app.payment2.ViewClickHandler
import com.google.android.material.tabs.TabLayout
import com.pelnelio.ugi.R
import efficiency.EfficiencyViewModel

/**
 * WAYS_TO_SAVE: the utility's rebates, programs, saving tips and educational tips
 * (GetEnergyEfficiency of the tab's category), one tab each; the "Tab" argument holds the code
 * of the tab to open (3 = saving tips). The list, its no-data text and its sorting are filled by
 * ScreenObserver kind 26; failures go to ResultObserver kind 2, an added tip to
 * DispatchingObserver kind 20; the sort icon opens the sort sheet (ViewClickHandler kind 18).
 */
class WaysToSaveFragment : BaseFragment(), SortBottomSheet.SortListener {

    /**
     * Assigned in initViewModel; any read before that throws UninitializedPropertyAccessException,
     * and fetchWaysToSave is such a read.
     */
    lateinit var viewModel: EfficiencyViewModel

    /** The tip being added, kept so that a retried request adds the same tip. */
    @JvmField
    var selectedItem: Promotion? = null

    @JvmField
    var selectedTab: WaysToSaveTab = WaysToSaveTab.byCode(DEFAULT_CODE)

    /** 1 = A to Z, 2 = Z to A, -1 = the server's order. */
    @JvmField
    var sortIndex = -1

    @JvmField
    var sortPopup: SortBottomSheet? = null

    var items: ArrayList<Promotion> = ArrayList()

    val selectedCategory: WaysToSaveCategory
        get() = selectedTab.category

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_ways_to_save, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument bundle or key gives DEFAULT_CODE, and byCode maps unknown codes to
        // REBATES: Tab 3 opens SAVINGS, Tab 9 opens REBATES.
        selectedTab = WaysToSaveTab.byCode(arguments?.getInt("Tab", DEFAULT_CODE) ?: DEFAULT_CODE)
        view.findViewById<RecyclerView>(R.id.rcvWaysToSaveList).layoutManager = LinearLayoutManager(context)
        sortPopup = SortBottomSheet(requireContext(), view.findViewById(R.id.llWaysToSaveSortSheet))
        view.findViewById<View>(R.id.ivWaysToSaveSort).setOnClickListener(ViewClickHandler(this, 18))
        val tabs = view.findViewById<TabLayout>(R.id.tlWaysToSaveList)
        for (tab in WaysToSaveTab.values()) {
            // Tabs are added in enum order and tagged with their enum; only the tab equal to
            // selectedTab is added as selected.
            val item = tabs.newTab().setText(getMlString(tab.label)).setTag(tab)
            tabs.addTab(item, tab == selectedTab)
        }
        // The listener is added after the tabs, so the initial selection above does not reach it;
        // the one initial load is the fetchWaysToSave call below.
        tabs.addOnTabSelectedListener(WaysToSaveTabListener(this))
        super.onViewCreated(view, savedInstanceState)
        fetchWaysToSave()
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // are added anew with the next view.
        viewModel.efficiencyList.observe(viewLifecycleOwner, ScreenObserver(this, 26))
        viewModel.addSavingTipResult.observe(viewLifecycleOwner, DispatchingObserver(this, 20))
        viewModel.client.observe(viewLifecycleOwner, ResultObserver(this, 2))
    }

    override fun getToolbarConfig(): ToolbarConfig = buildToolbar(getMlString(R.string.ML_WAYS_TO_SAVE))

    /** Asks for the selected tab's ways to save. */
    fun fetchWaysToSave() {
        showProgress()
        // The request carries only the selected tab's category id and sortIndex is not sent, e.g.
        // SAVINGS asks for id "1".
        viewModel.getEnergyEfficiency(selectedTab.categoryId, 0)
    }

    /** The same request, as the retry of a failed GET_EFFICIENCY calls it. */
    fun loadEfficiency() = fetchWaysToSave()

    fun resetSelectedItem() {
        selectedItem = null
    }

    /** A new order from the sort sheet: the list is asked for again and sorted (ScreenObserver). */
    override fun onSortChanged(sortOrder: Int, refreshRegistration: Int) {
        // sortIndex is stored before the refetch, so it is already set when the new list arrives.
        sortIndex = sortOrder
        fetchWaysToSave()
    }

    companion object {
        /** The tab opened when the arguments name none: rebates. */
        const val DEFAULT_CODE = 1
        const val INITIAL_INDEX = 0

        /** The selected tab's title (the title of the detail or browser screen a way opens). */
        @JvmStatic
        fun tabTitle(fragment: WaysToSaveFragment): String = fragment.getMlString(fragment.selectedTab.label)

        /** The tabs: code (the "Tab" argument), category, GetEnergyEfficiency category id, title. */
        enum class WaysToSaveTab(val code: Int, val category: WaysToSaveCategory, val categoryId: String, val label: Int) {
            // code and categoryId are separate numberings: SAVINGS opens with Tab 3 but requests
            // category "1".
            REBATES(1, WaysToSaveCategory.REBATES, "3", R.string.ML_Programs_Navigation_Rebates),
            PROGRAMS(2, WaysToSaveCategory.PROGRAMS, "4", R.string.ML_Programs_Navigation_Programs),
            SAVINGS(3, WaysToSaveCategory.SAVINGS, "1", R.string.ML_Programs_Navigation_Savings_Tips),
            EDUCATION_TIPS(4, WaysToSaveCategory.EDUCATION_TIPS, "2", R.string.ML_Programs_Navigation_Educational_Tips);

            companion object {
                /**
                 * Linear search over the four entries; no match, e.g. code 0, falls back to
                 * REBATES rather than failing.
                 */
                fun byCode(code: Int): WaysToSaveTab = values().firstOrNull { it.code == code } ?: REBATES
            }
        }
    }
}
