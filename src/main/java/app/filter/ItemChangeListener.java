/*
 * Reacts to a meter chosen in an option list by storing it on the usage filter sheet, then
 * re-running the sheet's period setup and binding for it.
 */
package app.filter;

import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

import usage.MeterDetails;
import usage.UsageViewModel;

public final class ItemChangeListener implements OptionSelectListener {

    public final UsageFilterBottomSheet owner;

    public ItemChangeListener(UsageFilterBottomSheet sheet) {
        this.owner = sheet;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        UsageFilterBottomSheet sheet = this.owner;
        // Options fed to this listener must be MeterDetails; otherwise the cast throws
        // ClassCastException.
        MeterDetails meter = (MeterDetails) item;
        sheet.selectedMeter = meter;
        UsageViewModel filter = sheet.filter;
        if (filter != null) {
            filter.setPeriod(sheet.selectedUnit, meter.amiMeter);
            // The selection is read after setPeriod, so bindFilter receives whatever setPeriod
            // left in it.
            sheet.bindFilter(sheet.selectedUnit, filter.getFilterSelection().code, filter, sheet.selectedDate, filter.getFilterSelection().isSelected, filter.getFilterSelection().unit);
        }
    }
}
