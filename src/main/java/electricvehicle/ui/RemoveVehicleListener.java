/*
 * Handles the detail screen's popup menu: only the "REMOVE_VEHICLE" item reacts, by showing a
 * confirmation alert that names the vehicle. The message comes from the ML_Remove_Vehicle label
 * with its placeholder replaced. The title and confirm labels are upper-cased, and confirming runs
 * a ClickHandler bound to the host fragment.
 */
package electricvehicle.ui;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.ugi.R;

import java.util.Locale;

import app.chart.ChartUtils;
import mellavex.ClickHandler;
import kotlin.jvm.internal.Intrinsics;
import app.popup.MenuPopup;
import app.popup.PopupItem;
import kotlin.text.StringsKt;
import app.util.ScmAlertDialog;

public final class RemoveVehicleListener implements MenuPopup.OnMenuItemClickListener {
    public final ElectricVehicleDetailFragment host;
    public final String vehicleName;

    public RemoveVehicleListener(ElectricVehicleDetailFragment host, String vehicleName) {
        this.host = host;
        this.vehicleName = vehicleName;
    }

    @Override
    public void onItemSelected(PopupItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Any other item id is ignored.
        if (Intrinsics.areEqual(item.id, "REMOVE_VEHICLE")) {
            String str1 = this.host.getMlString(R.string.ML_Remove_Vehicle);
            // Every occurrence of the exact, case-sensitive text "<EV_name>" is replaced; a label
            // "Remove <EV_name>?" with vehicleName "Car A" would become "Remove Car A?".
            String str2 = StringsKt.replace(str1, "<EV_name>", this.vehicleName, false);
            ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
            // requireActivity and the requireContext calls below throw if the host is detached
            // when the item is chosen.
            FragmentActivity activity = this.host.requireActivity();
            // Upper-casing uses the device's default locale, so letters map by that locale's
            // rules.
            String str3 = this.host.getMlString(R.string.ML_Confirm_Remove).toUpperCase(Locale.getDefault());
            String str4 = this.host.getMlString(R.string.ML_Confirm).toUpperCase(Locale.getDefault());
            String str5 = this.host.getMlString(R.string.ML_OTP_Btn_Cancel);
            ClickHandler c = new ClickHandler(this.host, 24);
            // The first color comes from the cross_color resource; the other three all resolve the
            // same theme attribute, so their order in the call below does not matter.
            int i = androidx.core.content.ContextCompat.getColor(this.host.requireContext(), R.color.cross_color);
            Context context1 = this.host.requireContext();
            Intrinsics.checkNotNullExpressionValue(context1, "requireContext()");
            int j = ChartUtils.getThemeColor(context1, R.attr.scmTextColorSecondary);
            Context context2 = this.host.requireContext();
            Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
            int k = ChartUtils.getThemeColor(context2, R.attr.scmTextColorSecondary);
            Context context3 = this.host.requireContext();
            Intrinsics.checkNotNullExpressionValue(context3, "requireContext()");
            int l = ChartUtils.getThemeColor(context3, R.attr.scmTextColorSecondary);
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ScmAlertDialog.Companion.showAlert(companion, str2, activity, str3, false, str4, c, null, null, str5, null, null, null, false, i, j, l, k, 16, false, 270024);
        }
    }
}
