/*
 * Opens the in-app browser when a link span in ElectricVehicleDetailFragment is clicked, using the
 * host vehicle's url as the address and its name as the title.
 */
package electricvehicle.ui;

import android.content.Context;
import android.view.View;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;
import resources.ResourceStrings;
import app.span.LinkSpan;
import app.model.ChargingStation;

public final class ProviderLinkClickListener implements LinkSpan.OnSpanClickListener {
    public final ElectricVehicleDetailFragment host;

    public ProviderLinkClickListener(ElectricVehicleDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        ElectricVehicleDetailFragment fragment = this.host;
        ChargingStation vehicle = fragment.vehicle;
        String str1;
        // The title falls back to the ML_SETTING_Lbl_EV_List label when there is no vehicle or it
        // has no name.
        if (vehicle == null || (str1 = vehicle.name) == null) {
            str1 = ResourceStrings.getLabel(R.string.ML_SETTING_Lbl_EV_List);
        }

        ChargingStation vehicle1 = fragment.vehicle;
        String str4;
        // With no vehicle or no url an empty string is passed as the address.
        if (vehicle1 == null || (str4 = vehicle1.url) == null) {
            str4 = "";
        }
        // requireContext throws if the host fragment is no longer attached.
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        SCMBrowserActivity.Launcher.startWithDefaults(SCMBrowserActivity.Companion, context, str4, str1, false, false, 24);
    }
}
