/*
 * Applies the sort chosen in a bottom sheet's radio group to the event list fragment. The checked
 * button selects a position number from 1 to 4, stored on the fragment, and a comparator. The
 * summary's event list is sorted in place and passed to showEvents, as a reversed copy for the
 * old-to-new option. Name sorts act on any tab, while the two date sorts act only on tab ordinals
 * 0 and 2, by end date and by start date. Each path that acts dismisses the dialog, even when
 * there are no events.
 */
package app.savings;

import android.view.View;
import android.widget.RadioGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.data.DrEventTab;
import app.data.EnergySavingReport;
import com.pelnelio.ugi.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.TypeIntrinsics;

import java.util.List;

public final class SortOptionClickListener implements View.OnClickListener {
    /**
     * May be null; then no button counts as checked and the click does nothing.
     */
    public final RadioGroup sortGroup;
    public final DrEventListFragment parentPage;
    public final BottomSheetDialog dialog;
    /**
     * Tab whose ordinal picks the date comparator used by the two date sorts.
     */
    public final DrEventTab selectedTab;

    public SortOptionClickListener(
            RadioGroup radioGroup, DrEventListFragment page,
            BottomSheetDialog bottomSheetDialog, DrEventTab tabID) {
        sortGroup = radioGroup;
        parentPage = page;
        dialog = bottomSheetDialog;
        selectedTab = tabID;
    }

    @Override
    public final void onClick(View ignored) {
        RadioGroup group = sortGroup;
        DrEventListFragment page = parentPage;
        BottomSheetDialog dialog = this.dialog;
        DrEventTab tab = selectedTab;

        Integer checkedId;
        // checkedId is null without a group, and getCheckedRadioButtonId returns -1 when no button
        // is checked; neither matches the four ids, so nothing changes and the dialog stays open.
        if (group != null) {
            checkedId = group.getCheckedRadioButtonId();
        } else {
            checkedId = null;
        }
        // The ids are tested as a chain of negations in which each else branch handles the id its
        // if ruled out, so A-to-Z is handled in the outermost else.
        if (checkedId == null || checkedId.intValue() != R.id.rdBtnAtZ) {
            if (checkedId == null || checkedId.intValue() != R.id.rdBtnZtA) {
                if (checkedId == null || checkedId.intValue() != R.id.rdBtnNewToOld) {
                    if (checkedId != null && checkedId.intValue() == R.id.rdBtnOldToNew) {
                        // Position 4 is set before the tab and emptiness checks, so it is stored
                        // even when nothing gets sorted.
                        page.selectedPosition = 4;
                        // Only ordinals 0 and 2 are handled; with no default, on any other tab
                        // nothing is sorted and the dialog is not dismissed.
                        switch (tab.ordinal()) {
                            case 0: {
                                EnergySavingReport energySavingReport = page.eventSummary;
                                // A missing summary or an empty event list only closes the dialog.
                                if (energySavingReport != null && energySavingReport.events.size() > 0) {
                                    DrEventListFragment.ByEndDateComparator byEndDateComparator = new DrEventListFragment.ByEndDateComparator();
                                    EnergySavingReport eventSummary = page.eventSummary;
                                    // sortWith sorts the summary's own list in place, so the new
                                    // order stays in the fragment after the dialog closes.
                                    CollectionsKt.sortWith(eventSummary.events, byEndDateComparator);
                                    EnergySavingReport event = page.eventSummary;
                                    // reversed returns a new list, so the stored events keep
                                    // comparator order while the screen shows the reverse; stored
                                    // order [a, b, c] is displayed as [c, b, a].
                                    page.showEvents(TypeIntrinsics.asMutableList(CollectionsKt.reversed(event.events)));
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                                break;
                            }
                            // Tab ordinal 2 sorts by start date instead; as the last case it needs
                            // no break.
                            case 2: {
                                EnergySavingReport energySavingReport = page.eventSummary;
                                if (energySavingReport != null && energySavingReport.events.size() > 0) {
                                    DrEventListFragment.ByStartDateComparator byStartDateComparator = new DrEventListFragment.ByStartDateComparator();
                                    EnergySavingReport eventSummary = page.eventSummary;
                                    CollectionsKt.sortWith(eventSummary.events, byStartDateComparator);
                                    EnergySavingReport event = page.eventSummary;
                                    page.showEvents(TypeIntrinsics.asMutableList(CollectionsKt.reversed(event.events)));
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }
                    }
                } else {
                    // Position 3 is also set before the tab and emptiness checks.
                    page.selectedPosition = 3;
                    switch (tab.ordinal()) {
                        case 0: {
                            EnergySavingReport energySavingReport = page.eventSummary;
                            if (energySavingReport != null && energySavingReport.events.size() > 0) {
                                DrEventListFragment.ByEndDateComparator byEndDateComparator = new DrEventListFragment.ByEndDateComparator();
                                EnergySavingReport eventSummary = page.eventSummary;
                                CollectionsKt.sortWith(eventSummary.events, byEndDateComparator);
                                EnergySavingReport event = page.eventSummary;
                                // Unlike the old-to-new branch, this list is shown in comparator
                                // order and is not reversed.
                                page.showEvents(event.events);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                            break;
                        }
                        case 2: {
                            EnergySavingReport energySavingReport = page.eventSummary;
                            if (energySavingReport != null && energySavingReport.events.size() > 0) {
                                DrEventListFragment.ByStartDateComparator byStartDateComparator = new DrEventListFragment.ByStartDateComparator();
                                EnergySavingReport eventSummary = page.eventSummary;
                                CollectionsKt.sortWith(eventSummary.events, byStartDateComparator);
                                EnergySavingReport event = page.eventSummary;
                                page.showEvents(event.events);
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            } else {
                EnergySavingReport energySavingReport = page.eventSummary;
                if (energySavingReport != null && energySavingReport.events.size() > 0) {
                    // Name sorts set the position only when there are events, unlike the date
                    // sorts.
                    page.selectedPosition = 2;
                    DrEventListFragment.ByNameComparator byNameComparator = new DrEventListFragment.ByNameComparator();
                    EnergySavingReport eventSummary = page.eventSummary;
                    CollectionsKt.sortWith(eventSummary.events, byNameComparator);
                    EnergySavingReport eventSummary2 = page.eventSummary;
                    List list = eventSummary2.events;
                    if (list.size() > 1) {
                        // With two or more events, a second sort by LabelComparator runs on the
                        // same list; because this sort is stable, the final order follows
                        // LabelComparator, and ties keep the name order from the first sort.
                        CollectionsKt.sortWith(list, new LabelComparator());
                    }
                    EnergySavingReport event = page.eventSummary;
                    page.showEvents(event.events);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        } else {
            EnergySavingReport energySavingReport = page.eventSummary;
            if (energySavingReport != null && energySavingReport.events.size() > 0) {
                // A-to-Z uses the name comparator alone and stores position 1.
                page.selectedPosition = 1;
                DrEventListFragment.ByNameComparator byNameComparator = new DrEventListFragment.ByNameComparator();
                EnergySavingReport eventSummary = page.eventSummary;
                CollectionsKt.sortWith(eventSummary.events, byNameComparator);
                EnergySavingReport event = page.eventSummary;
                page.showEvents(event.events);
                dialog.dismiss();
            } else {
                dialog.dismiss();
            }
        }
    }
}
