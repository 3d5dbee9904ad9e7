/*
 * Stores the option picked from a list on the owning fragment and shows its title and subtitle,
 * joined by one space, in the fragment's subtitle view.
 */
package app.usage2;

import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.ui.options.SimpleOption;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class AccountSelectListener implements OptionSelectListener {

    public final EnergyUsageDataFragment fragment;

    public AccountSelectListener(EnergyUsageDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int i = EnergyUsageDataFragment.DEFAULT_INDEX;
        Objects.requireNonNull(fragment);
        // The cast assumes every option delivered here is a SimpleOption; any other subtype throws
        // ClassCastException.
        fragment.selectedItem = (SimpleOption) item;
        SimpleOption simpleOption = fragment.selectedItem;
        Intrinsics.checkNotNull(simpleOption);
        String title = simpleOption.title;
        SimpleOption simpleOption2 = fragment.selectedItem;
        Intrinsics.checkNotNull(simpleOption2);
        String plus = title + " " + simpleOption2.subtitle;
        // A null view skips only the label text; selectedItem has already been replaced.
        if (fragment.selectMeterSubtitle != null) {
            fragment.selectMeterSubtitle.setText(plus);
        }
    }
}
