/*
 * Handles clicks on the add-thermostat screen, with the branch chosen by the action code fixed at
 * construction. Action 0 flips the power flag on the fragment's shared deviceDetail. It then
 * recolours the arc view's centre text from the theme's stepper background attribute and redraws
 * the mode cards. Any other action works only while a detail is loaded and powered on. It passes
 * the fan card, icon and label, with the current fanOn flag, to the fragment's
 * toggleSelectionState.
 */
package app.thermostat;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMArcView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import thermostat.state.ThermostatDeviceDetail;

public final class FanControlListener implements View.OnClickListener {
    /**
     * Picks the onClick branch: 0 toggles power, and every other value handles the fan card.
     */
    public final int action;
    public final AddThermostatDeviceFragment owner;

    public FanControlListener(AddThermostatDeviceFragment addThermostatDeviceFragment, int action) {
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
                    if (detail != null) {
                        // XOR with true inverts the flag in place. With no detail loaded nothing
                        // changes, and powerOn below stays null.
                        detail.powerOn ^= true;
                    }
                    Boolean powerOn;
                    if (detail != null) {
                        powerOn = detail.powerOn;
                    } else {
                        powerOn = null;
                    }
                    // Fallback used when the attribute does not resolve to a colour type. As an
                    // ARGB int, -1 has every bit set, which is opaque white.
                    int defaultColor = -1;
                    // Types 28..31 are TypedValue's colour int types
                    if (!Boolean.TRUE.equals(powerOn)) {
                        // Boolean.TRUE.equals counts a null powerOn as off, so a missing detail
                        // reaches this branch without unboxing a null.
                        SCMArcView arcView = (SCMArcView) owner.findCachedView(R.id.arcView);
                        Context context = owner.requireContext();
                        TypedValue value = new TypedValue();
                        // With resolveRefs set to true, the theme follows attribute references, so
                        // value.data holds the final colour whenever the type check below passes.
                        context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
                        int type = value.type;
                        arcView.setCenterTextColor(type >= 28 && type <= 31 ? value.data : defaultColor);
                    } else {
                        SCMArcView arcView = (SCMArcView) owner.findCachedView(R.id.arcView);
                        Context context = owner.requireContext();
                        TypedValue value = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
                        int type = value.type;
                        arcView.setCenterTextColor(type >= 28 && type <= 31 ? value.data : defaultColor);
                    }
                    // The cards are redrawn after the flag changes, so they show the new power
                    // state.
                    owner.updateModeCards();
                    return;
                }
            default:
                {
                    AddThermostatDeviceFragment owner = this.owner;
                    ThermostatDeviceDetail detail = owner.deviceDetail;
                    // With no detail, or with power off, the fan click is ignored.
                    if (detail != null && detail.powerOn) {
                        MaterialCardView fanCardView = (MaterialCardView) owner.findCachedView(R.id.fanCardView);
                        IconTextView icFan = (IconTextView) owner.findCachedView(R.id.icFan);
                        SCMTextView txtFan = (SCMTextView) owner.findCachedView(R.id.txtFan);
                        ThermostatDeviceDetail current = owner.deviceDetail;
                        owner.toggleSelectionState(fanCardView, icFan, txtFan, current.fanOn);
                    }
                    return;
                }
        }
    }
}
