/*
 * Handles done, confirm and open-picker taps for several screens, picking the action by the
 * integer `type` given with the fragment. The largest branch checks every high-usage alert meter.
 * If one fails validation, it marks all meters active and scrolls to the first failure. Otherwise
 * it serialises each meter's limits to an XML string and posts them, with the account, user,
 * language and meter type, through the usage view model's client. Other branches open a "from"
 * date picker, open the meter filter bottom sheet, open a meter chooser dialog from that sheet, or
 * dismiss a dialog. As with the paired back listener, the fragment's class must match `type`, or
 * the cast fails when tapped.
 */
package app.address;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model3.AccountInfo;

import app.filter.CompareDialogFragment;
import app.filter.ItemChangeListener;
import app.filter.UsageFilterBottomSheet;
import app.ui.options.FormDialog;
import app.usage2.EnergyUsageDataFragment;
import app.usage2.DatePickerListener;
import app.usage2.HighUsageAlertFragment;
import app.usage2.MeterSelectionListener;
import app.usage2.UsageOverviewFragment;
import app.userdata.UserProfile;
import app.util.DateUtils;
import app.util.UiUtilsKt;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.ugi.R;

import app.config.PreferenceHelper;


import kotlin.jvm.internal.Intrinsics;

import api.request.ApiRequest;

import app.usage.UsageApiClient;

import resources.ResourceStrings;

import app.util.SessionManager;

import app.filepicker.BaseActivity;

import usage.Meter;
import usage.MeterDetails;
import usage.ServiceData;

import app.usage3.UsageViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class DoneClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * No check ties `fragment` to `type`; a mismatch throws `ClassCastException` on click.
     */
    public DoneClickListener(Fragment fragment, int type) {
        this.type = type;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) this.target;
                Intrinsics.checkNotNullParameter(serviceAccountFragment, "this$0");
                serviceAccountFragment.updateUserProfile();
                return;
            case 1:
                EnergyUsageDataFragment energyUsageDataFragment = (EnergyUsageDataFragment) this.target;
                int defaultIndex = EnergyUsageDataFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(energyUsageDataFragment, "this$0");
                if (energyUsageDataFragment.getContext() != null) {
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    FragmentManager childFragmentManager = energyUsageDataFragment.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    // Passes only the fragment's `startDate` and a new `DatePickerListener` for
                    // this fragment to the picker, which is shown on the child fragment manager.
                    DateUtils.showDatePicker$default(dateUtils, childFragmentManager, new DatePickerListener(energyUsageDataFragment), "Choose From Date", null, null, energyUsageDataFragment.startDate, null, false, 216);
                }
                return;
            case 2:
                HighUsageAlertFragment highUsageAlertFragment = (HighUsageAlertFragment) this.target;
                int initialState = HighUsageAlertFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(highUsageAlertFragment, "this$0");
                ServiceData serviceData = highUsageAlertFragment.alertAdapter;
                // Without alert data or a meter list, the tap does nothing.
                if (serviceData == null) {
                    return;
                }
                ArrayList<Meter> meters = serviceData.meters;
                if (meters == null) {
                    return;
                }
                // index of the first meter whose limits are invalid, -1 when all are valid
                int index = 0;
                // `index` counts meters already passed. Example: for [valid, invalid, valid], the
                // loop breaks at the second meter with `index` 1. If all meters are valid, or the
                // list is empty, `index` is -1.
                Iterator<Meter> it = meters.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        index = -1;
                        break;
                    }
                    int nextIndex = index + 1;
                    Meter meter = it.next();
                    // `requireContext()` throws if the fragment is detached while validating.
                    Context context = highUsageAlertFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    if (!meter.validate(context)) {
                        break;
                    }
                    index = nextIndex;
                }
                // A found index means validation failed; nothing is sent, and the list is redrawn
                // and scrolled to that meter.
                if (index != -1) {
                    Iterator<Meter> it2 = meters.iterator();
                    while (it2.hasNext()) {
                        // Every meter is set active, not just the failing one.
                        it2.next().active = true;
                    }
                    RecyclerView recyclerView = (RecyclerView) highUsageAlertFragment.findCachedViewById(R.id.rcvHighUsageAlert);
                    if (recyclerView != null) {
                        RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
                        if (recyclerAdapter != null) {
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                    RecyclerView recyclerView2 = (RecyclerView) highUsageAlertFragment.findCachedViewById(R.id.rcvHighUsageAlert);
                    if (recyclerView2 != null) {
                        recyclerView2.scrollToPosition(index);
                    }
                    return;
                }
                ServiceData alertAdapter = highUsageAlertFragment.alertAdapter;
                // If `meterInfo` is missing, valid input is silently not sent.
                if (alertAdapter != null && highUsageAlertFragment.meterInfo != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("<HigUsageSetting>");
                    // An empty meter list still reaches here and yields just the opening and
                    // closing wrapper tags.
                    for (Meter meter : alertAdapter.meters) {
                        Objects.requireNonNull(meter);
                        StringBuilder meterBuilder = new StringBuilder();
                        meterBuilder.append("<MeterDetail>");
                        meterBuilder.append("<MeterNumber>");
                        meterBuilder.append(meter.subscriberNumber);
                        meterBuilder.append("</MeterNumber>");
                        meterBuilder.append("<DayLimit>");
                        // A limit is written only when required and above zero; otherwise the
                        // element stays empty. `append(double)` writes Java's double text, so 10.5
                        // becomes "10.5" and 25 becomes "25.0".
                        if (meter.dayLimitRequired && meter.dayLimit > 0.0d) {
                            meterBuilder.append(meter.dayLimit);
                        }
                        meterBuilder.append("</DayLimit>");
                        meterBuilder.append("<MonthLimit>");
                        if (meter.monthLimitRequired && meter.monthLimit > 0.0d) {
                            meterBuilder.append(meter.monthLimit);
                        }
                        meterBuilder.append("</MonthLimit>");
                        meterBuilder.append("<UnitID>");
                        // The unit is written when either limit is required. Example: meter M1
                        // with a required day limit of 10.5, no month limit and unit U gives
                        // `<MeterDetail><MeterNumber>M1</MeterNumber><DayLimit>10.5</DayLimit><MonthLimit></MonthLimit><UnitID>U</UnitID></MeterDetail>`.
                        if (meter.dayLimitRequired || meter.monthLimitRequired) {
                            meterBuilder.append(meter.unitId);
                        }
                        meterBuilder.append("</UnitID>");
                        meterBuilder.append("</MeterDetail>");
                        String meterXml = meterBuilder.toString();
                        Intrinsics.checkNotNullExpressionValue(meterXml, "builder.toString()");
                        builder.append(meterXml);
                    }
                    builder.append("</HigUsageSetting>");
                    String settingXml = builder.toString();
                    Intrinsics.checkNotNullExpressionValue(settingXml, "builder.toString()");
                    // Progress is shown before the request, so the response path is expected to
                    // hide it.
                    highUsageAlertFragment.showProgress();
                    UsageViewModel usageViewModel = highUsageAlertFragment.viewModel;
                    if (usageViewModel == null) {
                        // An unset `viewModel` throws here, after the progress indicator is
                        // already showing.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    usage.UsageViewModel meterInfo = highUsageAlertFragment.meterInfo;
                    Intrinsics.checkNotNull(meterInfo);
                    int utilityType = meterInfo.meterType;
                    UsageApiClient repository = usageViewModel.getClient();
                    Objects.requireNonNull(repository);
                    HashMap<String, String> map = new HashMap<>();
                    // Language defaults to "EN" when no preference is stored.
                    map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
                    AccountInfo currentAccount = SessionManager.getCurrentAccount();
                    // A missing account or user becomes an empty string rather than a null map
                    // value.
                    map.put("AccountNumber", UiUtilsKt.nullToEmpty(currentAccount != null ? currentAccount.getAccountNumber() : null));
                                        UserProfile userProfile = SessionManager.userProfile;
                    map.put("UserId", UiUtilsKt.nullToEmpty(userProfile != null ? userProfile.userId : null));
                    map.put("Mode", "1");
                    // 1 = electric, 2 = water, 3 = gas
                    if (utilityType == 1) {
                        map.put("MeterType", "E");
                    } else if (utilityType == 2) {
                        map.put("MeterType", "W");
                    } else if (utilityType == 3) {
                        map.put("MeterType", "G");
                    }
                    map.put("HighUsageSetting", settingXml);
                    // The "SET_HIGH_USAGE_DATA" tag labels this request so its response can be
                    // told apart from other calls on the same client.
                    ApiRequest.post$default(repository, "https://usage-api.example/API/Usage/GetSetHighUsageAlert",
                            "SET_HIGH_USAGE_DATA", map, null, null, false, false, 0, null, false, null,
                            false, 4088, null);
                    return;
                }
                return;
            case 3:
                UsageOverviewFragment usageOverviewFragment = (UsageOverviewFragment) this.target;
                int usageModeNone = UsageOverviewFragment.usageModeNone;
                Intrinsics.checkNotNullParameter(usageOverviewFragment, "this$0");
                // The meter list and the current selection are copied into the shared meter info
                // before the sheet receives it as its filter.
                usageOverviewFragment.getMeterInfo().setItems(usageOverviewFragment.meterList);
                usageOverviewFragment.getMeterInfo().currentItem = usageOverviewFragment.selectedMeter;
                ((CombinedChart) usageOverviewFragment.findCachedView(R.id.usageChart)).highlightValue(null, false);
                FragmentManager childFragmentManager = usageOverviewFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                int selectedUtilityType = usageOverviewFragment.utilityType;
                usage.UsageViewModel selectedMeterInfo = usageOverviewFragment.getMeterInfo();
                MeterSelectionListener meterSelectionListener = new MeterSelectionListener(usageOverviewFragment);
                UsageFilterBottomSheet usageFilterBottomSheet = new UsageFilterBottomSheet();
                // The static `instance` always points to the most recently opened sheet.
                UsageFilterBottomSheet.instance = usageFilterBottomSheet;
                usageFilterBottomSheet.utilityType = selectedUtilityType;
                usageFilterBottomSheet.filter = selectedMeterInfo;
                usageFilterBottomSheet.listener = meterSelectionListener;
                // Fields are set before `show`, so the sheet has its utility type, filter and
                // listener when it is created.
                usageFilterBottomSheet.show(childFragmentManager, "UsageDialogFragment");
                return;
            case 4:
                CompareDialogFragment compareDialog = (CompareDialogFragment) this.target;
                CompareDialogFragment compareInstance = CompareDialogFragment.instance;
                Intrinsics.checkNotNullParameter(compareDialog, "this$0");
                compareDialog.dismiss();
                return;
            default:
                UsageFilterBottomSheet bottomSheet = (UsageFilterBottomSheet) this.target;
                UsageFilterBottomSheet currentInstance = UsageFilterBottomSheet.instance;
                Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
                ItemChangeListener itemChangeListener = new ItemChangeListener(bottomSheet);
                FormDialog.FormDialogBuilder formDialogBuilder = new FormDialog.FormDialogBuilder();
                formDialogBuilder.setTitle(ResourceStrings.getString(R.string.ML_Choose_Meter));
                formDialogBuilder.doneText = ResourceStrings.getString(R.string.ML_Common_Done);
                usage.UsageViewModel usageFilter = bottomSheet.filter;
                ArrayList<MeterDetails> items;
                // A missing filter gives no items.
                if (usageFilter != null) {
                    items = usageFilter.items;
                } else {
                    items = null;
                }
                ArrayList<MeterDetails> list = null;
                // The `instanceof` check also turns a null list into null, and the next line
                // replaces that with an empty option list.
                if (items instanceof ArrayList) {
                    list = items;
                }
                formDialogBuilder.setOptions(list == null ? new ArrayList<>() : list, itemChangeListener, bottomSheet.selectedMeter, null);
                // Requires the sheet's host context to be a `BaseActivity`. The dialog goes on the
                // activity's fragment manager, not the sheet's child manager.
                FragmentManager supportFragmentManager = ((BaseActivity) bottomSheet.requireContext()).getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireContext() as Base\u2026y).supportFragmentManager");
                formDialogBuilder.show(supportFragmentManager);
                return;
        }
    }
}
