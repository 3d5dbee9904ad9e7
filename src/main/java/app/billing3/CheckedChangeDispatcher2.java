/*
 * Serves as one checked-change listener for four different fragments, choosing its behaviour by
 * the kind code given at construction. The caller must pair each kind with the matching fragment
 * type, because each case casts target to that type and a mismatch throws ClassCastException. Kind
 * 0 keeps a direct-debit radio pair exclusive, kind 1 keeps message-category chips in step with a
 * select-all chip whose category id is 0, and kind 2 shows or hides the quiet-hours settings
 * block.
 */
package app.billing3;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.ugi.R;

import app.filepicker.BaseFragment;
import app.messages.MessageFilterFragment;
import app.notification2.QuietHoursFragment;
import app.outage3.OutageMapFragment;
import app.util.UiUtilsKt;
import message.MessageCategory;

public final class CheckedChangeDispatcher2 implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the switch case; 0, 1 and 2 have their own handling.
     */
    public final int kind;
    /**
     * The owning fragment, stored as Object and cast per case.
     */
    public final Object target;

    public CheckedChangeDispatcher2(BaseFragment baseFragment, int i10) {
        this.kind = i10;
        this.target = baseFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) this.target;
                // Checking this button clears rbABN, so the two behave as mutually exclusive. The
                // fields are set up again either way.
                if (isChecked) {
                    ((SCMRadioButton) fragment.findCachedViewById(R.id.rbABN)).setChecked(false);
                }
                fragment.setupFieldVisibility();
                return;
            }
            case 1: {
                MessageFilterFragment fragment = (MessageFilterFragment) this.target;
                Object tag = compoundButton.getTag();
                // The fragment tags each chip with its MessageCategory; buttons whose tag is
                // anything else are ignored.
                if (tag instanceof MessageCategory) {
                    MessageCategory category = (MessageCategory) tag;
                    // The model flag is written first, so the loops below read the new value for
                    // this chip's own category.
                    category.selected = isChecked;
                    if (category.categoryId == 0) {
                        // the category with id 0 checks or unchecks every chip
                        for (MessageCategory item : fragment.categories) {
                            // The id-0 entry was already updated above, so only the other entries
                            // are changed here.
                            if (item.categoryId != 0) {
                                item.selected = isChecked;
                            }
                            ViewGroup chipGroup = fragment.getCategoryGroup();
                            Chip chip;
                            if (chipGroup != null) {
                                // findViewWithTag compares tags with equals; when the group or the
                                // chip is missing, only the model flag changes and that chip is
                                // skipped.
                                chip = (Chip) chipGroup.findViewWithTag(item);
                            } else {
                                chip = null;
                            }
                            if (chip == null) {
                                continue;
                            }
                            chip.setChecked(isChecked);
                        }
                    } else {
                        int size = fragment.categories.size();
                        boolean allSelected = true;
                        // The loop runs from the end, so when it reaches the id-0 entry
                        // allSelected covers only the entries after it in list order. Example:
                        // [All(0), A selected, B not]: B makes allSelected false, A keeps it
                        // false, and then the All chip is set unchecked.
                        for (int i = size - 1; -1 < i; i--) {
                            if (fragment.categories.get(i).categoryId == 0) {
                                ViewGroup chipGroup = fragment.getCategoryGroup();
                                Chip chip;
                                if (chipGroup != null) {
                                    chip = (Chip) chipGroup.findViewWithTag(fragment.categories.get(i));
                                } else {
                                    chip = null;
                                }
                                // detach the listener so updating this chip does not trigger it again
                                if (chip != null) {
                                    // Without this step, setChecked on the All chip would re-enter
                                    // this method through the id-0 branch and push its value onto
                                    // every other chip.
                                    chip.setOnCheckedChangeListener(null);
                                }
                                if (chip != null) {
                                    chip.setChecked(allSelected);
                                }
                                fragment.categories.get(i).selected = allSelected;
                                if (chip != null) {
                                    // The listener is reattached from the fragment's
                                    // getCheckedListener, so the chip reacts to user taps again.
                                    chip.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) fragment.getCheckedListener());
                                }
                            } else {
                                allSelected &= fragment.categories.get(i).selected;
                            }
                        }
                    }
                }
                return;
            }
            case 2: {
                QuietHoursFragment fragment = (QuietHoursFragment) this.target;
                // The layout lookup can return null when the view is gone, and in that case
                // nothing is shown or hidden.
                if (isChecked) {
                    LinearLayout layout = (LinearLayout) fragment.findCachedViewById(R.id.llEnableQuietHour);
                    if (layout != null) {
                        UiUtilsKt.show(layout);
                    }
                } else {
                    LinearLayout layout = (LinearLayout) fragment.findCachedViewById(R.id.llEnableQuietHour);
                    if (layout != null) {
                        UiUtilsKt.hide(layout);
                    }
                }
                return;
            }
            default: {
                OutageMapFragment fragment = (OutageMapFragment) this.target;
                return;
            }
        }
    }
}
