/*
 * Shows current and planned outages as clustered markers on a map, with a bottom-sheet summary of
 * counts and an outage status line for the logged-in account. Outage data comes from the fragment
 * arguments as Parcelables. selectTab picks one dataset, clears the markers and passes the list to
 * updateOutageSummary, which fills the summary, refreshes the status, adds markers and fits the
 * camera. Tapping a marker or cluster stores the tapped outages as JSON in a preference and sets
 * static fields on OutageDetailFragment before asking the host to open the detail module. Views
 * found by id are cached in viewCache until the view is destroyed.
 */
package app.outage3


import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity
import com.pelnelio.scm.module.outage.model.OutageData
import com.pelnelio.scm.module.outage.view.activities.OutageMapLegendActivity
import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity
import map.MapListener
import map.OutageMapSearchFilter
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import com.pelnelio.ugi.R
import app.config.AppConfig
import app.config.PreferenceHelper
import features.FeatureFlags
import app.outage.ui.OutageSummaryView
import app.loader.UserQueryTask
import logging.ErrorLogger
import app.login.ClickDispatcher2
import app.clicks.MapTypeSelector
import cluster.MarkerIconProvider
import app.messages.ClickDispatcher
import app.model3.FeatureStatus
import navigation.BackPressHandler
import outagemodel.CurrentOutageData
import outagemodel.OutageSection
import outagemodel.PlannedOutageBundle
import resources.ResourceStrings
import app.filepicker.BaseMapFragment
import app.filepicker.BaseMapFragment.MapType
import app.filepicker.ToolbarConfig
import app.util.AppTheme
import app.util.DateUtils
import app.util.ModuleNavigator
import app.util.SessionManager
import app.util.hide
import app.util.makeInvisible
import app.util.show
import java.text.NumberFormat
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Implements the cluster, map-type, back-press and summary-view listener interfaces so all of them
 * call back into this one instance; the summary-view listeners are attached in onViewCreated.
 */
class OutageMapFragment : BaseMapFragment<OutageData>(),
    ClusterManager.OnClusterItemClickListener<OutageData>,
    ClusterManager.OnClusterClickListener<OutageData>,
    MapTypeSelector.OnMapTypeSelectedListener,
    BackPressHandler,
    OnMapReadyCallback,
    OutageMapSearchFilter,
    OutageSummaryView.MapListener,
    OutageSummaryView.WeatherListener,
    OutageSummaryView.ManageListener,
    OutageSummaryView.ReportListener {

    companion object {
        /**
         * Index of the outage section whose customersServed value the summary shows; other
         * sections are not read.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Built in onViewCreated from the cvMapViewType card; while it is null, onBackPressed returns
     * false.
     */
    var mapTypeSelector: MapTypeSelector? = null
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Exists only when the activity has the llOutageLegendBottomSheet view and a context is
     * attached; while it is null, updateOutageSummary skips the counts but still adds markers.
     */
    var legendController: OutageSummaryView? = null
    var currentOutageData: CurrentOutageData? = null
    var plannedOutageData: PlannedOutageBundle? = null
    /**
     * Keyed by view id and filled by findCachedView; emptied in onDestroyView and clearViews so
     * views from a destroyed layout are not returned.
     */
    var viewCache = mutableMapOf<Int, View>()
    /**
     * Decides which dataset selectTab shows and what isCurrentTabSelected reports.
     */
    var selectedTab: OutageType = OutageType.CURRENT

    /**
     * Sent to OutageWeatherActivity and overwritten by that screen's result for request code 101.
     */
    var showWeather: Boolean = true
    /**
     * One shared instance, returned by createRenderer.
     */
    val clusterIconProvider: MarkerIconProvider<OutageData> = ClusterIconProvider()

    /**
     * Registered in onViewCreated, once bottomSheetBehavior exists.
     */
    val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(view: View, newState: Int) {
                when (newState) {
                    // Expanding the sheet calls onRetry and collapsing it calls onDismiss on the
                    // parent, only when the parent implements MapListener.
                    BottomSheetBehavior.STATE_EXPANDED -> if (parentFragment is MapListener) (parentFragment as MapListener).onRetry()
                    BottomSheetBehavior.STATE_COLLAPSED -> if (parentFragment is MapListener) (parentFragment as MapListener).onDismiss()
                }
            }

            // Intermediate slide positions are ignored; only the settled states above trigger the
            // parent.
            override fun onSlide(view: View, slideOffset: Float) {}
        }
    /**
     * Wraps the one tapped item in a list so the detail screen reads the same JSON list shape as
     * for clusters. Returning true marks the click as consumed, so the clustering library's
     * default marker handling does not run.
     */
    override fun onClusterItemClick(data: OutageData?): Boolean {
        data?.let {
            val _zoom = map?.cameraPosition?.zoom
            // True only when the zoom equals OutageFragment.SPACING_LARGE exactly, which is the
            // minimum zoom set in initMap. Any other zoom, or no map, gives false.
            val zoomedEnough = _zoom != null && _zoom == OutageFragment.SPACING_LARGE
            val _data = mutableListOf<OutageData>()
            _data.add(it)
            mapType
            // Clears the previous tap's entry before this tap's list is stored under the same key.
            PreferenceHelper.removePreference("OUTAGE_DETAIL_DATA")
            PreferenceHelper.setPreference("OUTAGE_DETAIL_DATA", Gson().toJson(_data))
            fragmentCommListener?.apply {
                openModule(
                    "OUTAGE_DETAIL",
                    it.position.let { mapLocation ->
                        val args = Bundle()
                        // The detail screen reads its state from these shared fields
                        OutageDetailFragment.clusterMode = false
                        OutageDetailFragment.mapLocation = mapLocation
                        OutageDetailFragment.showPager = zoomedEnough
                        args
                    }
                )
            }
        }
        return true
    }

    /**
     * Request code 100 has no branch in onActivityResult, so this screen's result does not change
     * any state here.
     */
    override fun onManageClick() {
        startActivityForResult(
            Intent(requireActivity(), OutageMapLegendActivity::class.java),
            100
        )
    }

    /**
     * A press first closes the map-type options if they are open and reports it as handled;
     * otherwise false lets the caller handle the press.
     */
    override fun onBackPressed(): Boolean {
        mapTypeSelector?.let { if (it.tryHideOptions()) return true }
        return false
    }

    override fun createRenderer(): MarkerIconProvider<OutageData> {
        return clusterIconProvider
    }

    /**
     * Reapplies the stored tab once the map exists and stops zooming out past SPACING_LARGE. The
     * 230-pixel top padding moves the map's controls and the fitted camera area below the top 230
     * pixels of the map.
     */
    override fun initMap() {
        selectTab(selectedTab)
        setAnimationEnabled(true)
        map?.setMinZoomPreference(OutageFragment.SPACING_LARGE)
        if (GlobalAccess.instance!!.isLoggingEnabled) Log.d(
            "map_loaded",
            "map_loaded_called"
        )
        map?.setPadding(0, 230, 0, 0)
    }

    override fun onMapTypeSelected(mapType: MapType) {
        setMapType(mapType)
    }

    /**
     * Example: two outages affecting 3 and 10 customers show "2" outages and "13" affected, with a
     * first section serving 500 showing "500". A null data list counts as empty, which shows
     * zeros. The "updated" label uses the time from DateUtils.addMinutesToNow(-5).
     */
    fun updateOutageSummary(data: ArrayList<OutageData>?, data2: ArrayList<OutageSection>?) {
        val resolvedDate = DateUtils.addMinutesToNow(-5)
        legendController?.let {
            val outages = data ?: arrayListOf()
            it.outageCountLayout?.show()
            val outagesCount = outages.size
            // Each count is widened to Long before summing, so a large total does not overflow
            // Int.
            val customersAffectedCount = outages.sumOf { o_ -> o_.numberOfCustomerAffected.toLong() }
            val totalCustomersServed =
                data2?.takeIf { list -> list.isNotEmpty() }?.get(DEFAULT_INDEX)?.customersServed ?: 0
            it.apply {
                this.outagesCount?.text = outagesCount.toString()
                this.customersAffectedCount?.text = NumberFormat.getInstance()
                    .format(customersAffectedCount)
                this.customersServedCount?.text = totalCustomersServed.toString()
                lastUpdateDate?.text = ResourceStrings.getLabel(R.string.ML_Updated) + " $resolvedDate"
            }
            ResourceStrings.getLabel(R.string.ML_Updated)
        }

        // The status line is refreshed on every summary update, whichever tab is shown.
        updateOutageStatus()
        // Markers and camera changes happen only for a non-empty list, so the bounds builder
        // always holds at least one point; an empty tab keeps the map as selectTab cleared it.
        if (data != null && data.size > 0) {
            var latLngBounds = LatLngBounds.Builder()
            data.forEach { d ->
                latLngBounds.include(d.position)
                addItem(d)
            }
            animateToBounds(latLngBounds, false)
            // Clustering is redrawn once, after all items have been added.
            refreshClusters()
        }
    }

    fun moveCameraTo(latLng: LatLng) {
        moveCamera(map, latLng, 12f, true)
    }

    override fun isCurrentTabSelected(): Boolean {
        return selectedTab == OutageType.CURRENT
    }

    /**
     * A map tap from the summary view starts the DYNAMIC_FORM_CONNECT_ME module with a
     * SmartFormActivity bundle of form type "2".
     */
    override fun onMapClick() {
        val bundle = SmartFormActivity.getBundle("", "", smartFormType = "2", moduleName = "")
        ModuleNavigator.instance.startModule(requireContext(), "DYNAMIC_FORM_CONNECT_ME", bundle)
    }


    /**
     * Markers are cleared and the renderer checked before a dataset is shown. A dataset is used
     * only when useAnimation is on and its list is non-empty. Otherwise the camera zooms as far
     * out as the map allows and the summary shows zero counts.
     */
    fun selectTab(selectedTab: OutageType) {
        this.selectedTab = selectedTab
        clearItems()
        checkRenderer()
        when (selectedTab) {
            OutageType.CURRENT -> if (useAnimation && currentOutageData?.outageList?.isNotEmpty() == true) {
                updateOutageSummary(currentOutageData?.outageList, currentOutageData?.outageSections)
            } else {
                map?.moveCamera(CameraUpdateFactory.zoomTo(0.001F))
                updateOutageSummary(arrayListOf(), arrayListOf())
                arrayListOf<OutageData>()
            }
            OutageType.PLANNED -> if (useAnimation && plannedOutageData?.outageList?.isNotEmpty() == true) {
                updateOutageSummary(plannedOutageData?.outageList, plannedOutageData?.outageSections)
            } else {
                map?.moveCamera(CameraUpdateFactory.zoomTo(0.001F))
                updateOutageSummary(arrayListOf(), arrayListOf())
                arrayListOf<OutageData>()
            }
        }
    }

    /**
     * The weather callback from the summary view opens the notification preferences screen.
     */
    override fun onWeatherClick() {
        startActivity(
            NotificationfPreffActivity.newIntent(requireContext(), "NOTIFICATION_PREFF", null)
        )
    }

    /**
     * Logged-out users get an invisible status view. For logged-in users the text depends on the
     * zip code comparison below; a null account zip code matches an outage whose zip code is also
     * null.
     */
    fun updateOutageStatus() {
        if (SessionManager.isLoggedIn) {
            (findCachedView(R.id.tvOutageStatus) as SCMTextView?)?.show()
            val _accountInfo = SessionManager.getAccountInfo()
            val _uuid: String? = _accountInfo?.zipCode
            var _isSameUUID = false
            // The status reads "outage" when any current outage carries the logged-in account's
            // zip code (as OutageListFragment does); planned outages are not checked.
            currentOutageData?.outageList?.forEach { _data ->
                if (_uuid == _data?.zipCode) {
                    _isSameUUID = true
                }
            }
            if (_isSameUUID) {
                (findCachedView(R.id.tvOutageStatus) as SCMTextView?)?.text =
                    ResourceStrings.getLabel(R.string.ML_SERVICE_OUTAGE)
            } else {
                (findCachedView(R.id.tvOutageStatus) as SCMTextView?)?.text =
                    ResourceStrings.getLabel(R.string.ML_SERVICE_NOT_OUTAGE)
            }
        } else {
            (findCachedView(R.id.tvOutageStatus) as SCMTextView?)?.makeInvisible()
        }
    }

    /**
     * More than one outage is fitted to its bounds; a single outage is centred at zoom 15; null or
     * empty input leaves the camera as it is.
     */
    override fun zoomToOutages(outages: ArrayList<OutageData>?) {
        val latLngBounds = LatLngBounds.Builder()
        outages?.forEach { o ->
            latLngBounds.include(o.position)
        }
        if (outages!=null && outages.isNotEmpty()) {
            if (outages.size > 1) {
                animateToBounds(latLngBounds, false)
            } else {
                moveCamera(map, outages.first().position, 15f, true)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findCachedView(R.id.map_type) as IconTextView).contentDescription =
            getMlString(R.string.ML_change_map_view_type)

        // Outage data comes from the arguments, and from OutageFragment when it arrives later;
        // without it both stay null and the tabs show empty summaries.
        arguments?.apply {
            currentOutageData = getParcelable("CURRENT_OUTAGE_DATA")
            plannedOutageData = getParcelable("PLANNED_OUTAGE_DATA")
        }

        // Feature flags decide whether the current-location and information icons are shown.
        if(FeatureFlags.isEnabled("Outages.CurrentLocation"))
        {
            findCachedView(R.id.iconCurrentLocation)?.show()
        }
        else{
            findCachedView(R.id.iconCurrentLocation)?.hide()
        }
        if(FeatureFlags.isEnabled("Outages.Refresh"))
        {
            findCachedView(R.id.iconInformation)?.show()
        }
        else{
            findCachedView(R.id.iconInformation)?.hide()
        }


        // The bottom sheet, the count bar and the manage button are looked up in the hosting
        // activity's layout, not in this fragment's view.
        val clLegacy = activity?.findViewById<View>(R.id.llOutageLegendBottomSheet)

        // Color.parseColor throws IllegalArgumentException when the theme colour string cannot be
        // parsed.
        activity?.findViewById<LinearLayout>(R.id.llOutageCount)
            ?.setBackgroundColor(Color.parseColor(AppTheme.getPrimaryColor()))



        val llMangeOutage :LinearLayout ?=activity?.findViewById(R.id.btnManageOutage)


        // Loads the feature list once, blocking until the query finishes
        if (AppConfig.featureNames.isEmpty()) {
            var result: Any = ArrayList<FeatureStatus>()
            val executor = Executors.newSingleThreadExecutor()
            // shutdown only refuses new tasks; the submitted query still runs to completion.
            val future = executor.submit(UserQueryTask.HIDE_SHOW_INSTANCE)
            executor.shutdown()
            try {
                // After an interruption or a failed query, result stays an empty list, so
                // featureNames stays empty and the next onViewCreated queries again.
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
            }
            val list = result as ArrayList<FeatureStatus>
            list.forEachIndexed { index, featureStatus ->
                AppConfig.featureNames.add(index, featureStatus.featureName)
            }
        }
        // The manage-notifications button is shown only when the loaded feature names include
        // "Outages.Notifications".
        if(AppConfig.featureNames.contains("Outages.Notifications")) {
            llMangeOutage?.show()
        }
        else
            llMangeOutage?.hide()
      val gradientDrawable: GradientDrawable =llMangeOutage?.getBackground() as GradientDrawable

        // Gives the manage button a 1 dp outline and the label text in the theme's primary colour.
        gradientDrawable.setStroke(AppTheme.dpToPx(1),Color.parseColor(AppTheme.getPrimaryColor()))
        (findCachedView(R.id.tvManageNotifications) as SCMTextView?)?.setTextColor(Color.parseColor(AppTheme.getPrimaryColor()))


        // The summary view is given the current-outage list from the arguments, not the planned
        // one.
        clLegacy?.let {
            bottomSheetBehavior = BottomSheetBehavior.from(it)
            context?.let { context ->
                legendController =
                    OutageSummaryView(
                        context,
                        it,
                        bottomSheetBehavior,
                        currentOutageData?.outageList
                    )
            }
        }

        (findCachedView(R.id.cvMapViewType) as CardView?)?.let {
            mapTypeSelector = MapTypeSelector(it, null, 2)
        }

        // Connects the summary view's four callbacks to this fragment; without a summary view none
        // of them fire.
        legendController?.apply {
            mapListener = this@OutageMapFragment
            weatherListener = this@OutageMapFragment
            manageListener = this@OutageMapFragment
            reportListener = this@OutageMapFragment
        }

        // Added only after bottomSheetBehavior has been created from the sheet view.
        bottomSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        updateOutageStatus()
        loadMapFragment()
        initLocationProvider()

        (findCachedView(R.id.map_type) as IconTextView?)?.setOnClickListener(
            ClickDispatcher(
                this, 7
            )
        )

        (findCachedView(R.id.iconInformation) as IconTextView?)?.setOnClickListener(
            ClickDispatcher2(
                this, 7
            )
        )

        (findCachedView(R.id.iconCurrentLocation) as IconTextView?)?.setOnClickListener(
            app.click.ClickDispatcher(
                this, 8
            )
        )
    }

    /**
     * Only logs when logging is enabled; the map setup in this class happens in initMap.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        if (GlobalAccess.instance!!.isLoggingEnabled) Log.d("After_Aeries", "Yes")
    }

    /**
     * Chooses a marker drawable from numberOfCustomerAffected. For example, 1 or less uses less_8,
     * 50 uses greater_8, 300 greater_88, 1500 greater_888 and 5000 greater_8888.
     */
    class ClusterIconProvider : MarkerIconProvider<OutageData> {
        override fun getIconResId(item: OutageData): Int {
            val count = item.numberOfCustomerAffected
            if (count > 1) {
                return when (count) {
                    in 2..100 -> R.drawable.greater_8
                    in 101..500 -> R.drawable.greater_88
                    in 501..2000 -> R.drawable.greater_888
                    in 2001..8888 -> R.drawable.greater_8888
                    else -> R.drawable.less_8
                }
            }
            return R.drawable.less_8
        }
    }

    /**
     * showWeather is passed both as an intent extra and through OutageWeatherActivity's static
     * field. Request code 101 lets onActivityResult read the value back.
     */
    override fun onReportClick() {
        val activity = requireActivity()
        val showWeather = showWeather
        val args = Bundle()
        args.putBoolean("OutageWeatherActivity", showWeather)
        OutageWeatherActivity.showWeather = showWeather
        startActivityForResult(Intent(activity, OutageWeatherActivity::class.java).apply {
                putExtras(args)
            }, 101)

    }


    fun onCameraIdle() {
    }

    /**
     * A hit returns the cached view. A miss searches the current view and caches only a non-null
     * result, so an id looked up before the view exists is searched again on the next call.
     */
    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Emptying the cache here makes the next view's lookups search the new layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.outage_map_fragment, container, false)
    }

    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }


    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Only request code 101 with RESULT_OK changes state. With no extras showWeather is kept; with
     * extras but no key, Bundle.getBoolean returns false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                101 -> data?.extras?.getBoolean("OutageWeatherActivity")?.let {
                    showWeather = it
                }
            }
        }
    }

    fun onMapCleared() {
    }


    /**
     * Same flow as a single-item tap, but all items in the cluster are stored, clusterMode is set
     * to true and the cluster's position is used as the map location. Returning true consumes the
     * click.
     */
    override fun onClusterClick(cluster: Cluster<OutageData>?): Boolean {
        cluster?.also {
            val _zoom = map?.cameraPosition?.zoom
            val zoomedEnough = _zoom != null && _zoom == OutageFragment.SPACING_LARGE
            mapType
            PreferenceHelper.removePreference("OUTAGE_DETAIL_DATA")
            PreferenceHelper.setPreference("OUTAGE_DETAIL_DATA", Gson().toJson(it.items))
            fragmentCommListener?.apply {
                openModule(
                    "OUTAGE_DETAIL",
                    it.position.let { mapLocation ->
                        val args = Bundle()
                        OutageDetailFragment.clusterMode = true
                        OutageDetailFragment.mapLocation = mapLocation
                        OutageDetailFragment.showPager = zoomedEnough
                        args
                    }
                )
            }
        }
        return true
    }
}
