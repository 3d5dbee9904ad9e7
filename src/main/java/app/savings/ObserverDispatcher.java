/*
 * Routes every LiveData update to one handler, chosen by the kind fixed at construction. onChanged
 * switches on kind, casts target to that screen's class and value to the payload type the case
 * expects, then updates the screen. Only the callers keep each kind paired with the right target
 * and payload, and a wrong pairing throws ClassCastException at the cast. Each case returns on its
 * own. Most first close the loader or progress dialog before reading the value, so it goes away
 * even when the case returns early on a null or empty payload.
 */
package app.savings;

import android.view.View;

import android.app.Activity;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.module.services.model.GetMessageAttachmentDetail;
import com.pelnelio.scm.module.services.model.GetMessageDetail;
import com.pelnelio.scm.module.services.model.TrackDetailResponse;
import com.pelnelio.ugi.R;

import java.util.ArrayList;

import app.service.TrackRequestDetailFragment;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import chat.LeftMessageAdapter;
import chat.LinkAttachmentAdapter;
import chat.RightMessageAdapter;

/**
 * The screens' LiveData observer, one case per kind given with {@code new ObserverDispatcher(screen, kind)}
 * (the app's switch class; missing from the sources, written from its callers). Kinds registered:
 * 1 ChargingStationsFragment, 2 ElectricVehicleDetailFragment, 3 ElectricVehicleFragment, 4 RadioSelectionFragment,
 * 5 UsageFragment, 6 LoginHelpFragment, 7 MenuFragment, 8 NotificationPreferenceDetailFragment / MyAccountFragment,
 * 9 MessagingFragment, 11 QuietHoursFragment, 14 PDFViewerActivity, 15 RegistrationFragment, 16 TrackRequestFragment,
 * 17 TrackRequestDetailFragment, 18 AppSettingsFragment, 19 SelectThermostatFragment, 20 SmartHomeFragment,
 * 23 ServiceAccountFragment, 24 HighUsageAlertFragment. A kind without a case does nothing.
 */
public final class ObserverDispatcher implements Observer<Object> {
    /**
     * Cast to a different screen class in each case, so it must match kind.
     */
    public final Object target;
    /**
     * Fixed per instance, so one dispatcher serves one screen and one stream.
     */
    public final int kind;

    public ObserverDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 6: {
                // The login-help answer (forgot user id / password, sign-in problem): the
                // server's message in the success dialog; the e-mail entered fills its "<email id>".
                app.login.LoginHelpFragment fragment = (app.login.LoginHelpFragment) target;
                fragment.hideLoader();
                // value is cast to String. A null message is passed on as null.
                fragment.showSuccessDialog(fragment.primaryInput, (String) value);
                return;
            }
            case 18: {
                // AppSettingsFragment: the account's settings (GET_SETTINGS_TAG) are kept for the save
                // (timeZoneData) and shown: the paperless row (ML_ENROLL_PAPERLESS when enrolled, which is what
                // setupPaperlessOptions reads back) and the billing row (PaymentConfig 1 = monthly billing, as saveSettings sends it).
                app.legal.AppSettingsFragment fragment = (app.legal.AppSettingsFragment) target;
                // value must be non-null here, because accountSettings is read from it without a
                // check.
                accountsettings.AccountSettingsResponse settings = (accountsettings.AccountSettingsResponse) value;
                fragment.hideLoader();
                fragment.timeZoneData = settings;
                // Only the first settings entry is shown. An empty or null list leaves both labels
                // as they were.
                accountsettings.AccountSettingItem item = settings.accountSettings == null || settings.accountSettings.isEmpty() ? null : settings.accountSettings.get(0);
                if (item != null) {
                    ((android.widget.TextView) fragment.getViewById(R.id.tv_paperlessbill_value)).setText(fragment.getMlString(item.paperless ? R.string.ML_ENROLL_PAPERLESS : R.string.ML_Enrolled_in_Paper));
                    ((android.widget.TextView) fragment.getViewById(R.id.tv_paymentdetail)).setText(fragment.getMlString(item.paymentConfig == 1 ? R.string.ML_MONTHLY_BILLING : R.string.ML_PAY_AS_YOU_GO));
                }
                // These run even when no entry was found, so the option pickers and the touch-id
                // switch are refreshed on every answer.
                fragment.setupPaperlessOptions();
                fragment.setupPaymentOptions();
                fragment.updateTouchIdSwitch();
                return;
            }
            case 7: {
                // MenuFragment: the logout answer (LOGOUT_TAG): the progress closes and the login screen
                // opens in a new task marked FROM_LOGOUT (as the other logout callbacks do), this one finishing.
                menu.MenuFragment fragment = (menu.MenuFragment) target;
                // The progress dialog closes first, even when the activity is already gone.
                fragment.dismissDialog();
                Activity activity = fragment.getActivity();
                // A detached fragment has no activity, so nothing is started.
                if (activity == null) return;
                android.content.Intent intent = new android.content.Intent(activity, com.pelnelio.scm.module.login.view.LoginActivity.class);
                intent.addFlags(268468224);
                intent.putExtra("FROM_LOGOUT", true);
                activity.startActivity(intent);
                // The current activity finishes after starting the login screen, so going back
                // does not return to it.
                activity.finish();
                return;
            }
            case 14: {
                // PDFViewerActivity: the downloaded / decoded / cached PDF is ready: the progress bar goes
                // and the document opens from its local file.
                com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity activity = (com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity) target;
                View progressBar = activity.findViewById(com.pelnelio.ugi.R.id.progressBar);
                // The bar may be missing from the layout, and loadPdf still runs.
                if (progressBar != null) {
                    app.util.UiUtilsKt.hide(progressBar);
                }
                // value must be a non-null PdfResult, because its filePath is read without a
                // check.
                activity.loadPdf(((pdfmodel.PdfResult) value).filePath);
                return;
            }
            case 15: {
                // GET_REGISTRATION_FORM: the form's steps, security questions and phone types; step 1 is shown.
                app.registration.RegistrationFragment fragment = (app.registration.RegistrationFragment) target;
                app.model2.RegistrationFormData data = (app.model2.RegistrationFormData) value;
                fragment.dismissDialog();
                // A null form only closes the dialog, and the earlier form, steps and step index
                // stay as they were.
                if (data == null) return;
                fragment.verifyData = data;
                // Cleared before adding, so a second answer replaces the steps instead of adding
                // to them.
                fragment.registrationForms.clear();
                fragment.registrationForms.addAll(data.registrationForms);
                ((registration.adapter.SecurityQuestionAdapterDelegate) fragment.dynamicFormsAdapter.getValue()).setQuestions(data.securityQuestions);
                ((registration.adapter.ContactTypeAdapterDelegate) fragment.contactTypeAdapter.getValue()).setContactTypes(data.phoneTypes);
                // Reset to the first step before redrawing, since the new form may have fewer
                // steps than the one on screen.
                fragment.currentStep = 0;
                fragment.refreshStepUi();
                return;
            }
            case 3: {
                // ElectricVehicleFragment vehicleList, the catalog (GET_ALL_ELECTRIC_VEHICLE): asked after each
                // load of the user's list (ScreenObserver's updateElectricVehicles) and by the add buttons; only an add
                // button's request (ElectricVehicleFragment.reloadAllVehicles marks it) opens the selection dialog, with
                // the user's own vehicles ticked, so that VehicleSelectionCallback sends the whole list; a vehicle removed
                // since the list was loaded (the detail's mark, ElectricVehicleDetailFragment.isLoaded) is not ticked.
                electricvehicle.ui.ElectricVehicleFragment fragment = (electricvehicle.ui.ElectricVehicleFragment) target;
                fragment.dismissDialog();
                // The generic cast is unchecked, so a list of another element type fails only
                // inside the loop below.
                fragment.vehicleList = (ArrayList<app.model.ChargingStationDetails>) value;
                // Both lists are rebuilt on every answer, so the ticks reflect only the latest
                // catalog and the user's current list.
                fragment.allItems.clear();
                fragment.selectedItems.clear();
                for (app.model.ChargingStationDetails vehicle : fragment.vehicleList) {
                    selection.SelectionItem item = new selection.SelectionItem(vehicle.evId, vehicle.name);
                    fragment.allItems.add(item);
                    // With no own list loaded yet, every vehicle is listed unticked.
                    if (fragment.electricVehicles != null) {
                        for (app.model.ChargingStation own : fragment.electricVehicles) {
                            // Example: own ids 5 and 7, with isLoaded true and keyPrefix equal to
                            // 7: vehicle 5 is ticked and vehicle 7 is not. With isLoaded false,
                            // both are ticked. An id listed twice in the own list is added twice.
                            if (java.util.Objects.equals(own.evId, vehicle.evId) && !(electricvehicle.ui.ElectricVehicleDetailFragment.isLoaded
                                    && java.util.Objects.equals(own.evId, electricvehicle.ui.ElectricVehicleDetailFragment.keyPrefix))) fragment.selectedItems.add(item);
                        }
                    }
                }
                if (!fragment.pickerAsked) return;
                fragment.selectedIds = ""; // the callback appends the picked ids to it
                electricvehicle.ElectricVehicleSelectionFragment dialog = new electricvehicle.ElectricVehicleSelectionFragment();
                dialog.items = fragment.allItems;
                // checked gets a copy, so ticking in the dialog leaves selectedItems unchanged,
                // while items shares allItems itself.
                dialog.checked = new ArrayList<>(fragment.selectedItems);
                dialog.callback = new electricvehicle.ui.VehicleSelectionCallback(fragment);
                // The tag lets the child fragment manager find this dialog again.
                dialog.show(fragment.getChildFragmentManager(), "ElectricVehicleSelectionFragment");
                return;
            }
            case 1:
            case 2: {
                // The EV screens' failures (ChargingStationsFragment statusLiveData,
                // ElectricVehicleDetailFragment messages): the loader closes and the server's message is shown.
                app.filepicker.BaseFragment fragment = (app.filepicker.BaseFragment) target;
                app.network.TransactionResponse response = (app.network.TransactionResponse) value;
                fragment.dismissDialog();
                // A null response or a detached fragment stops here after the loader closes, so no
                // dialog is shown.
                if (response == null || fragment.getActivity() == null) return;
                app.util.ScmAlertDialog.Companion.show$default(app.util.ScmAlertDialog.Companion, response.message, fragment.requireActivity(),
                        null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                return;
            }
            case 9: {
                // One page of the message list (GET_NOTIFICATIONS): the load-more row the request
                // added goes away, the page's messages are appended, the server's total is kept for the next page
                // (LoadMoreScrollListener), and an empty folder shows its no-data text.
                app.messages.MessagingFragment fragment = (app.messages.MessagingFragment) target;
                message.NotificationsData data = (message.NotificationsData) value;
                fragment.hideLoader();
                // The placeholder is removed by equality. When it is not in the list, nothing is
                // removed.
                fragment.items.remove(fragment.getPlaceholderItem());
                fragment.shouldReload = false;
                // pageIndex rises by one for every answer, even when the page is empty.
                fragment.pageIndex++;
                fragment.pageCursor = data.totalCount;
                // data.notifications must be non-null. Each message is kept in allMessages and
                // wrapped as a row in items, in server order.
                for (message.MessageDetail detail : data.notifications) {
                    fragment.allMessages.add(detail);
                    fragment.items.add(new message2.MessageListAdapter.MessageViewModule.ModuleData(detail));
                }
                android.view.View noData = fragment.getCachedView(R.id.tvNoData);
                // The no-data text depends on allMessages, which sums every page, so an empty
                // later page keeps the earlier rows visible.
                if (noData != null) noData.setVisibility(fragment.allMessages.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
                RecyclerView list = (RecyclerView) fragment.getCachedView(R.id.rcvMessages);
                // A full refresh, because rows were both removed and appended.
                if (list != null && list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
                return;
            }
            case 17: {
                // The tracked request's messages: the customer's own comments (CreatedBy 2, as the
                // fragment posts them) on the right, the utility's on the left; its attachments below.
                TrackRequestDetailFragment fragment = (TrackRequestDetailFragment) target;
                TrackDetailResponse response = (TrackDetailResponse) value;
                fragment.dismissDialog();
                // With missing data it stops after the dialog closes, and the earlier response
                // stays in the fragment.
                if (response == null || response.getData() == null) return;
                fragment.setTrackDetailResponse(response);
                // activity is null for a detached fragment and is passed into every row as it is.
                Activity activity = fragment.getActivity();
                ArrayList<Object> messages = new ArrayList<>();
                if (response.getData().getMessageDetail() != null) {
                    for (GetMessageDetail message : response.getData().getMessageDetail()) {
                        // Example: CreatedBy 2 goes to the right column, while 1, 0 or any other
                        // value goes to the left.
                        messages.add(message.getCreatedBy() == 2
                                ? new RightMessageAdapter.RightMessageModule.RightMessageData(message, activity)
                                : new LeftMessageAdapter.LeftMessageModule.LeftMessageData(message, activity));
                    }
                }
                ArrayList<Object> links = new ArrayList<>();
                if (response.getData().getMessageAttachmentDetail() != null) {
                    for (GetMessageAttachmentDetail attachment : response.getData().getMessageAttachmentDetail()) {
                        links.add(new LinkAttachmentAdapter.LinkModule.LinkData(attachment.getAttachmentName(), activity));
                    }
                }
                // The lists are looked up directly rather than cached, and either one is skipped
                // when the view is gone.
                RecyclerView chat = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.rvChat);
                if (chat != null) {
                    // Each list gets its own registry: view types 21 and 22 split the chat rows,
                    // and 23 serves the attachment links.
                    ItemTypeRegistry registry = new ItemTypeRegistry<>();
                    registry.register(21, new LeftMessageAdapter());
                    registry.register(22, new RightMessageAdapter());
                    chat.setAdapter(new MessageThreadAdapter(messages, registry));
                    // Scrolls to the last row, the newest message. With no messages, nothing
                    // scrolls.
                    if (!messages.isEmpty()) chat.scrollToPosition(messages.size() - 1);
                }
                RecyclerView attachmentList = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.rvAttachmentListData);
                if (attachmentList != null) {
                    ItemTypeRegistry registry = new ItemTypeRegistry<>();
                    registry.register(23, new LinkAttachmentAdapter());
                    attachmentList.setAdapter(new MessageThreadAdapter(links, registry));
                }
                return;
            }
            case 19: {
                // SelectThermostatFragment: the make's tokens are saved for the account
                // (HONEYWELL_SAVE_REFRESH_TOKEN): the progress closes and the screen goes back to the smart
                // home list, which loads the saved thermostats again.
                app.thermostat.SelectThermostatFragment fragment = (app.thermostat.SelectThermostatFragment) target;
                fragment.dismissDialog();
                Activity activity = fragment.getActivity();
                // The back action returns to the previous screen. A detached fragment skips it.
                if (activity != null) activity.onBackPressed();
                return;
            }
            case 20: {
                // SmartHomeFragment: the user's saved thermostats (GET_THERMOSTATE_IN_DB rows,
                // DeviceID / DeviceName) are listed, a row opening ADD_THERMOSTAT_DEVICE (itemClickListener);
                // with none, the "no thermostat" card stays.
                app.thermostat.SmartHomeFragment fragment = (app.thermostat.SmartHomeFragment) target;
                devices.CheckStateResult state = (devices.CheckStateResult) value;
                fragment.dismissDialog();
                // Cleared first, so every answer replaces the list. A null state leaves the list
                // empty and shows the no-thermostat card.
                fragment.deviceItems.clear();
                for (int i = 0; state != null && i < state.rows.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object, and that entry
                    // is skipped. A missing DeviceID or DeviceName becomes an empty string, and
                    // IsActive defaults to true.
                    org.json.JSONObject row = state.rows.optJSONObject(i);
                    if (row == null) continue;
                    devices.DeviceItem item = new devices.DeviceItem();
                    item.deviceId = row.optString("DeviceID");
                    item.deviceName = row.optString("DeviceName");
                    item.isActive = row.optBoolean("IsActive", true);
                    fragment.deviceItems.add(item);
                }
                View none = fragment.findViewCached(R.id.clNoThermostatItem);
                if (none != null) none.setVisibility(fragment.deviceItems.isEmpty() ? View.VISIBLE : View.GONE);
                RecyclerView list = (RecyclerView) fragment.findViewCached(R.id.rvSavedThermostats);
                if (list != null) {
                    list.setVisibility(fragment.deviceItems.isEmpty() ? View.GONE : View.VISIBLE);
                    // The layout manager is set only once. Later answers keep it and only swap the
                    // adapter.
                    if (list.getLayoutManager() == null) list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(fragment.getContext()));
                    list.setAdapter(new app.item.ItemActionHandler(fragment.deviceItems, fragment.itemClickListener));
                }
                return;
            }
            case 8: {
                // MyAccountFragment: the template id of About My Home / Business
                // (GET_TEMPLATE_ID_MY_HOME_TAG) opens the chosen item's smart form with it, under the
                // arguments the menu gives that form (SmartFormActivity.createArguments).
                if (!(target instanceof menu.MyAccountFragment)) return;
                menu.MyAccountFragment fragment = (menu.MyAccountFragment) target;
                fragment.dismissProgress();
                // selectedItem is the entry chosen before the request. When it or the navigation
                // listener is missing, the answer is dropped after the progress closes.
                items.ItemSummary item = fragment.selectedItem;
                navigation.ModuleNavigator listener = fragment.getFragmentCommListener();
                if (item == null || listener == null) return;
                // String.valueOf turns the value into text, so a null template id becomes the
                // string "null".
                listener.openModule(item.itemId, com.pelnelio.scm.module.smart_form.view.SmartFormActivity.Companion.createArguments(
                        com.pelnelio.scm.module.smart_form.view.SmartFormActivity.Companion, String.valueOf(value), item.title,
                        false, null, 0, null, 0, null, false, 508));
                return;
            }
            case 5: {
                // UsageFragment (the home's usage cell) gas readings (model.gas), drawn as the power
                // (ResultObserver 10) and water (SwitchingObserver 3) readings are: the old list is emptied,
                // the new one kept and grouped into the chart's bars against the summary already set.
                app.pager.UsageFragment fragment = (app.pager.UsageFragment) target;
                ArrayList<usage.MeterReadingData> records = (ArrayList<usage.MeterReadingData>) value;
                fragment.dismissDialog();
                // The old list is emptied and then replaced by a new copy of records, so any other
                // holder of the old list sees it empty.
                fragment.usageRecords.clear();
                fragment.usageRecords = new ArrayList<>(records);
                // The bars are grouped from records against the chartData already on the fragment,
                // and the views are refreshed after that.
                fragment.buildUsageChartData(records, fragment.chartData);
                fragment.updateUsageViews();
                return;
            }
            case 24: {
                // The high-usage alert limits were saved (SET_HIGH_USAGE_DATA): the progress
                // closes, the server's message is shown and the alert dialog closes.
                app.usage2.HighUsageAlertFragment fragment = (app.usage2.HighUsageAlertFragment) target;
                fragment.dismissDialog();
                Activity activity = fragment.getActivity();
                // The message is shown only when there is an activity and the value is non-null.
                // String.valueOf turns any payload into text.
                if (activity != null && value != null) {
                    app.util.ScmAlertDialog.Companion.show$default(app.util.ScmAlertDialog.Companion, String.valueOf(value), activity,
                            null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                }
                // The alert fragment closes in every case, after any message.
                fragment.dismiss();
                return;
            }
            case 4: {
                // HOME's usage card (banners.UsageOverviewAdapter.RadioSelectionFragment): the usage answer
                // (GetUsageGeneration, asked by app.download.SwitchingObserver kind 2) drawn as the usage tab draws its
                // chart (app.usage2.UsageOverviewFragment.renderUsageChart): a bar a period, coloured and valued by the
                // card's chartValueMapper, the y axis in the card's unit (UnitValueFormatter), the x axis by the periods'
                // labels (UsageChartFormatter: one series a period, or one series of all when billed); none: the no-data text.
                banners.UsageOverviewAdapter.RadioSelectionFragment card = (banners.UsageOverviewAdapter.RadioSelectionFragment) target;
                usage.UsageSummaryData summary = (usage.UsageSummaryData) value;
                // Stored even when empty, so the card always keeps the latest answer.
                card.billData = summary;
                // Example: a null summary, a null record list and an empty list all count as
                // empty, so the no-data text shows and the chart hides.
                boolean empty = summary == null || summary.usageRecords == null || summary.usageRecords.isEmpty();
                if (card.noUsageText != null) card.noUsageText.setVisibility(empty ? View.VISIBLE : View.GONE);
                // With no chart view, only the no-data text is updated.
                if (card.usageChart == null) return;
                card.usageChart.setVisibility(empty ? View.GONE : View.VISIBLE);
                if (empty) return;
                usage.ChartBuilder bars = new usage.ChartBuilder(new ArrayList<>(), null);
                usage.SeriesCollection periods = new usage.SeriesCollection(new ArrayList<>(), null);
                // Every record becomes one bar in the shared series. When billed units are not in
                // use, each bar also gets a one-bar series of its own for the x-axis labels.
                for (usage.UsageData record : summary.usageRecords) {
                    // Each bar is labelled Consumed and carries the record's own title and
                    // subtitle.
                    usage.UsageChartItem bar = new usage.UsageChartItem(record, "Consumed", record.title, record.subtitle);
                    bars.add(bar);
                    if (card.usageFilterData == null || !card.usageFilterData.usesBilledUnits) periods.addSeries(new usage.ChartBuilder(new ArrayList<>(), null).add(bar));
                }
                // Example: three records without billed units give three one-bar series. With
                // billed units, periods is still empty here, so it takes one series of all three
                // bars.
                if (periods.series.isEmpty()) periods.addSeries(bars);
                com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData();
                app.chart.BarChartData chartData = new app.chart.BarChartData(bars, card.chartValueMapper);
                // Set before buildChartData runs.
                chartData.drawValues = false;
                chartData.buildChartData(barData);
                com.github.mikephil.charting.data.CombinedData data = new com.github.mikephil.charting.data.CombinedData();
                data.setData(barData);
                // The grid, axes, data and both formatters are set on one configurator and take
                // effect at apply. invalidate then redraws.
                new app.util.ChartConfigurator(card.usageChart, null).setGridFlags(false, true, false).setXAxisFlags(true, true, false).setData(data)
                        .setLeftAxisValueFormatter((com.github.mikephil.charting.formatter.ValueFormatter) card.chartHelperLazy.getValue())
                        .setXAxisValueFormatter(new banners.UsageOverviewAdapter.RadioSelectionFragment.UsageChartFormatter(new ArrayList<>(), periods, card.usageFilterData), false)
                        .apply();
                card.usageChart.invalidate();
                return;
            }
            case 11: {
                // QuietHoursFragment: the quiet hours were saved (preferenceSaved), answered as the preference
                // detail answers its save (app.notification2.PreferenceObserver kind 0): the loader goes, the success message shows.
                app.notification2.QuietHoursFragment fragment = (app.notification2.QuietHoursFragment) target;
                fragment.dismissDialog();
                // A detached fragment closes its loader but shows no message.
                if (fragment.getActivity() == null) return;
                app.util.ScmAlertDialog.Companion.show2$default(app.util.ScmAlertDialog.Companion, fragment.getMlString(R.string.ML_Msg_setmyAccount_updateSuccessfully), fragment.requireActivity(),
                        null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                return;
            }
            default:
        }
    }
}
