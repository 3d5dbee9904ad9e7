/*
 * A bottom sheet with one radio button per charger-type key, built in code each time the view is
 * created. The button whose key equals chargerType starts checked, and a click reports that
 * button's key to itemClickListener. Because INSTANCE is one shared object, chargerType and the
 * listener carry over between showings.
 */
package electricvehicle.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The charging stations' charger-type filter (missing from the sources; written from its callers
 * FilterHeaderClickListener and FilterSelectListener, which also named it FilterPopupFragment). One shared instance;
 * chargerType is the selected key; a pick reports itemClickListener.onFilterSelected(key) with the keys
 * FilterSelectListener filters by ("All", "Level1", "Level2", "DC"), and that listener closes the sheet (clearViews).
 * The labels are the connector labels the station list shows.
 */
public final class ChargingStationFilterFragment extends BottomSheetDialogFragment {
    public static final ChargingStationFilterFragment INSTANCE = new ChargingStationFilterFragment();
    /**
     * Companion is the same object as INSTANCE, so callers using either name share one state.
     */
    public static final ChargingStationFilterFragment Companion = INSTANCE;

    public interface SelectionCallback {
        void onFilterSelected(String filter);
    }

    /**
     * KEYS and LABELS are parallel arrays: label i names key i, so "Level2" shows as "Level 2".
     * The two must keep the same length and order.
     */
    private static final String[] KEYS = {"All", "Level1", "Level2", "DC"};
    private static final String[] LABELS = {"All", "Level 1", "Level 2", "DC fast charger"};

    public String chargerType = "All";
    public SelectionCallback itemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RadioGroup group = new RadioGroup(inflater.getContext());
        for (int i = 0; i < KEYS.length; i++) {
            RadioButton button = new RadioButton(inflater.getContext());
            // Generated ids let the RadioGroup tell the buttons apart, so checking one unchecks
            // the others.
            button.setId(View.generateViewId());
            button.setText(LABELS[i]);
            // A chargerType that matches no key leaves every button unchecked.
            button.setChecked(KEYS[i].equals(chargerType));
            final String key = KEYS[i];
            button.setOnClickListener(v -> {
                // Without a listener, a click only checks the button. The click never changes
                // chargerType.
                if (itemClickListener != null) itemClickListener.onFilterSelected(key);
            });
            group.addView(button);
        }
        return group;
    }

    /** Closes the sheet once a filter is applied. */
    public void clearViews() {
        dismiss();
    }
}
