/*
 * Provides a generic base fragment that hosts a Google map with marker clustering, a
 * current-location flow, map type switching and night styling. initClusters builds a
 * ClusterManager on the given map and makes it the map's camera-idle, marker-click and info-window
 * handler. It also wires the subclass as click listener when the subclass implements the
 * clustering listener interfaces. addItem, clearItems and refreshClusters then act on that manager
 * and do nothing until it exists. requestLocation chains a settings check, a permission request
 * and a location request before turning on the my-location layer and centring the camera.
 */
package app.filepicker

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.os.RemoteException
import android.util.Log
import android.view.View
import app.util.SnackbarHelper
import maps.MapAction
import maps.MapLoader
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import cluster.MarkerIconProvider
import cluster.SCMClusterRenderer
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.ugi.R
import androidx.core.content.ContextCompat
import location.LocationCallback
import location.LocationProvider
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.GoogleMap
import permission.PermissionCallback
import permission.PermissionHelper

/**
 * Subclasses fix T, the item type the cluster manager holds, and supply initMap and
 * createRenderer. initClusters calls createRenderer once for each renderer it builds, which is
 * twice per call.
 */
abstract class BaseMapFragment<T : ClusterItem> : BaseFragment() {

    enum class MapType {
        MAP, SATELLITE, HYBRID, TERRAIN
    }

    /**
     * Stays null until initLocationProvider runs with an attached activity; requestLocation does
     * nothing while it is null.
     */
    var locationProvider: LocationProvider? = null
    /**
     * Holds the renderer that initClusters installs last, which is the one the manager keeps;
     * setAnimationEnabled changes it.
     */
    var clusterRenderer: SCMClusterRenderer<T>? = null
    var clusterManager: ClusterManager<T>? = null
    var map: GoogleMap? = null
    var useAnimation: Boolean = false
    /**
     * Cached views, emptied by clearViews when the view is destroyed so no view from a torn-down
     * hierarchy is kept.
     */
    var viewCache29: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Exposed as a plain field to Java; setMapType writes it and applyMapType turns it into the
     * map's type code.
     */
    @JvmField
    var mapType: MapType = MapType.MAP

    abstract fun initMap()

    abstract fun createRenderer(): MarkerIconProvider<T>

    /**
     * Reclusters and redraws the items; does nothing before initClusters has created the manager.
     */
    fun refreshClusters() {
        val manager = clusterManager
        if (manager != null) {
            manager.cluster()
        }
    }

    fun setAnimationEnabled(enabled: Boolean) {
        val renderer = clusterRenderer
        if (renderer != null) {
            renderer.animationEnabled = enabled
        }
        // Reclustering right away redraws the markers, so the new animation setting is used for
        // that render.
        refreshClusters()
    }

    /**
     * Without an attached activity no new manager is created, and the map is wired to a manager
     * from an earlier call or left unwired if there is none.
     */
    fun initClusters(googleMap: GoogleMap) {
        val activity = activity
        if (activity != null) {
            clusterManager = ClusterManager(activity, googleMap)
        }
        val manager = clusterManager
        if (manager != null) {
            // The manager takes over the map's camera-idle, marker-click and info-window events
            // and supplies info windows through its marker manager. Each of these map setters
            // replaces the previous listener, so setting another one elsewhere takes that event
            // away from clustering.
            googleMap.setOnCameraIdleListener(manager)
            googleMap.setOnMarkerClickListener(clusterManager)
            googleMap.setOnInfoWindowClickListener(clusterManager)
            googleMap.setInfoWindowAdapter(clusterManager?.markerManager)
            // The subclass opts into item clicks just by implementing the listener interface. The
            // unchecked cast matches the manager's item type T.
            if (this is ClusterManager.OnClusterItemClickListener<*>) {
                val itemManager = clusterManager
                if (itemManager != null) {
                    @Suppress("UNCHECKED_CAST")
                    val listener = this as ClusterManager.OnClusterItemClickListener<T>
                    itemManager.setOnClusterItemClickListener(listener)
                    itemManager.renderer.setOnClusterItemClickListener(listener)
                }
            }
            if (this is ClusterManager.OnClusterClickListener<*>) {
                val clickManager = clusterManager
                if (clickManager != null) {
                    @Suppress("UNCHECKED_CAST")
                    val listener = this as ClusterManager.OnClusterClickListener<T>
                    clickManager.setOnClusterClickListener(listener)
                    clickManager.renderer.setOnClusterClickListener(listener)
                }
            }
            // Two renderers are built and set in turn; the manager ends with the second, which is
            // also the one kept in clusterRenderer.
            val firstRenderer = SCMClusterRenderer<T>(
                requireActivity(),
                googleMap,
                clusterManager,
                createRenderer()
            )
            clusterManager?.setRenderer(firstRenderer)
            val renderer = SCMClusterRenderer<T>(
                requireActivity(),
                googleMap,
                clusterManager,
                createRenderer()
            )
            clusterRenderer = renderer
            clusterManager?.setRenderer(renderer)
        }
    }

    fun clearItems() {
        val manager = clusterManager
        if (manager != null) {
            // The manager holds its algorithm's write lock while the items change.
            manager.clearItems()
        }
    }

    /**
     * Items added while no manager exists are dropped, and the log line records whether one
     * existed. GlobalAccess.instance must be set or the !! throws.
     */
    fun addItem(clusterItem: T) {
        val msg = (clusterManager != null).toString()
        if (GlobalAccess.instance!!.isLoggingEnabled) {
            Log.d("cluster_Manager", msg)
        }
        val manager = clusterManager
        if (manager != null) {
            manager.addItem(clusterItem)
        }
    }

    fun checkRenderer() {
        val manager = clusterManager
        if (manager?.renderer is SCMClusterRenderer<*>) {
            @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
            val renderer = manager?.renderer as SCMClusterRenderer<T>
        }
    }

    /**
     * Creates the provider only while the fragment is attached to an activity; otherwise
     * locationProvider keeps its earlier value.
     */
    fun initLocationProvider() {
        if (activity != null) {
            locationProvider = LocationProvider(
                requireActivity()
            )
        }
    }

    /**
     * Runs in order: location settings check, then permission request, then a single location
     * request. A failed settings check or a denied permission ends the flow with no message. The
     * catch covers only exceptions thrown while starting the chain, not those raised later inside
     * the callbacks.
     */
    fun requestLocation() {
        try {
            val provider = locationProvider
            if (provider != null) {
                provider.checkSettings(object : LocationProvider.SettingsCallback {
                    override fun onResult(success: Boolean) {
                        if (success) {
                            PermissionHelper.requestPermissions(
                                requireActivity(),
                                PermissionHelper.locationPermissions,
                                object : PermissionCallback {
                                    override fun onPermissionGranted() {
                                        locationProvider?.requestLocation(object : LocationCallback {
                                            override fun onLocation(location: Location?) {
                                                // A null fix shows the error snackbar with a retry
                                                // action and leaves the camera where it is.
                                                if (location == null) {
                                                    val activity = this@BaseMapFragment.requireActivity()
                                                    val message = GlobalAccess.getAppContext().resources
                                                        .getString(R.string.error_in_getting_current_location)
                                                    SnackbarHelper.show(
                                                        activity,
                                                        message,
                                                        positiveText = getMlString(R.string.ML_Retry),
                                                        positiveListener = ClickDispatcher(
                                                            this@BaseMapFragment,
                                                            1
                                                        )
                                                    )
                                                    return
                                                }
                                                // With a fix, the my-location layer is turned on and
                                                // the camera animates to it at zoom 15.
                                                enableMyLocation(map)
                                                moveCamera(
                                                    map,
                                                    LatLng(
                                                        location.latitude,
                                                        location.longitude
                                                    ),
                                                    15.0f,
                                                    true
                                                )
                                            }
                                        })
                                    }

                                    // A denial is ignored: nothing is shown and the camera does
                                    // not move.
                                    override fun onPermissionDenied(deniedResponses: MutableList<com.karumi.dexter.listener.PermissionDeniedResponse>?) {
                                    }
                                })
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves the camera to show the provided bounds with a padding of 250,
     * animating the move when [animate] is true.
     *
     * @param boundsBuilder a `LatLngBounds.Builder` for the camera bounds.
     * @param animate whether the camera change is animated.
     */
    fun animateToBounds(
        boundsBuilder: LatLngBounds.Builder,
        animate: Boolean
    ) {
        try {
            // Fails early (IllegalStateException) when the builder has no points yet.
            val bounds = boundsBuilder.build()
            val update: CameraUpdate
            // A RemoteException is rewrapped as the Maps runtime exception. The outer catch then
            // swallows it like any other failure, so this method never throws and the camera stays
            // put on error.
            try {
                update = CameraUpdateFactory.newLatLngBounds(bounds, 250)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            if (animate) {
                map?.animateCamera(update)
            } else {
                map?.moveCamera(update)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Centres on lng at the given zoom, animated or instant; a null map means nothing happens.
     */
    fun moveCamera(googleMap: GoogleMap?, lng: LatLng, zoom: Float, animate: Boolean) {
        if (animate) {
            if (googleMap != null) {
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        lng,
                        zoom
                    )
                )
            }
        } else if (googleMap != null) {
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    lng,
                    zoom
                )
            )
        }
    }

    /**
     * Stores the type even with no map; it reaches the map only on a later applyMapType call once
     * map is set.
     */
    fun setMapType(mapType: MapType) {
        this.mapType = mapType
        applyMapType()
    }

    @SuppressLint("MissingPermission")
    fun enableMyLocation(googleMap: GoogleMap?) {
        // Returns without change when detached. The layer is enabled only if every permission in
        // PermissionHelper.locationPermissions is granted, so one missing permission leaves it
        // off.
        val activity = activity ?: return
        // Check if location permissions are granted
        val hasPermission =
            PermissionHelper.locationPermissions.all {
                ContextCompat.checkSelfPermission(activity, it as String) == PackageManager.PERMISSION_GRANTED
            }
        if (hasPermission && googleMap != null) {
            // Enable the "my location" layer if the permission has been granted
            try {
                googleMap.isMyLocationEnabled = true
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    fun applyMapType() {
        val googleMap = map
        if (googleMap != null) {
            // These codes match GoogleMap's MAP_TYPE constants, where terrain is 3 and hybrid is
            // 4, so for example HYBRID sends 4.
            val type = when (mapType) {
                MapType.MAP -> 1
                MapType.SATELLITE -> 2
                MapType.HYBRID -> 4
                MapType.TERRAIN -> 3
            }
            googleMap.setMapType(type)
        }
    }

    /**
     * The toolbar line acts only on a map that is already set; on first load map is null and the
     * line does nothing. The map is then loaded into the R.id.map container through the child
     * fragment manager.
     */
    fun loadMapFragment() {
        val uiSettings = map?.getUiSettings()
        uiSettings?.setMapToolbarEnabled(false)
        val activity = activity
        if (activity != null) {
            MapLoader.loadMap(
                activity,
                childFragmentManager,
                R.id.map,
                ResultHandler(this)
            )
        }
    }

    override fun clearViews() {
        viewCache29.clear()
    }

    /**
     * Reads night mode from the application context's configuration rather than this fragment's.
     * The raw dark style is applied only when that configuration reports UI_MODE_NIGHT_YES;
     * otherwise the map keeps its default style.
     */
    fun applyDarkStyle(googleMap: GoogleMap) {
        val nightModeFlags =
            GlobalAccess.getAppContext().resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    requireContext(),
                    R.raw.map_style_dark
                )
            )
        }
        // The load callback is set in every mode, with MapAction kind 3.
        googleMap.setOnMapLoadedCallback(
            MapAction(
                this@BaseMapFragment,
                googleMap,
                3
            )
        )
    }

    /**
     * Clears the view cache after the base class has torn down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }
}
