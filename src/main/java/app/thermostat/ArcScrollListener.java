/*
 * Bridges an arc widget's progress events to the add-thermostat fragment that owns it. Primary
 * progress is written to the fragment and becomes the set point of its device detail when one is
 * loaded. A touch on the arc turns off scrolling of the page's custom scroll view until the touch
 * ends, so a drag moves the arc rather than the page.
 */
package app.thermostat;

import com.pelnelio.scm.application.widget.CustomScrollView;
import com.pelnelio.scm.application.widget.SCMArcView;
import com.pelnelio.ugi.R;

import thermostat.state.ThermostatDeviceDetail;

public final class ArcScrollListener implements SCMArcView.ProgressChangeListener {
    public final AddThermostatDeviceFragment fragment;

    public ArcScrollListener(AddThermostatDeviceFragment addThermostatDeviceFragment) {
        this.fragment = addThermostatDeviceFragment;
    }

    @Override
    public void onProgressChanged(int i) {
        AddThermostatDeviceFragment owner = this.fragment;
        owner.unusedIntA = i;
        ThermostatDeviceDetail thermostatDeviceDetail = owner.deviceDetail;
        // With no device detail yet, the value is kept only in the fragment's field.
        if (thermostatDeviceDetail != null) {
            thermostatDeviceDetail.setPoint = i;
        }
    }

    @Override
    public void onSecondaryProgressChanged(int i) {
        this.fragment.unusedIntB = i;
    }

    @Override
    public void onTouchStart() {
        ((CustomScrollView) this.fragment.findCachedView(R.id.scrollView)).setEnableScrolling(false);
    }

    @Override
    public void onTouchEnd() {
        ((CustomScrollView) this.fragment.findCachedView(R.id.scrollView)).setEnableScrolling(true);
    }
}
