/*
 * Shows footprint places as clustered map markers, and opens a detail screen when a single marker
 * is tapped. It also hosts the legend bottom sheet, a details card and a map type selector. Places
 * arrive from the fragment arguments in onViewCreated and can be extended through addLocations.
 * Filtered or searched lists replace them on screen through onLocationsUpdated or onSearchResults.
 * Each display path clears the markers, then showLocations adds markers, moves the camera and
 * refreshes clusters. onViewCreated also loads the visible feature keys once on a background
 * thread and shows or hides the current-location icon from them.
 */
package footprint

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import app.account.bottomsheet.BottomSheetController
import app.clicks.ClickDispatcher
import app.clicks.MapTypeSelector
import app.config.AppConfig
import app.legend.LegendBottomSheet
import app.loader.UserQueryTask
import logging.ErrorLogger
import cluster.MarkerIconProvider
import app.model3.FeatureStatus
import navigation.BackPressHandler
import mellavex.ClickHandler
import app.payment2.ViewClickHandler
import app.place.Label
import app.place.PlaceLocation
import app.settings.MapDefaults
import app.filepicker.BaseMapFragment
import app.filepicker.ToolbarConfig
import app.util.AppTheme
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity
import listeners2.RefreshListener
import listeners2.FootPrintMapCallback
import com.pelnelio.ugi.R
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class FootPrintMapFragment :
    BaseMapFragment<PlaceLocation>(),
    ClusterManager.OnClusterItemClickListener<PlaceLocation>,
    ClusterManager.OnClusterClickListener<PlaceLocation>,
    MapTypeSelector.OnMapTypeSelectedListener,
    BackPressHandler,
    FootPrintMapCallback {
    /**
     * Built in onViewCreated only when the map type card exists; onBackPressed asks it to hide its
     * options before touching the details card.
     */
    var mapTypeSelector: MapTypeSelector? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View?>? = null
    private var legendSheet: LegendBottomSheet? = null

    /**
     * Stays null until the arguments or addLocations supply a list; showAllLocations draws from
     * it.
     */
    private var footPrintLocations: ArrayList<PlaceLocation?>? = null
    private var footPrintTypes: ArrayList<Label?>? = null
    var bottomSheetCard: BottomSheetController? = null

    /**
     * Hands the base map the single FootPrintIconProvider held in iconProvider, so marker icons
     * depend only on each place's locationTypeId.
     */
    override fun createRenderer(): MarkerIconProvider<PlaceLocation> {
        return iconProvider
    }

    override fun initMap() {
        showAllLocations()
        setAnimationEnabled(true)
        if (map != null) {
            map!!.setMapType(MapDefaults.mapType)
        }
    }

    /**
     * Wraps the tapped place in a one-item list and opens the detail activity with its position
     * and that list; returning true marks the tap as consumed.
     */
    override fun onClusterItemClick(item: PlaceLocation?): Boolean {
        val locationsList = ArrayList<PlaceLocation?>()
        locationsList.clear()
        if (item != null) {
            locationsList.add(item)
        }
        if (item != null) {
            this.startActivity(
                FootPrintDetailActivity.createIntent(
                    requireActivity(),
                    "FOOTPRINT_DETAIL",
                    FootprintDetailFragment.newInstance(
                        item.getPosition(),
                        locationsList
                    )
                )
            )
        }
        return true
    }

    override fun onMapTypeSelected(mapType: BaseMapFragment.MapType) {
        setMapType(mapType)
    }

    /**
     * Returning false leaves cluster taps unconsumed, so the default marker-click handling runs
     * for them.
     */
    override fun onClusterClick(cluster: Cluster<PlaceLocation>?): Boolean {
        return false
    }

    /**
     * Registered on the legend sheet's behavior in onViewCreated; when the sheet settles
     * collapsed, the parent fragment is asked to refresh if it is a RefreshListener.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            val parent = this@FootPrintMapFragment.parentFragment
            if (newState == BottomSheetBehavior.STATE_COLLAPSED && parent is RefreshListener) {
                (parent as RefreshListener).onRefresh()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Writes the list size into the legend count view, adds top map padding, then adds one marker
     * per place while growing a bounds box around their positions. A null or empty list adds no
     * markers and leaves the camera where it was.
     */
    private fun showLocations(locations: ArrayList<PlaceLocation?>?) {
        if (legendSheet != null) {
            val countView = legendSheet!!.countView as TextView?
            if (countView != null) {
                countView.text = locations?.size.toString()
            }
        }
        if (map != null) map!!.setPadding(0, 230, 0, 0)
        if (locations != null && locations.size > 0) {
            val markerBounds = LatLngBounds.Builder()

            for (i in 0..<locations.size) {
                markerBounds.include(locations[i]!!.getPosition())
                addItem(locations[i]!!)
            }
            // A single point gives bounds with no extent, so one place centres the camera on it at
            // zoom 15 instead of fitting bounds; two or more places animate to fit them all.
            if (locations.size > 1) {
                animateToBounds(markerBounds, false)
            } else {
                moveCamera(
                    map,
                    locations.first()!!.getPosition(),
                    15f,
                    true
                )
            }
            refreshClusters()
        }
    }

    /**
     * Reached from FootPrintListUpdater with the filtered places; it draws them the same way as
     * search results.
     */
    override fun onLocationsUpdated(locationList: ArrayList<PlaceLocation?>) {
        showSearchedLocations(locationList)
    }

    /**
     * Draws only when useAnimation is on and stored places exist; otherwise the markers are left
     * cleared.
     */
    fun showAllLocations() {
        this.clearItems()
        checkRenderer()
        if (useAnimation) {
            if (footPrintLocations != null) {
                showLocations(footPrintLocations)
            }
        }
    }

    override fun onSearchResults(locationList: ArrayList<PlaceLocation?>) {
        showSearchedLocations(locationList)
    }

    /**
     * An empty result still clears the markers, so the map shows none and the camera stays put.
     */
    fun showSearchedLocations(searchedfootPrintLocationsList: ArrayList<PlaceLocation?>) {
        this.clearItems()
        checkRenderer()
        if (useAnimation) {
            if (!searchedfootPrintLocationsList.isEmpty()) showLocations(searchedfootPrintLocationsList)
        }
    }

    fun addLocations(locations: ArrayList<PlaceLocation?>?) {
        // When nothing is stored yet, the passed list itself is kept, not copied, so later appends
        // also change the caller's list. Otherwise the new places are appended.
        if ((if (footPrintLocations != null) footPrintLocations!!.size else 0) <= 0) footPrintLocations =
            locations
        else if (locations != null) footPrintLocations!!.addAll(locations)
        // Drop duplicates while keeping the order
        val list = ArrayList<PlaceLocation?>(
            LinkedHashSet<PlaceLocation?>(
                footPrintLocations ?: ArrayList()
            )
        )
        // Refills the existing list instead of assigning the copy, so the stored instance stays
        // the same object.
        footPrintLocations?.clear()
        footPrintLocations?.addAll(list)
    }

    /**
     * Same adopt-or-append rule as addLocations, but duplicate labels are kept.
     */
    fun addLocationTypes(locationTypes: ArrayList<Label?>?) {
        if ((if (footPrintTypes != null) footPrintTypes!!.size else 0) <= 0) footPrintTypes =
            locationTypes
        else if (locationTypes != null) footPrintTypes!!.addAll(locationTypes)
    }

    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(com.pelnelio.ugi.R.layout.footprint_map_fragment, container, false)
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<IconTextView>(R.id.iconQuestionMark)
            .contentDescription = getMlString(com.pelnelio.ugi.R.string.ML_Types_of_footprints)
        view.findViewById<IconTextView>(R.id.crossIcon)
            .contentDescription = getMlString(com.pelnelio.ugi.R.string.ML_Close)
        // The question-mark background drawable is tinted with the theme's primary colour; without
        // a context, no background is set.
        val selected = if (context != null) AppCompatResources.getDrawable(
            context!!,
            com.pelnelio.ugi.R.drawable.footprint_type_icon
        ) else null
        val linearLayout = view.findViewById<LinearLayout?>(R.id.llQuestionMark)
        linearLayout?.background = selected
        selected?.setTint(
            Color.parseColor(
                AppTheme.IconStyles.primaryColor()
            )
        )

        val args = arguments
        // Both lists are read from the arguments on every view creation, replacing anything added
        // earlier; missing arguments leave them null.
        footPrintLocations = args?.getParcelableArrayList<Parcelable>("EXTRA_FOOTPRINT_DATA") as java.util.ArrayList<PlaceLocation?>?
        footPrintTypes = args?.getParcelableArrayList<Parcelable>("EXTRA_FOOTPRINT_TYPE_DATA") as java.util.ArrayList<Label?>?

        val legendSheetView = this.activity?.findViewById<View?>(R.id.llFootPrintLegendBottomSheet)
        val llCount = this.activity?.findViewById<LinearLayout?>(R.id.llOutageCount)
        llCount?.setBackgroundColor(Color.parseColor(AppTheme.IconStyles.primaryColor()))
        // The legend sheet and its behavior exist only when the hosting activity has the legend
        // view, and the sheet is built only when a context is available.
        if (legendSheetView != null) {
            this.bottomSheetBehavior = BottomSheetBehavior.from<View?>(legendSheetView)
            if (this.context != null) this.legendSheet =
                LegendBottomSheet(this.context!!, legendSheetView, this.bottomSheetBehavior)
        }

        val cvFootPrintBottomSheet = view.findViewById<CardView?>(R.id.cvFootPrintBottomSheet)
        if (cvFootPrintBottomSheet != null) bottomSheetCard =
            BottomSheetController(cvFootPrintBottomSheet, null, 2)
        val cvMapViewType = view.findViewById<CardView?>(R.id.cvMapViewType)
        if (cvMapViewType != null) mapTypeSelector = MapTypeSelector(cvMapViewType, null, 2)
        // The collapse-to-refresh callback is attached only when the legend behavior was found.
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.addBottomSheetCallback(
            bottomSheetCallback
        )
        loadMapFragment()
        initLocationProvider()

        // Load the enabled feature keys once, when none are cached yet
        if (AppConfig.visibleFeatures.size <= 0) {
            // The query and the reader run on one single-thread executor, so the reader starts
            // only after the query has run, and its feature.get() blocks that worker thread, not
            // the UI thread. shutdown() still lets both queued jobs finish.
            val executor = Executors.newSingleThreadExecutor()
            val userQuery = UserQueryTask.HIDE_SHOW_INSTANCE
            val feature = executor.submit(userQuery)
            executor.execute {
                var statuses: MutableList<FeatureStatus?> = java.util.ArrayList()
                try {
                    // If the query is interrupted or fails, statuses stays empty, so no keys are
                    // added and the icon ends up hidden.
                    statuses = feature.get() as MutableList<FeatureStatus?>
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }

                // Cached keys and icon visibility are updated back on the view's thread once the
                // results are ready.
                view.post {
                    var i = 0
                    val l = statuses.size
                    while (i < l) {
                        AppConfig.visibleFeatures.add(statuses[i]!!.featureName)
                        i++
                    }
                    view.findViewById<IconTextView>(R.id.iconCurrentLocation).visibility =
                        if (AppConfig.visibleFeatures.contains("FootPrint.CurrentLocation")) View.VISIBLE else View.GONE
                }
            }
            executor.shutdown()
        }
        // This check runs right away with whatever keys are cached; on a first load it runs before
        // the posted update, so the icon stays hidden until the results arrive.
        if (AppConfig.visibleFeatures.contains(
                "FootPrint.CurrentLocation"
            )
        ) view.findViewById<IconTextView>(R.id.iconCurrentLocation).visibility =
            View.VISIBLE
        else view.findViewById<IconTextView>(R.id.iconCurrentLocation).visibility =
            View.GONE
        val iconInformation = view.findViewById<IconTextView?>(R.id.iconInformation)
        if (iconInformation != null) {
            iconInformation.setOnClickListener(ClickDispatcher(this, 8))
        }

        val currentLocationIcon = view.findViewById<IconTextView?>(R.id.iconCurrentLocation)
        if (currentLocationIcon != null) {
            currentLocationIcon.setOnClickListener(ViewClickHandler(this, 9))
        }

        val questionMark = view.findViewById<IconTextView?>(R.id.iconQuestionMark)
        if (questionMark != null) {
            questionMark.setOnClickListener(ClickHandler(this, 12))
        }
    }

    /**
     * Handles back when the map type options were open (they get hidden) or else when the details
     * sheet is expanded (it gets collapsed).
     */
    override fun onBackPressed(): Boolean {
        // Collapse the expanded bottom sheet when no map type options were open to hide
        if (mapTypeSelector == null || !mapTypeSelector!!.tryHideOptions()) {
            // Only a fully expanded card is collapsed; in any other state the press falls through
            // to false.
            if (this.bottomSheetCard != null && bottomSheetCard!!.sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                val sheetBehavior: BottomSheetBehavior<*> = bottomSheetCard!!.sheetBehavior
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                return true
            }
        } else return true
        // False tells the caller this fragment did not handle back.
        return false
    }

    override fun onOptionsClosed() {
    }

    override fun onDataCleared() {
    }

    /**
     * Maps locationTypeId 1 to 7 to their own drawables; any other id, such as 0 or 8, gets the
     * multiple-footprints icon.
     */
    private class FootPrintIconProvider : MarkerIconProvider<PlaceLocation> {
        override fun getIconResId(item: PlaceLocation?): Int {
            return when ((item as PlaceLocation).locationTypeId) {
                1 -> R.drawable.dining
                2 -> R.drawable.entertainment
                3 -> R.drawable.chargingstation1
                4 -> R.drawable.retail
                5 -> R.drawable.shopping
                6 -> R.drawable.paintdropofflocations
                7 -> R.drawable.oldappliancesdropoff
                else -> R.drawable.multiplefootprints
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    private val iconProvider: MarkerIconProvider<PlaceLocation> = FootPrintIconProvider()
}
