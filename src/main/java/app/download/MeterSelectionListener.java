/*
 * Receives the option picked in the meter dialog, casts it to MeterDetails because the dialog
 * lists the fragment's meters, stores it as the selected meter and redraws the summary.
 */
package app.download;

import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

import usage.MeterDetails;

public final class MeterSelectionListener implements OptionSelectListener {
    public final GreenButtonDownloadFragment fragment;

    public MeterSelectionListener(GreenButtonDownloadFragment greenButtonDownloadFragment) {
        this.fragment = greenButtonDownloadFragment;
    }

    @Override
    public void onOptionSelected(OptionBase optionBase) {
        GreenButtonDownloadFragment owner = this.fragment;
        owner.selectedMeter = (MeterDetails) optionBase;
        owner.refreshSummary();
    }
}
