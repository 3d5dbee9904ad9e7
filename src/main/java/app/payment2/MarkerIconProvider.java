package app.payment2;

import com.pelnelio.ugi.R;

import app.billing.MellaVex;
import app.map.ClusterIconProvider;

/**
 * Implements the marker icon provider for Payment Location module
 */

public final class MarkerIconProvider implements ClusterIconProvider<MellaVex> {

	@Override
	public int getMarkerDrawable(MellaVex location) {
		return R.drawable.blue_location;
	}
}
