/*
 * Plugs into a ClusterManager: the library calls onBeforeClusterItemRendered for each unclustered
 * item, and the renderer sets that marker's icon from the provider's resource id.
 */
package cluster;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/** Draws each single item with the icon its screen's MarkerIconProvider picks; clusters as the library draws them. */
public class SCMClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {
    private final MarkerIconProvider<T> iconProvider;
    /**
     * Mirrors the value setAnimationEnabled last passed to setAnimation; it starts true without
     * any call being made.
     */
    private boolean animationEnabled = true;

    public SCMClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager, MarkerIconProvider<T> iconProvider) {
        super(context, map, clusterManager);
        this.iconProvider = iconProvider;
    }

    public boolean getAnimationEnabled() {
        return animationEnabled;
    }

    /** Whether markers animate when clusters split and merge. */
    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
        setAnimation(enabled);
    }

    @Override
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        // With no provider, the marker options keep the library's default icon.
        if (iconProvider != null) {
            // The provider must return a drawable resource id; BitmapDescriptorFactory loads it
            // each time a marker is rendered.
            markerOptions.icon(BitmapDescriptorFactory.fromResource(iconProvider.getIconResId(item)));
        }
    }
}
