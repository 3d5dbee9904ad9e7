/*
 * Shows the outage list inside a bottom sheet. onViewCreated reads the tab and the current and
 * planned outage bundles from the arguments, styles the activity's count and Manage views, builds
 * the compact summary and the expandable list, and hooks the sheet's state changes to the parent
 * fragment. The list rows come from the shared lists in the companion object, while the summary
 * counts come from the argument bundles. Map taps and sheet expand or collapse reach the parent
 * only when it implements MapListener. showTab and setupAdapter call requireView, so they need a
 * created view.
 */
package app.outage3

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity
import com.pelnelio.scm.module.outage.model.OutageData
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import com.pelnelio.ugi.R
import app.util.AppTheme
import app.util.DateUtils
import app.util.ModuleNavigator
import app.util.SessionManager
import app.util.hide
import app.util.makeInvisible
import app.util.show
import app.model3.FeatureStatus
import outagemodel.CurrentOutageData
import outagemodel.OutageItem
import outagemodel.OutageSection
import outagemodel.PlannedOutageBundle
import app.outage.ui.OutageSummaryCompactView
import app.savings.RadioCheckListener
import app.loader.UserQueryTask
import app.config.AppConfig
import logging.ErrorLogger
import map.MapListener
import map.OutageSearchFilterListener
import resources.ResourceStrings

import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import java.text.NumberFormat
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class OutageListFragment : BaseFragment(), OutageSearchFilterListener, MapListener,
    OutageSummaryCompactView.ReportListener, OutageSummaryCompactView.ManageListener {
    private var hasPendingUpdate = false
    /**
     * Kept so that onDestroyView removes sheetCallback from the same behavior it was added to.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Held so the callback can be removed in onDestroyView. The sheet view belongs to the
     * activity, so its behavior outlives this fragment's view.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    /**
     * This stays null until onViewCreated finds both the activity's sheet view and a context.
     * Every use goes through a safe call.
     */
    private var bottomSheet: OutageSummaryCompactView? = null
    @JvmField
    var adapter: OutageListAdapter? = null
    private var currentOutageData: CurrentOutageData? = null
    private var plannedOutageData: PlannedOutageBundle? = null
    /**
     * Decides which bundle the summary shows. It is replaced from the arguments in onViewCreated.
     */
    private var selectedTab = OutageType.CURRENT
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_outage_list, container, false)
    }

    override fun onDestroyView() {
        // The behavior outlives this view, so the callback is removed from it here. Clearing the
        // field lets a later onViewCreated add a fresh callback.
        sheetCallback?.let { bottomSheetBehavior?.removeBottomSheetCallback(it) }
        sheetCallback = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments

        // Apply theme colors
        val llServiceValues = requireView().findViewById<LinearLayout>(R.id.llServiceValues)
        // Color.parseColor throws IllegalArgumentException for a string that is not a valid
        // colour.
        llServiceValues?.setBackgroundColor(Color.parseColor(AppTheme.IconStyles.serviceBackgroundColor()))

        // Set outage list time
        val outageListTime = requireView().findViewById<SCMTextView>(R.id.tv_time)
        // The header time is five minutes before now, the same offset updateSummary uses.
        outageListTime?.text = DateUtils.addMinutesToNow(-5)

        // Extract arguments properly
        if (arguments?.getSerializable("SELECTED_TAB") is OutageType) {
            // The is check also fails for a missing key, a null bundle or a value of another type,
            // and each of these falls back to CURRENT.
            selectedTab = arguments?.getSerializable("SELECTED_TAB") as OutageType
        } else {
            selectedTab = OutageType.CURRENT // Default tab if not provided
        }
        // Both data bundles may be null; every later read goes through safe calls, so a null
        // bundle just shows zero counts and no rows.
        currentOutageData = arguments?.getParcelable("CURRENT_OUTAGE_DATA")
        plannedOutageData = arguments?.getParcelable("PLANNED_OUTAGE_DATA")

        val activity = activity
        // Looked up in the activity, not in this fragment's view. If the activity's layout lacks
        // the sheet, this is null and neither the summary nor the behavior is set up.
        val llOutageListBottomSheet =
        activity?.findViewById<View>(R.id.llOutageListBottomSheet)
        // Apply theme colors
        val activity1 = activity
        val llOutagesCount = activity1?.findViewById<LinearLayout>(R.id.llOutagesCount)
        llOutagesCount?.setBackgroundColor(Color.parseColor(AppTheme.IconStyles.accentColor()))

        // now setup Manage button
        val activity2 = activity
        // Also taken from the activity's layout. When it is absent, show, hide and the stroke
        // below are all skipped.
        val btnManageOutage = activity2?.findViewById<LinearLayout>(R.id.btnManageOutage)
        // Only the first view creation with an empty feature list loads it; later calls reuse the
        // shared AppConfig.features, so entries are never reloaded or cleared here.
        if (AppConfig.featureNames.size <= 0) {
            var result: Any? = ArrayList<Any>()
            // A new single-thread executor is made for each load. shutdown lets its thread end
            // once the one submitted task completes.
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
            service.shutdown()
            try {
                // Blocks the calling thread (the main thread here) until the task finishes;
                // shutdown above only stops new submissions and does not cancel this task.
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            // If the task was interrupted or failed, result is still the empty list from above, so
            // no features are added and the Manage button ends up hidden.
            val list = result as ArrayList<*>
            for (i in list.indices) {
                // Each entry must be a FeatureStatus; any other element type throws
                // ClassCastException here.
                AppConfig.featureNames.add((list[i] as FeatureStatus).featureName)
            }
        }
        // The Manage button is shown only when the loaded feature list contains this exact key.
        if (AppConfig.featureNames.contains("Outages.Notifications")) {
            if (btnManageOutage != null) {
                btnManageOutage.show()
            }
        } else {
            if (btnManageOutage != null) {
                btnManageOutage.hide()
            }
        }
        (btnManageOutage?.background as? GradientDrawable)?.setStroke(
            AppTheme.IconStyles.strokeWidth(1),
            Color.parseColor(AppTheme.IconStyles.accentColor())
        )
        // Unlike the Manage button, this label is found in the fragment's own view.
        val tvManageOutage = requireView().findViewById<SCMTextView>(R.id.tvManageOutage)
        tvManageOutage?.setTextColor(Color.parseColor(AppTheme.IconStyles.accentColor()))

        if (llOutageListBottomSheet != null) {
            // BottomSheetBehavior.from throws IllegalArgumentException if the sheet view has no
            // BottomSheetBehavior in its CoordinatorLayout params.
            val behavior = BottomSheetBehavior.from(llOutageListBottomSheet)
            // The summary view is created only when both the activity layout has the sheet and a
            // context exists; otherwise bottomSheet stays null and its listeners and counts are
            // skipped.
            context?.let { ctx -> // Ensure context is safe
            val outages = currentOutageData?.outageList
                // Built with the current outages only; planned outages never reach the compact
                // view here.
                bottomSheet = OutageSummaryCompactView(
                    ctx,
                    llOutageListBottomSheet,
                    behavior,
                    outages
                )
            }
            // The behavior is kept even when no summary view was built, so the state callback
            // below still forwards to the parent.
            bottomSheetBehavior = behavior
        }
        // Safely set listeners
        bottomSheet?.let { summary ->
            summary.reportListener = this
            // The summary's Report and Manage buttons call back onReportClick and onManageClick
            // below.
            summary.manageListener = this
        }
        // Safely add callback
        sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(p0: View, p1: Float) {}
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(p0: View, newState: Int) {
                // Expanding the sheet asks the parent to retry and collapsing asks it to dismiss;
                // other states are ignored. Nothing happens if the parent does not implement
                // MapListener.
                when (newState) {

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // The parent is checked at each state change. Once the fragment has no
                        // parent, getParentFragment is null, the check fails and nothing is
                        // forwarded.
                        if (getParentFragment() is MapListener) {
                            (getParentFragment() as MapListener?)!!.onRetry()
                        }
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (getParentFragment() is MapListener) {
                            (getParentFragment() as MapListener?)!!.onDismiss()
                        }
                    }
                }
            }
        }
        // Added once per view creation. The removal in onDestroyView keeps a recreated view from
        // stacking callbacks on the same behavior.
        sheetCallback?.let { bottomSheetBehavior?.addBottomSheetCallback(it) }

        // Handle logged-in state safely
        if (SessionManager.isLoggedIn) {
            // Each step below looks up the status view again, and every lookup returns this same
            // view.
            val tvOutageStatus = requireView().findViewById<SCMTextView>(R.id.tvOutageStatus)
            if (tvOutageStatus != null) {
                tvOutageStatus.show()
            }
            // Check if user's zip code has an active outage
            val accountZipCode = SessionManager.getAccountInfo()?.zipCode
            // The account has an outage only if some current outage has exactly the same zip code;
            // with no account info the key is null and matches only outages whose zip code is also
            // null.
            val userOutage = currentOutageData?.outageList?.find { it.zipCode == accountZipCode }
            if (userOutage != null) {
                requireView()
                    .findViewById<SCMTextView>(R.id.tvOutageStatus)
                    ?.text = ResourceStrings.getString(R.string.ML_SERVICE_OUTAGE)
            } else {
                requireView()
                    .findViewById<SCMTextView>(R.id.tvOutageStatus)
                    ?.text = ResourceStrings.getString(R.string.ML_SERVICE_NOT_OUTAGE)
            }
        } else {
            // Invisible rather than gone, so the status row keeps its space in the layout for
            // logged-out users.
            requireView().findViewById<SCMTextView>(R.id.tvOutageStatus)?.let { it.makeInvisible() }
        }

        // Handle tab selection
        requireView().findViewById<SegmentedGroup>(R.id.radCountryZipcode)
            ?.setOnCheckedChangeListener(tabCheckListener)

        // setup adapter
        val dataList = if (isCurrentSelected) currentItems else plannedItems
        // The rows follow isCurrentSelected, not selectedTab. showTab below calls setupAdapter,
        // which replaces this adapter straight away.
        adapter = OutageListAdapter(requireContext(), dataList)
        adapter?.setShowingActive(isCurrentSelected)
        adapter?.mapListener = this
        requireView().findViewById<ExpandableListView>(R.id.expListView).setAdapter(adapter)
        // show respected tab
        showTab(selectedTab)
    }

    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    override fun onMapTap(latLng: LatLng) {
        // Forwarded only when the parent implements MapListener; otherwise the tap is dropped.
        if (parentFragment is MapListener) {
            (parentFragment as MapListener?)!!.onMapTap(latLng)
        }
    }

    override fun onSearchCleared() {
    }

    override fun onFilterCleared() {
    }

    override fun onDismiss() {
    }

    override fun onRetry() {
    }

    /**
     * Counts come from outages and the served total from the first section only. For example,
     * outages affecting 1200 and 300 customers give a count of 2 and an affected total of "1,500"
     * in a US locale.
     */
    fun updateSummary(outages: ArrayList<OutageData>?, sections: ArrayList<OutageSection?>?) {
        if (outages?.isNotEmpty() == true) {

            outages.forEach { it.numberOfCustomerAffected }
        }
        // The displayed update time is five minutes before now, not the time the data was fetched.
        val time = DateUtils.addMinutesToNow(-5)
        // Nothing is shown when the summary view was never built, because every count is computed
        // inside this block.
        bottomSheet?.let {
            it.outageCountLayout?.let { layout -> layout.show() }
            var outageCount = 0
            // Summed as Long so that many large per-outage counts do not overflow Int.
            var totalAffected: Long = 0
            var totalServed = 0

            // Update counts
            outageCount = outages?.size ?: 0
            outages?.forEach {
                totalAffected += it.numberOfCustomerAffected.toLong()
            }

            // A null or empty list, or a null first section, gives 0 served.
            totalServed = sections?.firstOrNull()?.customersServed ?: 0
            // Setup Outage count
            it.outagesCount?.text = outageCount.toString()

            // Setup affected customer count
            val formattedAffected = NumberFormat.getInstance().format(totalAffected)
            // NumberFormat.getInstance groups digits by the default locale, so the same total
            // reads 1.500 in a German locale. The served count below uses plain toString and has
            // no grouping.
            it.customersAffectedCount?.text = formattedAffected

            // Setup served customer count
            it.customersServedCount?.text = totalServed.toString()

            // The label and the time are joined with a single space.
            it.lastUpdateDate?.text = ResourceStrings.getString(R.string.ML_Updated) + " " + time
        }
    }

    /**
     * This property is written after onViewCreated but is initialised at construction with the
     * other properties, so it is ready when onViewCreated attaches it to the tab group.
     */
    private val tabCheckListener: RadioGroup.OnCheckedChangeListener = RadioCheckListener(this, 1)
    /**
     * The summary follows the tab passed in, while the list follows isCurrentSelected, so the two
     * can show different tabs.
     */
    fun showTab(defaultSelectedTab: OutageType) {

        if (defaultSelectedTab == OutageType.CURRENT) {
            // A null bundle passes null lists, which updateSummary shows as zero counts.
            updateSummary(currentOutageData?.outageList, currentOutageData?.outageSections)
        } else {
            updateSummary(plannedOutageData?.outageList, plannedOutageData?.outageSections)
        }
        if (isCurrentSelected) {
            setupAdapter(currentItems)
        } else {
            setupAdapter(plannedItems)
        }
    }

    override fun onReportClick() {
        // requireContext throws IllegalStateException if the click arrives after the fragment has
        // detached.
        ModuleNavigator.instance.startModule(
            requireContext(),
            "DYNAMIC_FORM_CONNECT_ME",
            SmartFormActivity.createArguments("", "", false, null, 0, "2", 0, "", false)
        )
    }

    override fun onManageClick() {
        // Like the report click, this needs an attached fragment, because requireContext throws
        // otherwise.
        startActivity(
            NotificationfPreffActivity.newIntent(
                requireContext(),
                "NOTIFICATION_PREFF",
                null
            )
        )
    }

    /**
     * A new adapter is created on every call and replaces the previous one on the list view.
     */
    fun setupAdapter(dataList: ArrayList<OutageItem>) {
        // Repeats onViewCreated's adapter setup. The new adapter reads isCurrentSelected at this
        // moment, so set that flag before calling.
        adapter = OutageListAdapter(requireContext(), dataList)
        adapter?.setShowingActive(isCurrentSelected)
        adapter?.mapListener = this
        requireView().findViewById<ExpandableListView>(R.id.expListView).setAdapter(adapter)
    }

    @JvmField
    var isCurrentSelected = true

    @JvmField
    var isZipSelected = false

    /**
     * These lists are shared across all instances: they are the lists OutageFragment holds now
     * (it replaces them when new data arrives).
     */
    companion object {
        /**
         * A getter rather than a stored value, so each read returns whatever list OutageFragment
         * holds at that moment.
         */
        val currentItems: ArrayList<OutageItem> get() = OutageFragment.cachedOutages
        val plannedItems: ArrayList<OutageItem> get() = OutageFragment.cachedSearchResults
    }
}
