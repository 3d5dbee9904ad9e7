/*
 * Sets up a GoogleMap once it is ready and hands it to its BaseMapFragment.
 */
package app.filepicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;

/**
 * Map-ready callback for BaseMapFragment. The map must not be null, because onMapReady dereferences it.
 */
public final class ResultHandler implements OnMapReadyCallback {

    public final BaseMapFragment fragment;

    public ResultHandler(BaseMapFragment baseMapFragment) {
        this.fragment = baseMapFragment;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        BaseMapFragment baseMapFragment = this.fragment;
        int i = BaseMapFragment.DEFAULT_STATE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseMapFragment, "this$0");
        UiSettings settings = map.getUiSettings();
        // A null UiSettings just skips turning off the map toolbar.
        if (settings != null) {
            settings.setMapToolbarEnabled(false);
        }
        // The three fragment calls run in this order on the same map, after the toolbar setting.
        baseMapFragment.enableMyLocation(map);
        baseMapFragment.initClusters(map);
        baseMapFragment.applyDarkStyle(map);
    }
}
