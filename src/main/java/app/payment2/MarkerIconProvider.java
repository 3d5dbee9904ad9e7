package app.payment2;

import com.pelnelio.ugi.R;

import app.billing.MellaVex;

/**
 * Implements the marker icon provider for Payment Location module
 */

public final class MarkerIconProvider implements cluster.MarkerIconProvider<MellaVex> {

	@Override
	public int getIconResId(MellaVex location) {
		return R.drawable.blue_location;
	}
}
