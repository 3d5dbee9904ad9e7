/*
 * Runs the outage screen: a tab bar for current and planned outages, a search field, and a switch
 * between a map child fragment (viewMode 1) and a list child fragment (viewMode 2) that share one
 * container. LiveData from the view model fills outageState and the shared companion caches, and
 * each observer redraws only the child that matches the current mode. setViewMode is the main
 * control path: it resets the search field, asks the repository for data when the needed data is
 * empty, creates or reveals the child fragment, and adjusts the container layout. Tab changes
 * update selectedTab and are passed to the visible child. Each child fragment is created on its
 * first display and is afterwards only hidden and shown, so it keeps its state.
 */
package app.outage3

import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.module.outage.model.OutageData
import com.pelnelio.ugi.R
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import app.config.AppConfig
import app.model3.FeatureStatus
import features.FeatureFlags
import map.MapListener
import app.loader.UserQueryTask
import logging.ErrorLogger
import outagemodel.OutageItem
import outagemodel.OutageState
import navigation.BackPressHandler
import resources.ResourceStrings
import app.util.NavigationMenuHelper
import app.util.SessionManager
import app.util.hide
import app.util.nullToEmpty
import app.util.show
import app.util.styleTabLayout
import outage.OutageViewModel
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Back presses go to the child in the container, and map taps come in through MapListener.
 */
class OutageFragment : BaseFragment(), BackPressHandler, MapListener {
    /**
     * Stays null until showMapFragment first creates it, and is then reused through hide and show.
     */
    var mapFragment: OutageMapFragment? = null
    /**
     * Stays null until showListFragment first creates it, and is then reused in the same way.
     */
    var listFragment: OutageListFragment? = null
    lateinit var outageViewModel: OutageViewModel
    /**
     * Set in onViewCreated to true only when no session is logged in, and copied into the
     * toolbar's left-icon flag.
     */
    private var searchBarVisible = false
    /**
     * Starts at CURRENT. It decides which added tab starts selected, and each child fragment reads
     * it whenever it is shown.
     */
    private var selectedTab: OutageType = OutageType.CURRENT
    val shownTab: OutageType get() = selectedTab // ResultObserver kind 17 reads it
    /**
     * 1 means map and 2 means list. The icon click only toggles between these two, and the
     * observers check this value before redrawing.
     */
    var viewMode: Int = 1
    /**
     * Holds the current and planned data that the map fragment receives, either through its
     * arguments or through its properties.
     */
    var outageState: OutageState = OutageState()

    var showCurrentTab: Boolean = true

    var showPlannedTab: Boolean = true

    /**
     * A single lazy instance means removeTextChangedListener in setViewMode removes the same
     * watcher that was added. A new instance on each call would leave the old watcher registered.
     */
    private val searchWatcherLazy = lazy { SearchTextWatcher(this) }


    private val editorActionListener = SearchEditorActionListener(this)


    companion object {
        // Lives in the companion, so every instance shares it. setViewMode(2) asks for country
        // outages only while this list is empty.
        @JvmField var cachedOutages: ArrayList<OutageItem> = arrayListOf()
        // Replaced with a new list on each zipcode result.
        var cachedSearchResults: ArrayList<OutageItem> = arrayListOf()

        const val SPACING_LARGE = 15F
        private const val SPACING_SMALL = 10F
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.outage_fragment, container, false)

    override fun initViewModel() {
        this.outageViewModel = ViewModelProvider(this).get(OutageViewModel::class.java)
    }

    /**
     * Changes to map mode directly rather than through setViewMode, so no data-load check and no
     * container layout change happen here.
     */
    override fun onMapTap(latLng: LatLng) {
        view?.findViewById<SCMEditText>(R.id.edtSearch)?.text?.clear()
        viewMode = 1
        updateViewTypeIcon()
        showMapFragment()
        mapFragment?.moveCameraTo(latLng)
    }

    /**
     * The tag is the same string that handleTagSelection matches, so a request for this tag comes
     * back to this method.
     */
    private fun loadCountryOutages() {
        dismissProgress()
        this.outageViewModel.repository.get("https://outage-api.example/SCM_10.0_s-outage/json/GetOutageSummery_C.json", "OUTAGE_COUNTRY_TAG")
    }

    /**
     * Hides the search bar, and onDismiss shows it again.
     */
    override fun onRetry() {
        view?.findViewById<LinearLayout>(R.id.llSearchAndIcon)?.let { it.hide() }
    }

    private fun loadCurrentOutages() {
        dismissProgress()
        this.outageViewModel.repository.get("https://outage-api.example/SCM_10.0_s-outage/json/CurrentOutage_EN.json", "OUTAGE_CURRENT_TAG")
    }

    private fun getSearchTextWatcher(): TextWatcher = searchWatcherLazy.value

    override fun observeViewModel() {
        // Current data is kept and the planned outages are loaded next; the planned data redraws the map (mode 1) only.
        this.outageViewModel.currentOutage.observe(this, OutageEventObserver(this, 0))

        this.outageViewModel.plannedOutage.observe(this) { outage ->
            outageState.planned = outage
            if (viewMode == 1) {
                showMapFragment()
            }
        }

        // Refills the shared cache in place and shows it in the list.
        this.outageViewModel.countryOutage.observe(this, app.savings.ResultObserver(this, 17))

        this.outageViewModel.zipcodeOutage.observe(this) { outages ->
            cachedSearchResults = ArrayList(outages)
            if (viewMode == 2) {
                showListFragment()
            }
        }

        this.outageViewModel.messages.observe(this, OutageEventObserver(this, 1))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchBarVisible = !SessionManager.isLoggedIn
        // Registers the editor action and the lazy text watcher before setViewMode runs, because
        // setViewMode removes and re-adds that same watcher.
        requireView().findViewById<SCMEditText>(R.id.edtSearch)?.imeOptions = 3
        requireView().findViewById<SCMEditText>(R.id.edtSearch)?.setOnEditorActionListener(this.editorActionListener)
        requireView().findViewById<SCMEditText>(R.id.edtSearch)?.addTextChangedListener(getSearchTextWatcher())
        // Loads the feature list on a background thread when it is not cached yet
        if (AppConfig.featureNames.size <= 0) {
            var result: Any? = ArrayList<FeatureStatus>()
            val executor = Executors.newSingleThreadExecutor()
            val future: Future<*> = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
            // Shutting down after the submit still lets the task that was already submitted run to
            // completion, and the worker thread ends afterwards.
            executor.shutdown()
            try {
                // get() blocks until the task finishes. On interruption or failure, result stays
                // the empty list, so no names are added and the cache stays empty for the next
                // view creation.
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val featureFlags = result as ArrayList<FeatureStatus>
            featureFlags.forEach { (AppConfig.featureNames.add(it.featureName)) }
        }
        // The visibility of the search area depends on the cached feature names, while the tabs
        // below check FeatureFlags.isEnabled.
        if (AppConfig.featureNames.contains("Outages.Search")) {
            requireView().findViewById<View>(R.id.layOutageSearch).show()
        } else {
            requireView().findViewById<View>(R.id.layOutageSearch).hide()
        }
        // A tab is added only when its flag is enabled. Its tag holds the OutageType that
        // OutageTabListener reads back, and addTab's second argument selects it when it matches
        // selectedTab.
        if (FeatureFlags.isEnabled("Outages.Current")) {
            requireView().findViewById<TabLayout>(R.id.tlOutage).apply {
                val tab = newTab()
                tab.text = getMlString(R.string.ML_Outage_span_Current)
                tab.contentDescription = getMlString(R.string.ML_Outage_span_Current)
                tab.tag = OutageType.CURRENT
                addTab(tab, selectedTab == OutageType.CURRENT)
            }
        }

        if (FeatureFlags.isEnabled("Outages.Planed")) {
            requireView().findViewById<TabLayout>(R.id.tlOutage).apply {
                val tab = newTab()
                tab.text = getMlString(R.string.ML_Outage_span_Planned)
                tab.contentDescription = getMlString(R.string.ML_Outage_span_Planned)
                tab.tag = OutageType.PLANNED
                addTab(tab, selectedTab == OutageType.PLANNED)
            }
        }

        requireView().findViewById<TabLayout>(R.id.tlOutage).styleTabLayout()
        // The listener is registered after the tabs are added, so selecting a tab during setup
        // does not call selectTab.
        requireView().findViewById<TabLayout>(R.id.tlOutage).addOnTabSelectedListener(OutageTabListener(this))

        requireView().findViewById<IconTextView>(R.id.iconViewType).contentDescription = getMlString(R.string.ML_Show_as_List)
        requireView().findViewById<IconTextView>(R.id.iconViewType)?.setOnClickListener {
            // Any value other than 1 switches to 1, so the toggle always ends on map or list.
            if (viewMode == 1) {
                viewMode = 2
                updateViewTypeIcon()
                setViewMode(viewMode)
            } else {
                viewMode = 1
                updateViewTypeIcon()
                setViewMode(viewMode)
            }
        }

        requireView().findViewById<IconTextView>(R.id.iconSearch)?.setOnClickListener {
            val searchInput = requireView().findViewById<SCMEditText>(R.id.edtSearch)?.text.toString()
            if (searchInput.isNotEmpty()) {
                // Whitespace is removed only to check for emptiness. For example, "  " becomes ""
                // and is ignored, and loadZipcodeOutage is called without the text.
                val searchQuery = searchInput.replace("\\s".toRegex(), "")
                if (searchQuery.isNotEmpty()) {
                    dismissProgress()
                    outageViewModel.loadZipcodeOutage()
                }
            }
        }
        // Runs last, so the first data load and child display happen after the listeners and tabs
        // exist.
        setViewMode(viewMode)
    }


    override fun getToolbarConfig(): ToolbarConfig {
        // Uses an empty menu list and no elevation, and shows the left icon only when
        // searchBarVisible is set.
        val toolbarConfig = buildToolbarWithList(NavigationMenuHelper.instance.getTitle("OUTAGE"), ArrayList())
        toolbarConfig.hasLeftIcon = searchBarVisible
        toolbarConfig.elevation = 0.0f
        return toolbarConfig
    }

    private fun showMapFragment() {
        // The map fragment is created once, with the outage data available at that moment; later
        // calls hand it the data, hide the list and show the existing map.
        if (mapFragment == null) {
            val currentData = outageState.current
            val plannedData = outageState.planned
            val bundle = Bundle()
            bundle.putParcelable("CURRENT_OUTAGE_DATA", currentData)
            bundle.putParcelable("PLANNED_OUTAGE_DATA", plannedData)
            val mapFragment = OutageMapFragment()
            mapFragment.arguments = bundle
            this.mapFragment = mapFragment
            childFragmentManager.beginTransaction().apply {
                add(R.id.fragmentContainer, mapFragment, "OutageMapFragment")
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                commit()
            }
        } else {
            val mapFragment = mapFragment
            val listFragment = listFragment
            mapFragment?.currentOutageData = outageState.current
            mapFragment?.plannedOutageData = outageState.planned
            mapFragment?.selectTab(selectedTab)
            childFragmentManager.beginTransaction().apply {
                if (listFragment != null) {
                    hide(listFragment)
                }
                show(mapFragment!!)
                commit()
            }
        }
    }

    private fun showListFragment() {
        val listFragment = listFragment
        // On the first call the new fragment gets the tab and data through its arguments, and the
        // method returns early. Current data is always put in, even when it is null, while planned
        // data is put in only when it is non-null.
        if (listFragment == null) {
            val bundle = Bundle()
            bundle.putSerializable("SELECTED_TAB", selectedTab)
            bundle.putParcelable("CURRENT_OUTAGE_DATA", outageState.current)
            val plannedData = outageState.planned
            if (plannedData != null) {
                bundle.putParcelable("PLANNED_OUTAGE_DATA", plannedData)
            }
            val newListFragment = OutageListFragment()
            newListFragment.arguments = bundle
            this.listFragment = newListFragment
            childFragmentManager.beginTransaction().apply {
                add(R.id.fragmentContainer, newListFragment, "OutageListFragment")
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                commit()
            }
            return
        }
        // On later calls the map is hidden and the list shown, then selectedTab is passed on
        // because the list may have been hidden while the tab changed.
        val mapFragment = mapFragment
        childFragmentManager.beginTransaction().apply {
            if (mapFragment != null) {
                hide(mapFragment)
            }
            show(listFragment)
            commit()
        }
        this.listFragment?.showTab(selectedTab)
    }

    @JvmName("applyViewMode") // JVM clash with the viewMode property's setter
    fun setViewMode(mode: Int) {
        // The property is set first because the layout checks below read viewMode rather than
        // mode.
        viewMode = mode
        // The watcher is detached while the text is cleared, so clearing does not count as a
        // search edit. It is then reattached.
        view?.findViewById<SCMEditText>(R.id.edtSearch)?.removeTextChangedListener(getSearchTextWatcher())
        view?.findViewById<SCMEditText>(R.id.edtSearch)?.text?.clear()
        view?.findViewById<SCMEditText>(R.id.edtSearch)?.addTextChangedListener(getSearchTextWatcher())
        when (mode) {
            0 -> throw NullPointerException()
            1 -> {
                // The current outages are requested only when their list is null or empty, but the
                // map is shown at once with whatever data exists.
                if (outageState.current?.outageList.isNullOrEmpty()) {
                    loadCurrentOutages()
                }
                showMapFragment()
                mapFragment?.selectTab(selectedTab)
            }
            2 -> {
                if (cachedOutages.isEmpty()) {
                    loadCountryOutages()
                }
                // On the first list display listFragment is still null, so this call does nothing
                // and showListFragment passes the tab through its arguments.
                listFragment?.showTab(selectedTab)
                showListFragment()
            }
        }
        // The cast requires the container's parent to be a RelativeLayout. Reassigning the params
        // applies the changed rule.
        val params = requireView().findViewById<FrameLayout>(R.id.fragmentContainer).layoutParams as RelativeLayout.LayoutParams
        // The layout rule (below the search bar) is removed in every mode except 2, which adds it back.
        if (viewMode != 2) {
            params.removeRule(3)
        }
        if (viewMode == 2) params.addRule(3, R.id.llSearchAndIcon)
        requireView().findViewById<FrameLayout>(R.id.fragmentContainer).layoutParams = params
        view?.findViewById<RelativeLayout>(R.id.rlContainer)?.postInvalidate()
    }

    fun selectTab(tab: OutageType) {
        // The tab is stored and passed only to the child of the current mode. The other child gets
        // it the next time it is shown.
        selectedTab = tab
        when (viewMode) {
            1 -> mapFragment?.selectTab(tab)
            2 -> listFragment?.showTab(tab)
        }
    }

    override fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        // Returns false, leaving the press to the caller, when the container holds no child or the
        // child does not handle back presses.
        return (fragment as? BackPressHandler)?.onBackPressed() ?: false
    }

    fun handleTagSelection(tag: String?) {
        // Matches the tags used in the repository requests. Any other tag, including null, does
        // nothing.
        when (tag) {
            "OUTAGE_COUNTRY_TAG" -> loadCountryOutages()
            "OUTAGE_CURRENT_TAG" -> loadCurrentOutages()
            "OUTAGE_ZIPCODE_TAG" -> {
                dismissProgress()
                this.outageViewModel.loadZipcodeOutage()
            }
            "OUTAGE_PLANNED_TAG" -> {
                dismissProgress()
                this.outageViewModel.loadPlannedOutage()
            }
        }
    }

    /**
     * Keeps only the groups that have at least one matching child, copying their fields into a new
     * OutageItem whose children are only the matches, and leaves the input unchanged. A title
     * match ignores case, but a description match does not. For example, query "main" on children
     * "Main St" and "Oak Ave" (neither description containing "main") keeps the group with only
     * "Main St".
     */
    fun filterGroupsByQuery(query: String?, groups: ArrayList<OutageItem>?): ArrayList<OutageItem> {
        val matched = arrayListOf<OutageItem>()
        for (i in 0 until (groups?.size ?: 0)) {
            val group = groups?.get(i)
            val groupedChildren = arrayListOf<OutageItem>()
            for (j in 0 until (group?.children?.size ?: 0)) {
                val child = group?.children?.get(j)

                if (child?.title?.contains(query.nullToEmpty(), true) == true ||
                    child?.description?.contains(query.nullToEmpty()) == true
                    ) {
                    groupedChildren.add(child!!)
                }
            }
            // Null groups are skipped, and groups with no matching child are dropped.
            if (group != null) {
                if (groupedChildren.isNotEmpty()) {
                    val filteredGroup = OutageItem()
                    filteredGroup.id = group.id
                    filteredGroup.name = group.name
                    filteredGroup.latitude = group.latitude
                    filteredGroup.longitude = group.longitude
                    filteredGroup.description = group.description
                    filteredGroup.customersAffected = group.customersAffected
                    filteredGroup.customersServed = group.customersServed
                    filteredGroup.outageCount = group.outageCount
                    filteredGroup.title = group.title
                    filteredGroup.lastUpdated = group.lastUpdated
                    filteredGroup.startTime = group.startTime
                    filteredGroup.estimatedRestoration = group.estimatedRestoration
                    filteredGroup.cause = group.cause
                    filteredGroup.status = group.status
                    filteredGroup.children = groupedChildren
                    matched.add(filteredGroup)
                }
            }
        }
        return matched
    }

    /**
     * A query matches when it equals zipCode exactly, or equals cityName ignoring case. For
     * example, "springfield" matches "Springfield", while a zipCode must match character for
     * character. A null query matches entries whose zipCode is null.
     */
    fun filterOutagesByQuery(query: String?, list: ArrayList<OutageData>?): ArrayList<OutageData> {
        val result = arrayListOf<OutageData>()
        for (i in 0 until (list?.size ?: 0)) {
            if (query == list?.get(i)?.zipCode || query.equals(list?.get(i)?.cityName, true)) {
                list?.get(i)?.let(result::add)
            }
        }
        return result
    }

    fun updateViewTypeIcon() {
        // The icon shows the mode a click would switch to: a list icon while the map is shown, and
        // a map icon while the list is shown.
        when (viewMode) {
            1 -> {
                view?.findViewById<IconTextView>(R.id.iconViewType)?.contentDescription = getMlString(R.string.ML_Show_as_List)
                view?.findViewById<IconTextView>(R.id.iconViewType)?.text = ResourceStrings.get(R.string.scm_icon_bullet_list)
            }
            2 -> {
                view?.findViewById<IconTextView>(R.id.iconViewType)?.text = ResourceStrings.get(R.string.scm_map_type)
                view?.findViewById<IconTextView>(R.id.iconViewType)?.contentDescription = getMlString(R.string.ML_Show_on_Map)
            }
        }
    }

    override fun onDismiss() {
        view?.findViewById<LinearLayout>(R.id.llSearchAndIcon)?.let { it.show() }
    }
}
