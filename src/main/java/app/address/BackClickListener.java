/*
 * Routes back, close and similar taps from several screens through one listener class, picking the
 * action by the integer `type` fixed at construction. `onClick` casts the held fragment to the
 * class that `type` expects and runs that screen's action: going back, dismissing a dialog,
 * reselecting accounts, opening a date picker or opening another module. The class also serves as
 * a LiveData `Observer`, and `onChanged` just calls `onClick(null)`, so no branch may read the
 * view argument. The `type` and fragment class must match; a wrong pairing only fails, with a
 * `ClassCastException`, when the listener fires.
 */
package app.address;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import accountinfo.model.AccountInfo;
import accountinfo.model.AccountInfoParcel;

import app.filter.DemandResponseDialogFragment;
import app.usage2.EnergyUsageDataFragment;
import app.usage2.HighUsageAlertFragment;
import app.usage2.UsageOverviewFragment;
import app.util.DatePickerListener;
import app.util.DateUtils;

import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

import navigation.ModuleNavigator;

import usage.MeterDetails;

public final class BackClickListener implements View.OnClickListener, androidx.lifecycle.Observer<Object> {
    /**
     * Selects the `onClick` branch: 0–7 pick a specific screen, and any other value falls to the
     * default branch.
     */
    public final int type;
    /**
     * Held as `Object` and cast per branch, so one field serves every screen type.
     */
    public final Object target;

    /**
     * Accepts any `Fragment` and does not check that it matches `type`; the caller must pair them
     * correctly.
     */
    public BackClickListener(Fragment fragment, int type) {
        this.type = type;
        this.target = fragment;
    }

    /**
     * As an observer (type 3: ServiceAccountFragment's set-default answer), a change runs the same
     * action as a click.
     */
    @Override
    public final void onChanged(Object value) {
        onClick(null);
    }

    @Override
    public final void onClick(View view) {
        // Each branch ends in `return`, so exactly one action runs per event.
        switch (this.type) {
            case 0:
                DynamicFormFragment dynamicFormFragment = (DynamicFormFragment) this.target;
                int initialStep = DynamicFormFragment.INITIAL_STEP;
                // Throws if the listener was built with a null fragment, before any action runs.
                Intrinsics.checkNotNullParameter(dynamicFormFragment, "this$0");
                dynamicFormFragment.goBack();
                return;
            case 1:
                OptionSelectionDialogFragment optionSelectionDialogFragment = (OptionSelectionDialogFragment) this.target;
                int defaultSelection = OptionSelectionDialogFragment.DEFAULT_SELECTION;
                Intrinsics.checkNotNullParameter(optionSelectionDialogFragment, "this$0");
                optionSelectionDialogFragment.dismiss();
                return;
            case 2:
                ServiceAccountDetailFragment serviceAccountDetailFragment = (ServiceAccountDetailFragment) this.target;
                int defaultPosition = ServiceAccountDetailFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(serviceAccountDetailFragment, "this$0");
                // The account may be null, in which case only the rebuild steps below run.
                AccountInfo accountInfo = serviceAccountDetailFragment.serviceAccount;
                if (accountInfo != null) {
                    accountInfo.selected = true;
                }
                // The flag is set before `buildDetailItems` runs, so the rebuilt items see the
                // account as selected.
                serviceAccountDetailFragment.showItems(serviceAccountDetailFragment.buildDetailItems());
                serviceAccountDetailFragment.applyToolbar();
                serviceAccountDetailFragment.fetchAddressTag();
                return;
            case 3:
                ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) this.target;
                ServiceAccountFragment.Companion companion = ServiceAccountFragment.companion;
                Intrinsics.checkNotNullParameter(serviceAccountFragment, "this$0");
                AccountInfoParcel accountInfoParcel = serviceAccountFragment.adapter;
                Iterable accounts = accountInfoParcel != null ? accountInfoParcel.accounts : null;
                // Throws when the adapter or its `accounts` list is null, so this branch needs the
                // account list to be loaded first.
                Intrinsics.checkNotNull(accounts);
                // only the account matching the default one on all three keys stays selected
                for (AccountInfo account : (Iterable<AccountInfo>) accounts) {
                    boolean contentEquals = false;
                    // `areEqual` is a null-safe equals. If there is no default account, each key
                    // is compared with null. Example: default (A1, P1, E) and account (A1, P2, E)
                    // differ on premise, so that account is deselected.
                    AccountInfo defaultAccount = serviceAccountFragment.defaultAccount;
                    if (Intrinsics.areEqual(account.accountNumber, defaultAccount != null ? defaultAccount.accountNumber : null)) {
                        AccountInfo defaultAccount2 = serviceAccountFragment.defaultAccount;
                        if (Intrinsics.areEqual(account.premiseNumber, defaultAccount2 != null ? defaultAccount2.premiseNumber : null)) {
                            AccountInfo defaultAccount3 = serviceAccountFragment.defaultAccount;
                            contentEquals = Intrinsics.areEqual(account.serviceType, defaultAccount3 != null ? defaultAccount3.serviceType : null);
                        }
                    }
                    account.selected = contentEquals;
                }
                // The cached lookup can return null when the view is gone; then the refresh is
                // skipped but the address still loads.
                RecyclerView recyclerView = (RecyclerView) serviceAccountFragment.findViewCached(R.id.rcvServiceAccountList);
                if (recyclerView != null) {
                    RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
                    if (recyclerAdapter != null) {
                        // A full refresh is used because any row's `selected` flag may have
                        // changed in the loop.
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }
                serviceAccountFragment.loadServiceAddress();
                return;
            case 4:
                VerifiedAddressSelectionDialogFragment verifiedAddressSelectionDialogFragment = (VerifiedAddressSelectionDialogFragment) this.target;
                int defaultIndex = VerifiedAddressSelectionDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(verifiedAddressSelectionDialogFragment, "this$0");
                verifiedAddressSelectionDialogFragment.dismiss();
                return;
            case 5:
                EnergyUsageDataFragment energyUsageDataFragment = (EnergyUsageDataFragment) this.target;
                int usageDefaultIndex = EnergyUsageDataFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(energyUsageDataFragment, "this$0");
                // `getContext()` is null when the fragment is detached; no picker is shown then.
                if (energyUsageDataFragment.getContext() != null) {
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    FragmentManager childFragmentManager = energyUsageDataFragment.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    // A new `DatePickerListener` bound to this fragment receives the pick, and the
                    // fragment's current `startDate` and `endDate` are handed to the picker.
                    DateUtils.showDatePicker$default(dateUtils, childFragmentManager, new DatePickerListener(energyUsageDataFragment, 3), "Choose Till Date", energyUsageDataFragment.startDate, null, energyUsageDataFragment.endDate, null, false, 208);
                }
                return;
            case 6:
                HighUsageAlertFragment highUsageAlertFragment = (HighUsageAlertFragment) this.target;
                int initialState = HighUsageAlertFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(highUsageAlertFragment, "this$0");
                highUsageAlertFragment.dismiss();
                return;
            case 7:
                UsageOverviewFragment usageOverviewFragment = (UsageOverviewFragment) this.target;
                int usageModeNone = UsageOverviewFragment.usageModeNone;
                Intrinsics.checkNotNullParameter(usageOverviewFragment, "this$0");
                ModuleNavigator navigator = usageOverviewFragment.getFragmentCommListener();
                // Without a navigator, the tap does nothing.
                if (navigator != null) {
                    int utilityType = usageOverviewFragment.utilityType;
                    Bundle bundle = new Bundle();
                    // The meter's date (METER_DATE_KEY) is not sent: MeterDetails holds no
                    // such field and the download screen does not read it. The utility type is
                    // always sent.
                    bundle.putInt("UTILITY_TYPE_KEY", utilityType);
                    // Opens the download module by its string key, passing the bundle built above.
                    navigator.openModule("GREEN_BUTTOON_DOWNLOAD", bundle);
                }
                return;
            default:
                // Reached by every `type` outside 0–7, including negatives, so such a listener
                // must wrap a `DemandResponseDialogFragment`.
                DemandResponseDialogFragment demandResponseDialogFragment = (DemandResponseDialogFragment) this.target;
                DemandResponseDialogFragment instance = DemandResponseDialogFragment.instance;
                Intrinsics.checkNotNullParameter(demandResponseDialogFragment, "this$0");
                demandResponseDialogFragment.dismiss();
                return;
        }
    }
}
