/*
 * Handles two clicks on the demand-response dialog, chosen by dispatchId: 0 opens a campaign
 * picker, and any other value dismisses the dialog. The picker lists one option per FilterItem in
 * the dialog's FilterState, with the item's key as option id and its label as title. It preselects
 * the current campaign and reports the choice to ItemSelectListener, which maps the id back to an
 * item.
 */
package app.filter;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.options.FormDialog;
import app.ui.options.OptionBase;
import app.ui.options.SimpleOption;

import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import app.filepicker.BaseActivity;

import usage.FilterItem;
import usage.FilterState;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectionClickListener implements View.OnClickListener {

    public final int dispatchId;
    public final DemandResponseDialogFragment owner;

    public SelectionClickListener(DemandResponseDialogFragment fragment, int dispatchId) {
        this.dispatchId = dispatchId;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (dispatchId) {
            case 0: {
                DemandResponseDialogFragment dialog = this.owner;
                DemandResponseDialogFragment companion = DemandResponseDialogFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");

                // Gives the picker a callback that writes selectedItem on this same dialog.
                ItemSelectListener onOptionSelected = new ItemSelectListener(dialog);

                FilterState filterState = dialog.filterState;
                Iterable<FilterItem> items;
                ArrayList<OptionBase> options;
                if (filterState != null && (items = filterState.items) != null) {
                    // Presized to the item count, or 10 when items is not a Collection.
                    options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (FilterItem filterItem : items) {
                        options.add(new SimpleOption(filterItem.key, filterItem.label, null, false, 12));
                    }
                } else {
                    options = new ArrayList<>();
                }
                // With no items, no picker is shown and the click does nothing.
                if (!options.isEmpty()) {
                    FormDialog.FormDialogBuilder builder = new FormDialog.FormDialogBuilder();
                    builder.setTitle(ResourceStrings.getString(R.string.ML_DR_Select_Campaign));
                    builder.doneText = ResourceStrings.getString(R.string.ML_Common_Done);
                    // Preselect the option whose title matches the currently selected campaign.
                    OptionBase selectedOption = null;
                    Iterator<OptionBase> iterator = options.iterator();
                    while (iterator.hasNext()) {
                        OptionBase option = iterator.next();
                        FilterItem selectedItem = dialog.selectedItem;
                        // Matched by label rather than key, case-sensitively. If no label matches,
                        // the picker opens with nothing preselected.
                        if (StringsKt.equals(((SimpleOption) option).title, selectedItem != null ? selectedItem.label : null, false)) {
                            selectedOption = option;
                            break;
                        }
                    }
                    builder.setOptions(options, onOptionSelected, selectedOption, null);
                    // Shown on the host activity's fragment manager, so the dialog's context must
                    // be a BaseActivity or the cast throws ClassCastException.
                    FragmentManager childFragmentManager = ((BaseActivity) dialog.requireContext()).getSupportFragmentManager();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(childFragmentManager, "requireContext() as Base\u2026y).supportFragmentManager");
                    builder.show(childFragmentManager);
                }
                break;
            }
            default: {
                androidx.fragment.app.DialogFragment fragment = this.owner;
                DemandResponseDialogFragment companion = DemandResponseDialogFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Closes without touching filterState or notifying the listener.
                fragment.dismiss();
                break;
            }
        }
    }
}
