/*
 * Dispatches clicks for a FootPrintFragment by an integer kind fixed at construction. Kind 0 opens
 * a multi-choice selection dialog over the fragment's footprint types, seeded with the current
 * selection, and hands results to a FootPrintListUpdater. Every other kind asks the fragment's
 * location provider to check settings, and a FootprintLocationListener continues the permission
 * and location flow. FootprintLocationListener builds kind 1 as the retry action when no location
 * arrives.
 */
package footprint;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.chooser.ItemSelectionFragment;
import app.ui.options.OptionBase;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import location.LocationProvider;

public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final FootPrintFragment fragment;

    public ClickHandler(FootPrintFragment footPrintFragment, int i) {
        this.kind = i;
        this.fragment = footPrintFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FootPrintFragment this$0 = this.fragment;
                int i = FootPrintFragment.DEFAULT_VIEW_MODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                FootPrintListUpdater footprintListUpdater = new FootPrintListUpdater(this$0);
                // Starts empty, so the dialog opens with nothing preselected when selectedTypes is
                // null or empty; otherwise it receives a copy of the current selection.
                ArrayList arrayList = new ArrayList();
                new ArrayList();
                String upperFTitle = this$0.getMlString(R.string.ML_LOCATION_TYPE).toUpperCase(Locale.getDefault());
                Intrinsics.checkNotNullExpressionValue(upperFTitle, "this as java.lang.String).toUpperCase(locale)");
                ArrayList<OptionBase> items = this$0.footPrintTypes;
                Collection<OptionBase> selectedItems = this$0.selectedTypes;
                Intrinsics.checkNotNullParameter(items, "items");
                boolean z = true;
                if (selectedItems != null && !selectedItems.isEmpty()) {
                    z = false;
                }
                if (!z) {
                    arrayList.addAll(selectedItems);
                }
                FragmentManager childFragmentManager = this$0.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // Checked after the selection is copied but before any dialog is built, so an
                // empty type list throws IllegalArgumentException from the click and nothing is
                // shown.
                if (items.isEmpty()) {
                    throw new IllegalArgumentException("Option items list can not be empty.");
                }
                ItemSelectionFragment newInstance = new ItemSelectionFragment(null);
                // All configuration travels in the arguments bundle: the uppercased location-type
                // title, multi-choice on, search off, and empty button and hint strings.
                Bundle bundle = new Bundle();
                bundle.putString("extra_page_title", upperFTitle);
                bundle.putString("extra_button_title", "");
                bundle.putParcelableArrayList("extra_option_items", items);
                bundle.putParcelableArrayList("extra_selected_items", arrayList);
                bundle.putBoolean("extra_is_multi_choice", true);
                bundle.putInt("extra_nav_button_style", 1);
                bundle.putBoolean("extra_enable_search", false);
                bundle.putString("extra_search_hint", "");
                newInstance.setArguments(bundle);
                newInstance.setSelectionHandler(footprintListUpdater);
                newInstance.optionHandler = null;
                newInstance.show(childFragmentManager, "ItemSelectionDialogFootPrintFragment");
                return;
            }
            default: {
                FootPrintFragment this$02 = this.fragment;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                int i2 = FootPrintFragment.DEFAULT_VIEW_MODE;
                // With no location provider the click does nothing. Any exception from the
                // settings check is only printed, not rethrown.
                try {
                    LocationProvider locationProvider = this$02.locationLoader;
                    if (locationProvider != null) {
                        locationProvider.checkSettings(new FootprintLocationListener(this$02));
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                return;
            }
        }
    }
}
