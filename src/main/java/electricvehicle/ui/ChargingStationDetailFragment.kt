/*
 * Shows one row per charging station from the fragment arguments that createArgs builds, each
 * inflated into llStations with name, joined address, connector types, price and distance. The
 * directions button is wired to ClickDispatcher kind 21, and it is hidden when the stations came
 * from a cluster.
 */
package electricvehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.filepicker.BaseFragment
import app.filepicker.ToolbarConfig
import com.google.android.gms.maps.model.LatLng
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated
import com.pelnelio.ugi.R

/**
 * The charging stations' details (EV_CHARGING_STATION_DETAIL): name, address, connectors, price
 * and distance of each station passed in (a marker's one, or a cluster's), and for a marker's a
 * button that asks the maps app for directions to it (app.clicks.ClickDispatcher case 21 reads [stations]).
 */
class ChargingStationDetailFragment : BaseFragment() {
    /**
     * Replaced in onViewCreated; it stays empty when the argument is missing or is not an
     * ArrayList.
     */
    @JvmField
    var stations: ArrayList<ChargingStationUpdated> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_charging_station_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle, a missing key or a value of the wrong type all end in an empty list,
        // through as? and the elvis fallback.
        @Suppress("UNCHECKED_CAST")
        stations = arguments?.getSerializable(KEY_STATIONS) as? ArrayList<ChargingStationUpdated> ?: arrayListOf()
        // With no stations, the method returns before the directions button is wired, so the
        // button has no click listener and stays visible.
        if (stations.isEmpty()) return
        for (station in stations) {
            // Each row is inflated against llStations for its layout params but not attached
            // (false); addView attaches it below.
            val row = layoutInflater.inflate(R.layout.item_charging_station_detail, view.findViewById(R.id.llStations), false)
            row.findViewById<TextView>(R.id.tvName).text = station.stationName
            // Blank parts are dropped before joining. For example, street "1 Main St", a blank
            // city, state "CA" and zip "" give "1 Main St, CA".
            row.findViewById<TextView>(R.id.tvStationAddress).text =
                listOf(station.streetAddress, station.city, listOf(station.state, station.zip).filter { !it.isNullOrBlank() }.joinToString(" "))
                    .filter { !it.isNullOrBlank() }.joinToString(", ")
            row.findViewById<TextView>(R.id.tvConnectorType).text = station.evConnectorTypes
            row.findViewById<TextView>(R.id.tvPrice).text = station.price
            // A null distance shows nothing. A distance of 2.345 shows "2.3 mi", with one decimal
            // in the default locale.
            row.findViewById<TextView>(R.id.tvDistance).text = station.distance?.let { String.format("%.1f mi", it) } ?: ""
            view.findViewById<LinearLayout>(R.id.llStations).addView(row)
        }
        // The listener is set for every non-empty list; the cluster case below only hides the
        // button.
        view.findViewById<SCMButton>(R.id.btnDirections).setOnClickListener(app.clicks.ClickDispatcher(this, 21))
        // the directions lead to the first station only: a cluster's list offers none
        if (arguments?.getBoolean(KEY_CLUSTER) == true) view.findViewById<SCMButton>(R.id.btnDirections).visibility = View.GONE
    }

    override fun getToolbarConfig(): ToolbarConfig = buildToolbar(getMlString(R.string.ML_ChargingStations))

    companion object {
        const val KEY_STATIONS = "com.pelnelio.scm.KEY_CHARGING_STATIONS"
        const val KEY_POSITION = "com.pelnelio.scm.KEY_ICON_POSITION"
        const val KEY_CLUSTER = "com.pelnelio.scm.KEY_IS_FOR_CLUSTER_DETAIL"

        /** The arguments of the detail screen: the tapped position, its station(s), and whether they came from a cluster. */
        @JvmStatic
        fun createArgs(position: LatLng, stations: ArrayList<ChargingStationUpdated>, isCluster: Boolean): Bundle =
            Bundle().apply {
                putParcelable(KEY_POSITION, position)
                // The list must be an ArrayList so that the cast back in onViewCreated succeeds.
                putSerializable(KEY_STATIONS, stations)
                putBoolean(KEY_CLUSTER, isCluster)
            }
    }
}
