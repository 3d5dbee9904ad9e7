/*
 * Reacts to a fan-mode radio change by checking the matching button and copying the choice into
 * the fragment's device detail flags. target is cast to AddThermostatDeviceFragment without a
 * check, so it must be one.
 */
package app.dispatch;

import app.thermostat.AddThermostatDeviceFragment;

import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.pelnelio.ugi.R;

import thermostat.state.ThermostatDeviceDetail;

/**
 * The thermostat screen's fan-mode group (rgFanModes): checks the chosen button and sets exactly one
 * of the device's fan modes (fanModeAuto / fanModeCirculate / fanModeOn); an unknown id changes nothing, and with no device
 * detail only the button is checked. In the first commit this is the default branch of
 * app.dispatch.MultiCallback.onCheckedChanged (kind 13); the rest of that class is Firebase internals
 * and stays out of the build.
 */
public final class FanModeListener implements FlexBoxRadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public FanModeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(FlexBoxRadioGroup group, int checkedId) {
        AddThermostatDeviceFragment fragment = (AddThermostatDeviceFragment) this.target;
        // The three booleans cannot overlap, because checkedId can match at most one id, so
        // exactly one mode flag ends up true.
        boolean auto = checkedId == R.id.rbAuto;
        boolean circulate = checkedId == R.id.rbCirculate;
        boolean on = checkedId == R.id.rbOn;
        // Returning here leaves both the buttons and the device detail untouched when the id is
        // none of the three.
        if (!auto && !circulate && !on) {
            return;
        }
        ((SCMRadioButton) fragment.findCachedView(checkedId)).setChecked(true);
        ThermostatDeviceDetail detail = fragment.deviceDetail;
        if (detail != null) {
            detail.fanModeAuto = auto;
            detail.fanModeCirculate = circulate;
            detail.fanModeOn = on;
            detail.fanOn = on; // the name ThermostatUpdateListener's save reads
        }
    }
}
