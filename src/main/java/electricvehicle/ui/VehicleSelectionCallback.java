/*
 * Turns a picker selection into a saved vehicle list. The chosen items become the fragment's
 * selectedItems, their ids are appended to selectedIds as a comma-separated list, and the add or
 * update request is sent with that string.
 */
package electricvehicle.ui;

import java.util.ArrayList;

import electricvehicle.ElectricVehicleViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import selection.SelectionCallback;
import selection.SelectionItem;

public final class VehicleSelectionCallback implements SelectionCallback {

    public final ElectricVehicleFragment fragment;

    public VehicleSelectionCallback(ElectricVehicleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(ArrayList<SelectionItem> item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The old list is cleared before the reference is swapped, so any other holder of that old
        // list sees it emptied.
        this.fragment.selectedItems.clear();
        this.fragment.selectedItems = item;
        for (SelectionItem selectionItem : item) {
            ElectricVehicleFragment electricVehicleFragment = this.fragment;
            // Appends to the existing string. Ids from a previous call are not removed, so
            // the picker (ObserverDispatcher kind 3) empties it before each selection.
            electricVehicleFragment.selectedIds = electricVehicleFragment.selectedIds + selectionItem.getId() + ",";
        }
        // Trims one trailing comma: ids A and B on an empty string give "A,B," and then "A,B". The
        // length check leaves a lone "," as it is. An empty selection leaves the string unchanged,
        // and the request below is still sent.
        if (this.fragment.selectedIds.length() > 1 && StringsKt.endsWith(this.fragment.selectedIds, ",", false)) {
            ElectricVehicleFragment electricVehicleFragment2 = this.fragment;
            String str = electricVehicleFragment2.selectedIds;
            Intrinsics.checkNotNullParameter(str, "<this>");
            String substring = str.substring(0, str.length() - 1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            electricVehicleFragment2.selectedIds = substring;
        }
        this.fragment.dismissProgress();
        ElectricVehicleViewModel electricVehicleViewModel = this.fragment.viewModel;
        if (electricVehicleViewModel != null) {
            electricVehicleViewModel.addUpdateElectricVehicle("1", this.fragment.selectedIds);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
