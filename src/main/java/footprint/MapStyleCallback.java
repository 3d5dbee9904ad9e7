/*
 * Styles a Google map when it becomes ready, for one of two fragment types chosen by kind. Kind 0
 * casts owner to FootprintDetailFragment and any other kind to OutageDetailFragment, so a
 * mismatched kind throws ClassCastException. Both apply the raw dark style in night mode and hand
 * further setup to a MapAction once the map has loaded.
 */
package footprint;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import app.filepicker.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import maps.MapAction;

import app.outage3.OutageDetailFragment;

public final class MapStyleCallback implements OnMapReadyCallback {

    public final int kind;
    public final Object owner;

    public MapStyleCallback(BaseFragment baseFragment, int i) {
        this.kind = i;
        this.owner = baseFragment;
    }


    @Override
    public final void onMapReady(GoogleMap it) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                FootprintDetailFragment this$0 = (FootprintDetailFragment) this.owner;
                FootprintDetailFragment.Companion companion = FootprintDetailFragment.companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Dark map style only in night mode
                if ((GlobalAccess.getAppContext().getResources().getConfiguration().uiMode & 48) == 32) {
                    z = true;
                }
                if (z) {
                    it.setMapStyle(MapStyleOptions.loadRawResourceStyle(this$0.requireContext(), (int) R.raw.map_style_dark));
                }
                it.setOnMapLoadedCallback(new MapAction(this$0, it, 4));
                return;
            default:
                OutageDetailFragment this$02 = (OutageDetailFragment) this.owner;
                OutageDetailFragment.Companion companion2 = OutageDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                int i = GlobalAccess.getAppContext().getResources().getConfiguration().uiMode & 48;
                // Holds exactly when i == 32, the same night-mode test as kind 0.
                if (i != 0 && i != 16 && i == 32) {
                    z = true;
                }
                if (z) {
                    it.setMapStyle(MapStyleOptions.loadRawResourceStyle(this$02.requireContext(), (int) R.raw.map_style_dark));
                }
                it.setOnMapLoadedCallback(new MapAction(this$02, it, 5));
                // Only the outage map has its map type set explicitly.
                it.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                return;
        }
    }
}
