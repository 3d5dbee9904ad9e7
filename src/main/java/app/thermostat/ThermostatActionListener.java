/*
 * Handles clicks on the add-thermostat screen, with the branch chosen by an action code. When a
 * powered-on detail exists, action 0 clears the detail's cool and heat flags and makes auto mode
 * active. It then redraws the mode cards, blanks the arc view's unit and bottom labels, and
 * animates the arc between the fragment's arcMinValue and arcMaxValue. Any other action shows the
 * loader and asks the view model to fetch the saved refresh token.
 */
package app.thermostat;

import android.view.View;

import com.pelnelio.scm.application.widget.SCMArcView;
import com.pelnelio.ugi.R;

import app.smarthome2.SmartHomeViewModel;
import thermostat.state.ThermostatDeviceDetail;

public final class ThermostatActionListener implements View.OnClickListener {
    /**
     * 0 selects the auto-mode switch, and any other value starts a reload.
     */
    public final int action;
    public final AddThermostatDeviceFragment owner;

    public ThermostatActionListener(AddThermostatDeviceFragment addThermostatDeviceFragment, int action) {
        this.action = action;
        this.owner = addThermostatDeviceFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                {
                    AddThermostatDeviceFragment owner = this.owner;
                    ThermostatDeviceDetail detail = owner.deviceDetail;
                    if (detail != null && detail.powerOn) {
                        if (detail != null) {
                            detail.coolMode = false;
                        }
                        if (detail != null) {
                            detail.heatMode = false;
                        }
                        Boolean autoMode;
                        if (detail != null) {
                            autoMode = detail.autoMode;
                        } else {
                            autoMode = null;
                        }
                        // Auto is toggled only when it is false, so it is true after this block
                        // whatever its starting state.
                        if (!autoMode) {
                            ThermostatDeviceDetail current = owner.deviceDetail;
                            if (current != null) {
                                current.autoMode = !current.autoMode;
                            }
                        }
                        // The cards are redrawn first. The three null texts then remove the unit
                        // and min/max labels that the heat-mode handler fills in, before the arc
                        // moves across its full range.
                        owner.updateModeCards();
                        ((SCMArcView) owner.findCachedView(R.id.arcView)).setUnitText(null);
                        ((SCMArcView) owner.findCachedView(R.id.arcView)).setBottomLeftText(null);
                        ((SCMArcView) owner.findCachedView(R.id.arcView)).setBottomRightText(null);
                        ((SCMArcView) owner.findCachedView(R.id.arcView)).animateToProgress(owner.arcMinValue, owner.arcMaxValue);
                    }
                    return;
                }
            default:
                {
                    AddThermostatDeviceFragment owner = this.owner;
                    // The loader is shown before the fetch. When viewModel is null, no fetch is
                    // started.
                    owner.showLoader();
                    SmartHomeViewModel viewModel = owner.viewModel;
                    if (viewModel != null) {
                        viewModel.fetchSavedRefreshToken(); // reload: token -> locations again
                    }
                    return;
                }
        }
    }
}
