/*
 * One click listener class serves two ChargingStationsFragment controls, chosen by action. Action
 * 0 flips viewMode between 1 and 2, sets the view-type icon text, and calls toggleStationsView.
 * Any other value dismisses progress and asks the view model for GPS-based charging stations with
 * fixed string arguments.
 */
package electricvehicle.ui;

import android.view.View;
import android.widget.TextView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;

import electricvehicle.ElectricVehicleViewModel;
import resources.ResourceStrings;


import kotlin.NoWhenBranchMatchedException;

public final class ViewToggleClickListener implements View.OnClickListener {
    public final int action;
    public final ChargingStationsFragment owner;

    public ViewToggleClickListener(ChargingStationsFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ChargingStationsFragment hostFragment = this.owner;
                int defaultIndex = ChargingStationsFragment.DEFAULT_INDEX;
                // Switch to the other view mode and show its icon
                int currentIndex = (hostFragment.viewMode - 1);
                int newMode;
                if (currentIndex != 0) {
                    if (currentIndex != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    newMode = 1;
                } else {
                    newMode = 2;
                }
                hostFragment.viewMode = newMode;
                // After the flip, mode 1 sets the scm_icon_bullet_list text and mode 2 sets the
                // scm_map_type text. If the icon view is not found, the text update is skipped.
                int newIndex = (newMode - 1);
                if (newIndex != 0) {
                    if (newIndex == 1) {
                        TextView iconTextView = (IconTextView) hostFragment.findCachedView(R.id.iconViewType);
                        if (iconTextView != null) {
                            iconTextView.setText(ResourceStrings.getString(R.string.scm_map_type));
                        }
                    }
                } else {
                    TextView iconTextView2 = (IconTextView) hostFragment.findCachedView(R.id.iconViewType);
                    if (iconTextView2 != null) {
                        iconTextView2.setText(ResourceStrings.getString(R.string.scm_icon_bullet_list));
                    }
                }
                // The fragment redraws only after viewMode is updated, so toggleStationsView sees
                // the new mode.
                hostFragment.toggleStationsView();
                return;
            }
            // Every action value other than 0 lands here, not just 1.
            default: {
                ChargingStationsFragment hostFragment = this.owner;
                int defaultIndex = ChargingStationsFragment.DEFAULT_INDEX;
                hostFragment.dismissProgress();
                // viewModel must already be set on the fragment, or the call below throws
                // NullPointerException.
                ElectricVehicleViewModel electricVehicleViewModel = hostFragment.viewModel;
                electricVehicleViewModel.getGpsChargingStations("50", "10", "0.00", "0.00");
                return;
            }
        }
    }
}
