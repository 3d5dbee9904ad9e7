/*
 * Shows a list of payment locations, taken from the fragment arguments, as clustered map markers
 * and opens a location's detail module when one is tapped. onViewCreated reads the list, creates
 * the map-type chooser, loads the map, adds every location to the cluster manager through
 * zoomToLocations and builds one list option per location. initMap runs zoomToLocations again when
 * the list is set and makes this fragment the marker click listener. Views are found through
 * getCachedView, whose cache is emptied in onDestroyView and clearViews. Every marker gets the
 * same blue location icon from MarkerIconProvider.
 */
package app.payment2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.billing.MellaVex;
import app.clicks.MapTypeSelector;
import app.filepicker.BaseMapFragment;
import app.filepicker.ClickDispatcher;
import app.filepicker.ToolbarConfig;
import navigation.BackPressHandler;
import navigation.ModuleNavigator;
import app.ui.options.OptionBase;
import app.ui.options.SimpleOption;
import app.util.UiUtilsKt;

import kotlin.collections.CollectionsKt;

/**
 * Displays the payment locations on a map as clustered markers.
 */
public final class MellaVexMapFragment extends BaseMapFragment<MellaVex> implements ClusterManager.OnClusterItemClickListener<MellaVex>, ClusterManager.OnClusterClickListener<MellaVex>, MapTypeSelector.OnMapTypeSelectedListener, BackPressHandler, GoogleMap.OnMarkerClickListener, MellaVexMapCallback {

	/**
	 * Set in onViewCreated and null when there are no arguments; the zoom, list-building and
	 * initMap steps all skip a null list.
	 */
	public ArrayList<MellaVex> paymentLocations;
	/**
	 * Holds one SimpleOption per location, in the same order as paymentLocations.
	 */
	public ArrayList<OptionBase> listItems = new ArrayList<>();
	/**
	 * Views keyed by resource id. Only views that were found are stored.
	 */
	public Map<Integer, View> viewCache = new LinkedHashMap<>();
	/**
	 * Created only when the map-type card is found. While it is null, onBackPressed returns false
	 * and the info icon's click does nothing.
	 */
	public MapTypeSelector mapTypeController;
	/**
	 * Given to every marker through createRenderer; it returns the blue location drawable whatever
	 * location it is asked about.
	 */
	public final cluster.MarkerIconProvider<MellaVex> markerIconProvider = new MarkerIconProvider();

	/**
	 * Opens the detail module through the fragment's navigator, with the tapped location under
	 * EXTRA_PAYMENT_LOCATION. A null item or a missing navigator does nothing, yet true is still
	 * returned, so the tap always counts as handled.
	 */
	@Override
	public boolean onClusterItemClick(MellaVex mellaVex) {
		if (mellaVex != null) {
			ModuleNavigator moduleNavigator = getFragmentCommListener();
			if (moduleNavigator != null) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("EXTRA_PAYMENT_LOCATION", mellaVex);
				moduleNavigator.openModule("PAYMENT_LOCATION_DETAIL", bundle);
			}
		}
		return true;
	}

	/**
	 * On onBackPressed
	 *
	 * @return if map type option is opened, then close and not go back from fragment
	 * else not to do any functionality on map type, go back from fragment.
	 */
	@Override
	public boolean onBackPressed() {
		if (mapTypeController != null) {
			return mapTypeController.tryHideOptions();
		}
		return false;
	}

	/**
	 * Returning true marks every cluster tap as consumed, so the clustering library's default
	 * reaction never runs and a cluster tap has no effect.
	 */
	@Override
	public boolean onClusterClick(Cluster<MellaVex> cluster) {
		return true;
	}

	@Override
	public cluster.MarkerIconProvider<MellaVex> createRenderer() {
		return markerIconProvider;
	}

	/**
	 * Marker items are added before the click listener and the animation flag are set, and
	 * refreshClusters runs last of all.
	 */
	@Override
	public void initMap() {
		if (null != paymentLocations) {
			zoomToLocations(paymentLocations);
		}
		if (null != getMap()) {
			// Marker taps now arrive at onMarkerClick, which finds the tapped location from the
			// marker itself.
			getMap().setOnMarkerClickListener(this);
		}
		if (getMap() != null) {
			getMap().setMaxZoomPreference(15.0F); // GoogleMap.k(float): of the two float setters only a max zoom fits (a min zoom of 15 would defeat zoomToLocations)
		}
		if (getClusterRenderer() != null) {
			setAnimationEnabled(true);
		}
		refreshClusters();
	}

	@Override
	public void onMapTypeSelected(MapType mapType) {
		setMapType(mapType);
	}

	public void onResumeMap() {
	}

	/**
	 * Adds the locations as cluster items and moves the camera so that they are visible.
	 */
	public final void zoomToLocations(ArrayList<MellaVex> locations) {
		// Every location becomes a cluster item, but only indexes 0 to 49 feed the bounds. With
		// 120 locations, 120 markers are added while the camera frames the first 50. More than one
		// location animates to those bounds and re-clusters. Exactly one moves the camera to it at
		// zoom 15. A null or empty list changes nothing.
		if (locations != null && locations.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (int i = 0; i < locations.size(); i++) {
				// only the first 50 locations are used for the camera bounds
				if (i < 50) {
					builder.include(locations.get(i).getPosition());
				}
				this.addItem(locations.get(i));
			}
			if (locations.size() > 1) {
				animateToBounds(builder, false);
				refreshClusters();
			} else {
				moveCamera(getMap(), CollectionsKt.first(locations).getPosition(), 15.0F, true);
			}
		}
	}

	@Override
	public ToolbarConfig getToolbarConfig() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.payment_location_map_fragment, container, false);
	}

	/**
	 * Runs after the superclass tears down the view, so a recreated view tree is searched again
	 * instead of returning views from the old one.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewCache.clear();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle arguments = getArguments();
		// This key holds a list here, while the bundles this fragment sends to the detail module
		// put a single location under the same key.
		paymentLocations = arguments != null ? arguments.getParcelableArrayList("EXTRA_PAYMENT_LOCATION") : null;
		IconTextView mellaVexListIcon = (IconTextView) getCachedView(R.id.mellaVexListIcon);
		mellaVexListIcon.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.border_rectangle_black_white));
		CardView cvMapViewType = (CardView) getCachedView(R.id.cvMapViewType);
		if (cvMapViewType != null) {
			mapTypeController = new MapTypeSelector(cvMapViewType, null, 2);
		}
		// The map is loaded and the location provider set up before zoomToLocations adds the
		// markers and moves the camera.
		loadMapFragment();
		initLocationProvider();
		zoomToLocations(paymentLocations);

		if (paymentLocations != null) {
			for (MellaVex location : paymentLocations) {
				if (listItems != null) {
					// Each option is built from the location's id as a string, its name and its
					// toString text.
					listItems.add(new SimpleOption(String.valueOf(location.mellaVexId), location.locationName, location.toString(), false, 8));
				}
			}
		}
		{
			IconTextView iconTextView = (IconTextView) getCachedView(R.id.iconInformation);
			if (iconTextView != null) {
				// ViewClickHandler case 0 shows the map-type chooser with the current map type, or
				// does nothing if no chooser was created.
				iconTextView.setOnClickListener(new ViewClickHandler(this, 0));
			}
		}
		IconTextView iconTextView2 = (IconTextView) getCachedView(R.id.iconCurrentLocation);
		if (iconTextView2 != null) {
			iconTextView2.setOnClickListener(new mellavex.ClickHandler(this, 1));
		}
		{
			IconTextView iconTextView3 = (IconTextView) getCachedView(R.id.mellaVexListIcon);
			if (iconTextView3 != null) {
				iconTextView3.setOnClickListener(new ClickDispatcher(this, 28));
			}
		}

	}

	/**
	 * Looks in the cache first, then in the current root view. A view that is found is cached. A
	 * missing root or id returns null and is not cached, so a later call searches again.
	 */
	public View getCachedView(int viewId) {
		Map<Integer, View> cache = viewCache;
		View view = cache.get(viewId);
		if (view == null) {
			View view2 = getView();
			if (view2 != null) {
				view = view2.findViewById(viewId);
				if (view != null) {
					cache.put(viewId, view);
					return view;
				}
			}
			view = null;
		}
		return view;
	}

	@Override
	public void clearViews() {
		viewCache.clear();
	}

	public void onSelectionCleared() {

	}

	/**
	 * The marker's tag is read first, and the renderer's cluster item is the fallback. Only a
	 * MellaVex result hides the keyboard and starts the detail module through the app-wide
	 * navigator, with the location under EXTRA_PAYMENT_LOCATION. True is returned whatever the
	 * marker holds, so the map's default marker handling never runs.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		Object selectedItem = marker.getTag();
		if (selectedItem == null && getClusterRenderer() != null) {
			selectedItem = getClusterRenderer().getClusterItem(marker);
		}
		if (selectedItem instanceof MellaVex) {
			FragmentActivity keyboardActivity = getActivity();
			if (keyboardActivity != null) {
				UiUtilsKt.hideKeyboard(keyboardActivity, keyboardActivity);
			}

			MellaVex location = (MellaVex) selectedItem;
			app.util.ModuleNavigator instance = app.util.ModuleNavigator.instance;
			Context requireContext = requireContext();
			Bundle bundle = new Bundle();
			bundle.putParcelable("EXTRA_PAYMENT_LOCATION", location);
			instance.startModule(requireContext, "PAYMENT_LOCATION_DETAIL", bundle);

		}
		return true;
	}

	/**
	 * When bIsDefaultBounds is true, the filtered list sets the camera. Two or more locations
	 * animate to their bounds, one moves the camera to it at zoom 15, and an empty or null list
	 * leaves the camera alone. Otherwise, every searched location is included and the camera
	 * always animates to the bounds.
	 */
	public void updateCameraBounds(boolean bIsDefaultBounds, ArrayList<MellaVex> filteredLocationList, ArrayList<MellaVex> searchedLocationList) {
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		if (bIsDefaultBounds) {
			if (filteredLocationList != null) {
				int size = filteredLocationList.size();
				for (int i = 0; i < size; i++) {
					double latitude = filteredLocationList.get(i).latitude;
					double longitude = filteredLocationList.get(i).longitude;
					builder.include(new LatLng(latitude, longitude));
				}
				if (filteredLocationList.size() > 1) {
					animateToBounds(builder, false);
				} else if (!filteredLocationList.isEmpty()) {
					moveCamera(getMap(), CollectionsKt.first(filteredLocationList).getPosition(), 15.0F, true);
				}
			}
		} else {
			// Stays 0 for a null searched list, so the loop adds no points.
			int size2 = 0;
			if (searchedLocationList != null) {
				size2 = searchedLocationList.size();
			}
			for (int i = 0; i < size2; i++) {
				MellaVex item;
				Double latitude;
				if (searchedLocationList != null && (item = searchedLocationList.get(i)) != null) {
					latitude = item.latitude;
				} else {
					latitude = null;
				}
				double latitudeValue = latitude;
				double longitude = searchedLocationList.get(i).longitude;
				builder.include(new LatLng(latitudeValue, longitude));
			}
			animateToBounds(builder, false);
		}
	}

}
