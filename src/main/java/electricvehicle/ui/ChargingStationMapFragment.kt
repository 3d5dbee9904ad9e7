/*
 * Shows charging stations as clustered markers on a Google map, with a map-type selector and click
 * handlers on the information, help and current-location icons. The first station list comes from
 * the fragment arguments and later lists come through onChargingStationsUpdated. Both paths clear
 * the items and check the renderer, and when useAnimation is set they add every station and fit
 * the camera to their bounds. The camera callbacks write a shared state field, and onCameraIdle
 * uses it to refresh markers and report the new center to a parent MapCenterListener after a move
 * that kept the zoom. Tapping a cluster opens the detail module through fragmentCommListener and
 * zooms in, while tapping one station starts ChargingStationDetailActivity directly.
 */
package electricvehicle.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import app.billing3.PopupActionClick
import app.clicks.ClickHandler
import app.clicks.MapTypeSelector
import app.filepicker.BaseMapFragment
import app.filepicker.ToolbarConfig
import app.payment2.ViewClickHandler
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated
import com.pelnelio.scm.module.electric_vehicle.view.ChargingStationDetailActivity
import com.pelnelio.ugi.R
import electricvehicle.ElectricVehicleViewModel
import listeners.ChargingStationListener
import listeners.MapCenterListener
import cluster.MarkerIconProvider
import navigation.BackPressHandler
import resources.ResourceStrings

class ChargingStationMapFragment : BaseMapFragment<ChargingStationUpdated>(),
    ChargingStationListener,
    ClusterManager.OnClusterItemClickListener<ChargingStationUpdated>,
    ClusterManager.OnClusterClickListener<ChargingStationUpdated>,
    GoogleMap.OnCameraIdleListener,
    MapTypeSelector.OnMapTypeSelectedListener,
    BackPressHandler,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraMoveCanceledListener {
    /**
     * Holds views found by findViewCached, keyed by view id; it is cleared in onDestroyView and
     * clearViews so that views from a destroyed layout are not handed back.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    // Camera state: 1 moving, 2 idle, 3 move canceled, 4 move started
    private var state: Int = 3
    /**
     * Filled from the fragment arguments in onViewCreated and replaced by each non-null
     * onChargingStationsUpdated list; refreshMarkers reads it whenever the
     * camera settles without a zoom change.
     */
    private var stations: ArrayList<ChargingStationUpdated> = arrayListOf()
    /**
     * The single provider instance that createRenderer hands to the base class, so every render
     * pass uses the same colour-to-icon mapping.
     */
    private val iconProvider: ChargingStationIconProvider = ChargingStationIconProvider()
    @JvmField var mapTypeSelector: MapTypeSelector? = null

    /**
     * Set from the base class map in initMap; onCameraIdle reads zoom and target from it.
     */
    var googleMap: GoogleMap? = null
    /**
     * cameraLat and cameraLng hold the last center reported to the parent, and stay 0.0 until the
     * first move that keeps the zoom, or when the map is null at that moment.
     */
    var cameraLat: Double = 0.0
    var cameraLng: Double = 0.0

    /**
     * Maps chargerAvailabilityColor "g" to ev_charger and "r" to evcharger2; any other value, null
     * included, falls through to ev_charger1, because == compares strings without throwing on
     * null.
     */
    class ChargingStationIconProvider : MarkerIconProvider<ChargingStationUpdated> {
        override fun getIconResId(clusterItem: ChargingStationUpdated): Int {
            val myItem = clusterItem as ChargingStationUpdated
            return if (myItem.chargerAvailabilityColor == "g") {
                R.drawable.ev_charger
            } else if (myItem.chargerAvailabilityColor == "r") {
                R.drawable.evcharger2
            } else
                R.drawable.ev_charger1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.charging_station_map_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        applyToolbar()
    }

    override fun onViewCreated(v: View, state: Bundle?) {
        super.onViewCreated(v, state)

        // The !! throws a NullPointerException when the arguments or this entry are missing, so
        // the fragment must be created with the station list under this key.
        stations = (arguments?.getSerializable("com.pelnelio.scm.STATIONS_DATA") as ArrayList<ChargingStationUpdated>?)!!

        val selectorCard: CardView? = findViewCached(R.id.cvMapViewType) as CardView?
        selectorCard?.let {
            // The selector is built only when the card exists in the layout; otherwise
            // mapTypeSelector stays null, and onBackPressed then returns false.
            mapTypeSelector = MapTypeSelector(it, null, 2)
        }
        loadMapFragment()
        initLocationProvider()

        (findViewCached(R.id.iconInformation) as IconTextView?)?.contentDescription =
            "Select Map View"

        (findViewCached(R.id.iconInformation) as IconTextView?)?.setOnClickListener(
            ViewClickHandler(this, 19)
        )

        (findViewCached(R.id.iconQuestionMark) as IconTextView).setOnClickListener(
            PopupActionClick.ACTION_6
        )

        (findViewCached(R.id.iconCurrentLocation) as IconTextView).setOnClickListener(
            ClickHandler(
                this,
                20
            )
        )
    }

    /**
     * Supplies a toolbar only when this fragment is hosted directly; nested in a parent it returns
     * null. The title is read from the arguments under the localized label as key, defaulting to
     * "".
     */
    override fun getToolbarConfig(): ToolbarConfig? {
        if (parentFragment == null)
            return buildToolbar(
                arguments?.getString(
                    ResourceStrings.getLabel(
                        R.string.ML_ChargingStations
                    ), ""
                ) ?: "")
        else return null
    }

    fun onModuleViewDestroyed() {
        ViewModelProvider(this).get(ElectricVehicleViewModel::class.java)
    }

    /**
     * Registers all four camera listeners before the first camera move, so that move already goes
     * through the state tracking. It then centers on the coordinates shared by
     * ChargingStationsFragment at zoom 15 and draws the stations taken from the arguments.
     */
    override fun initMap() {
        googleMap = map

        googleMap?.setOnCameraIdleListener(this)

        googleMap?.setOnCameraMoveStartedListener(this)

        googleMap?.setOnCameraMoveListener(this)

        googleMap?.setOnCameraMoveCanceledListener(this)

        moveCamera(
            map,
            LatLng(ChargingStationsFragment.latitude, ChargingStationsFragment.longitude),
            15f,
            true
        )

        refreshMarkers()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    fun onMapRecycle() {}

    override fun createRenderer(): MarkerIconProvider<ChargingStationUpdated> {
        return iconProvider
    }

    /**
     * Copies the cluster's items into an ArrayList so they can go into the Bundle as Serializable.
     * The zoom falls back to 15 when the map or camera is null, and the camera then moves one
     * level closer, for example from 12 to 13. Returning true consumes the click.
     */
    override fun onClusterClick(cluster: Cluster<ChargingStationUpdated>?): Boolean {
        if (cluster != null) {
            val items = arrayListOf<ChargingStationUpdated>()
            items.addAll(cluster.items)
            val pos = cluster.position
            val zoom = map?.cameraPosition?.zoom ?: 15f
            val communicator = fragmentCommListener
            communicator?.let {
                it.openModule("EV_CHARGING_STATION_DETAIL", Bundle().apply {
                    putParcelable("com.pelnelio.scm.KEY_ICON_POSITION", pos)
                    putSerializable("com.pelnelio.scm.KEY_CHARGING_STATIONS", items)
                    putBoolean("com.pelnelio.scm.KEY_IS_FOR_CLUSTER_DETAIL", true)
                })
            }

            moveCamera(map, pos, zoom + 1, true)
        }
        return true
    }

    override fun onClusterItemClick(item: ChargingStationUpdated?): Boolean {
        item?.let {
            // A single station is still wrapped in a list and sent under the same keys as a
            // cluster, with the cluster flag false, so the detail screen reads one shape of
            // extras.
            val list = ArrayList<ChargingStationUpdated>()
            list.add(item)
            val position = item.position
            val extras = Bundle().apply {
                putParcelable("com.pelnelio.scm.KEY_ICON_POSITION", position)
                putSerializable("com.pelnelio.scm.KEY_CHARGING_STATIONS", list)
                putBoolean("com.pelnelio.scm.KEY_IS_FOR_CLUSTER_DETAIL", false)
            }
            val intent = Intent(requireActivity(), ChargingStationDetailActivity::class.java)
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "EV_CHARGING_STATION_DETAIL")
            intent.putExtras(extras)
            startActivity(intent)
        }
        // Returns false, so the click is not marked as consumed.
        return false
    }

    /**
     * Consumes back only when a selector exists and tryHideOptions reports that it closed its
     * options.
     */
    override fun onBackPressed(): Boolean {
        return mapTypeSelector?.tryHideOptions() == true
    }

    override fun onMapTypeSelected(type: BaseMapFragment.MapType) {
        setMapType(type)
    }

    override fun onCameraMove() {
        state = 1
    }

    override fun onCameraMoveCanceled() {
        state = 3
    }

    /**
     * A null list keeps the previous stations but still clears the markers; new markers are drawn
     * only for a non-null list while useAnimation is set.
     */
    override fun onChargingStationsUpdated(stations: ArrayList<ChargingStationUpdated>?) {
        stations?.let { this.stations = it }
        clearItems()
        checkRenderer()
        if (stations != null && useAnimation) {
            showStations(stations)
        }
    }

    /**
     * Each station is both added as a cluster item and included in the bounds, so the camera fits
     * all of them, e.g. two stations give bounds spanning both. The top padding is applied even
     * when the list is null.
     */
    private fun showStations(list: ArrayList<ChargingStationUpdated>?) {
        list?.let {
            val builder = LatLngBounds.Builder()
            for (i in it.indices) {
                builder.include(it[i].position)
                addItem(it[i])
            }

            animateToBounds(builder, false)
            refreshClusters()
        }
        map?.setPadding(0, 230, 0, 0)

    }


    /**
     * Redraws from the stored list; an empty list leaves the map cleared without touching the
     * camera.
     */
    private fun refreshMarkers() {
        clearItems()
        checkRenderer()
        if (useAnimation && stations.isNotEmpty()) {
            showStations(stations)
        }
    }

    /**
     * Zoom seen at the previous idle; null until the first idle.
     */
    private var lastZoom: Float? = null

    override fun onCameraIdle() {
        if (state == 1) {
            val zoom = lastZoom

            val currentZoom = googleMap?.cameraPosition?.zoom

            // For example, lastZoom 14 and current 14 count as unchanged and trigger a refresh,
            // while 14 then 15 counts as changed and only records 15; both null counts as
            // unchanged.
            val isChanged = when {
                zoom == null -> currentZoom != null
                currentZoom == null -> true
                else -> zoom != currentZoom
            }

            // A move that kept the zoom level refreshes the markers and reports the new center
            if (!isChanged) {
                refreshMarkers()
                cameraLat = googleMap?.cameraPosition?.target?.latitude ?: 0.0
                cameraLng = googleMap?.cameraPosition?.target?.longitude ?: 0.0
                val listener = parentFragment
                listener?.let {
                    if (it is MapCenterListener) {
                        it.onCoordinatesChanged(cameraLat, cameraLng)
                    }
                }
            }
        }
        // Set on every idle, whatever the previous state, so the next idle compares against this
        // zoom.
        state = 2
        lastZoom = googleMap?.cameraPosition?.zoom
    }

    override fun onCameraMoveStarted(reason: Int) {
        state = 4
    }

    /**
     * Returns null when the fragment has no view or the id is absent; misses are not cached, so a
     * later call searches again.
     */
    fun findViewCached(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            view?.let {
                viewCache[id] = it
            }
        }
        return view
    }
}
