/*
 * Makes a whole settings row act as its switch: switchId 0 toggles the location switch, and any
 * other value toggles the touch-ID switch. The toggle fires the switch's own change listener, so
 * tapping the touch-ID row starts the same authentication flow as tapping the switch.
 */
package app.legal;

import android.view.View;


import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.ugi.R;

public final class SwitchToggleListener implements View.OnClickListener {
    public final AppSettingsFragment fragment;
    public final int switchId;

    public SwitchToggleListener(AppSettingsFragment appSettingsFragment, int switchId) {
        this.switchId = switchId;
        this.fragment = appSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switchId) {
            case 0:
                AppSettingsFragment locationFragment = this.fragment;
                int locationSettingsId = AppSettingsFragment.SETTINGS_ID;
                SCMSwitchButton locationSwitch = (SCMSwitchButton) locationFragment.getViewById(R.id.switchLocationSharing);
                if (locationSwitch != null) {
                    // Nothing happens when the switch is not found in the current view.
                    locationSwitch.toggle();
                    return;
                }
                return;
            default:
                AppSettingsFragment touchFragment = this.fragment;
                int touchSettingsId = AppSettingsFragment.SETTINGS_ID;
                SCMSwitchButton touchSwitch = (SCMSwitchButton) touchFragment.getViewById(R.id.switchTouchID);
                if (touchSwitch != null) {
                    touchSwitch.toggle();
                    return;
                }
                return;
        }
    }
}
