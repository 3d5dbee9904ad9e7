/*
 * Delivers LiveData updates to one of many screens. The constructor pairs a target object with an
 * integer selector, and onChanged switches on that selector, casts both the target and the
 * incoming value to the types that branch expects, and runs that screen's response. Most branches
 * first close the screen's progress dialog. They then either copy the new data into the screen's
 * fields and redraw it, or turn a TransactionResponse status code into a retry snackbar, a
 * no-connection dialog, a session-expired alert or a failure sheet. Selectors 0 to 22 are handled
 * inline, 23 goes to updateHighUsageAlerts and any other value goes to handleRetryResult, with
 * every throwable rethrown unchanged through sneakyThrow.
 */
package app.download;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ActionTagCallback;
import app.service.ServiceLoginListener;
import app.service.ServiceRequestFragment;
import app.service.ServiceTopicListener;
import app.service.TrackRequestFragment;
import app.service.TrackRequestListFragment;

import app.address.AddressListCallback;
import app.address.DynamicFormFragment;
import app.address.MailingAddressFragment;
import app.address.ServiceAccountFragment;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import usage.Meter;
import usage.ServiceData;
import usage.ServiceType;
import usage.UsageSummary;
import usage.UsageViewModel;

import resources.ResourceStrings;

import app.usage2.ActionCallback;
import app.usage2.ClickHandler;
import app.usage2.DemandResponseUsageFragment;
import app.usage2.HighUsageAlertFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.util.DateUtils;
import app.util.ModuleNavigator;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.SnackbarHelper;
import app.util.UiUtilsKt;

import callbacks.DefaultFailureCallback;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

import app.filepicker.ActionClickListener;
import app.filepicker.BaseFragment;

import app.billing3.ClickDispatcher;

import helpers.ProgressDialogHelper;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.click.DialogCallbacks;
import app.click.MaintenanceDialogFragment;
import app.click.MaintenanceRetryListener;

import app.payment.PaymentCard;
import app.payment.carddetail.BankDetailFragment;
import app.payment.carddetail.CardDetailFragment;
import app.payment.carddetail.ChoosePaymentMethodFragment;
import app.payment.carddetail.NextButtonAction;
import ui.payment.PaymentMethodAdapter;
import app.decor.SpacingDecoration;
import app.messages.MessageDetailFragment;
import message.ThreadMessage;
import message.MessageAttachment;
import app.weather.compare.HighUsageAlertAdapter;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.MessageThreadAdapter;
import app.network.TransactionResponse;
import app.pager.UsageFragment;
import menu.MenuFragment;
import app.notification2.NotificationPreferenceDetailFragment;
import app.notification2.NotificationPreferenceFragment;
import app.notification2.PreferenceRetryCallback;
import app.notification2.PreferenceRowClick;
import app.notification2.QuietHoursFragment;
import app.notification2.SubmitClickListener;
import app.notifications2.NotificationSettingsHelper;
import app.thermostat.AddThermostatDeviceFragment;
import app.thermostat.SelectThermostatFragment;
import app.thermostat.SmartHomeFragment;
import app.thermostat.ThermostatActionListener;
import account.GuestUserFragment;
import account.GuestUsersRetryListener;
import app.account.api.AccountApi;
import banners.UsageOverviewAdapter.RadioSelectionFragment;
import app.service.request.SavedRequest;
import app.success.AutoPaySuccessFragment;
import app.billing.NamePair;
import app.ui.options.SimpleOption;
import app.login.data.UserLoginService;
import api.request.ApiRequest;
import app.config.PreferenceHelper;
import app.model3.AccountInfo;
import app.smarthome.ParserHolder;
import app.smarthome2.SmartHomeViewModel;
import devices.DeviceListResult;
import devices.DeviceItem;
import app.userdata.UserProfile;
import accountinfo.model.AccountInfoParcel;

/**
 * Observer shared by several screens; the selector decides which screen's handler receives the value.
 */
public final class SwitchingObserver implements Observer {
    /**
     * Chooses the branch of onChanged and is fixed at construction, so one instance always serves
     * one screen and one value type. Values 0 to 23 have dedicated branches. Any other int,
     * negative ones included, falls through to handleRetryResult.
     */
    public final int selector;
    /**
     * The screen that receives the update, held as Object and cast in each branch. A selector
     * paired with the wrong target type fails with a ClassCastException on the first onChanged,
     * and a null target fails the checkNotNullParameter call at the start of each branch.
     */
    public final Object target;

    /**
     * The parameters come in the order target then selector, the reverse of the field order.
     * Nothing is checked here, so a mismatched pairing only shows up when the first value arrives.
     */
    public SwitchingObserver(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    /**
     * Handles selector 23. It stores the ServiceData on the fragment and then rebuilds the alert
     * list, but only when the fragment's meterInfo view model is present. Meters and service types
     * each fall back to an empty list when the data or the list is null, so a null update clears
     * the list and hides both buttons instead of throwing. Each meter becomes one AlertModuleData
     * row. The rows and a registry holding one HighUsageAlertAdapter under key 1 are handed to a
     * new MessageThreadAdapter.
     */
    private final void updateHighUsageAlerts(Object obj) {
        HighUsageAlertFragment highUsageAlertFragment = (HighUsageAlertFragment) this.target;
        ServiceData serviceData = (ServiceData) obj;
        int initialState = HighUsageAlertFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(highUsageAlertFragment, "this$0");
        // resetViews runs before the new data is stored and before the view-model check, so the
        // screen is reset even when nothing is redrawn afterwards.
        highUsageAlertFragment.resetViews();
        // The service types are read back from this field a few lines below, so it must be
        // assigned before that read.
        highUsageAlertFragment.alertAdapter = serviceData;
        UsageViewModel usageViewModel = highUsageAlertFragment.meterInfo;
        // With no view model the method ends here, but the ServiceData has already been kept in
        // alertAdapter.
        if (usageViewModel != null) {
            ArrayList<Meter> arrayList = serviceData == null ? null : serviceData.meters;
            if (arrayList == null) {
                arrayList = new ArrayList<>(0);
            }
            ServiceData serviceData2 = highUsageAlertFragment.alertAdapter;
            ArrayList<ServiceType> arrayList2 = serviceData2 == null ? null : serviceData2.serviceTypes;
            if (arrayList2 == null) {
                arrayList2 = new ArrayList<>(0);
            }
            // Done and Cancel are shown only when at least one meter exists. Example: two meters
            // show both buttons and produce two rows, while zero meters hide both and produce an
            // empty adapter.
            if (!arrayList.isEmpty()) {
                SCMButton sCMButton = (SCMButton) highUsageAlertFragment.findCachedViewById(R.id.btnDone);
                if (sCMButton != null) {
                    UiUtilsKt.show(sCMButton);
                }
                SCMButton sCMButton2 = (SCMButton) highUsageAlertFragment.findCachedViewById(R.id.btnCancel);
                if (sCMButton2 != null) {
                    UiUtilsKt.show(sCMButton2);
                }
            } else {
                SCMButton sCMButton3 = (SCMButton) highUsageAlertFragment.findCachedViewById(R.id.btnDone);
                if (sCMButton3 != null) {
                    UiUtilsKt.hide(sCMButton3);
                }
                SCMButton sCMButton4 = (SCMButton) highUsageAlertFragment.findCachedViewById(R.id.btnCancel);
                if (sCMButton4 != null) {
                    UiUtilsKt.hide(sCMButton4);
                }
            }
            // Key 1 registers the alert row type. Its adapter gets the child fragment manager, the
            // service types and the view model, which every row built below shares.
            ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry();
            FragmentManager childFragmentManager = highUsageAlertFragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            itemTypeRegistry.register(1, new HighUsageAlertAdapter(childFragmentManager, arrayList2, usageViewModel));
            ArrayList arrayList3 = new ArrayList();
            // One row per meter, in the order of the meters list.
            for (Meter meter : arrayList) {
                arrayList3.add(new HighUsageAlertAdapter.AlertModule.AlertModuleData(meter));
            }
            RecyclerView recyclerView = (RecyclerView) highUsageAlertFragment.findCachedViewById(R.id.rcvHighUsageAlert);
            // If the list view cannot be found, no adapter is set, but the data stored above
            // remains on the fragment.
            if (recyclerView == null) {
                return;
            }
            recyclerView.setAdapter(new MessageThreadAdapter(arrayList3, itemTypeRegistry));
        }
    }

    /**
     * Handles every selector outside 0 to 23, for a demand-response screen. Status codes 102 and
     * 103 show a snackbar with a Retry action routed back to the fragment through ClickHandler
     * code 1. Code 105 calls showNoConnectionDialog with an ActionCallback, and 401 shows the
     * session-expired alert. Any other code redraws the usage chart, first showing the message in
     * an alert unless the response tag is GET_DEMAND_RESPONSE.
     */
    private final void handleRetryResult(Object obj) {
        DemandResponseUsageFragment demandResponseUsageFragment = (DemandResponseUsageFragment) this.target;
        TransactionResponse transactionResponse = (TransactionResponse) obj;
        int startIndex = DemandResponseUsageFragment.START_INDEX;
        Intrinsics.checkNotNullParameter(demandResponseUsageFragment, "this$0");
        // Called before the status is inspected, so it runs on every path below, including the
        // early returns.
        demandResponseUsageFragment.dismissDialog();
        int statusCode = transactionResponse.statusCode;
        // The conditions are nested as negations: 102 and 103 skip to the snackbar at the end, 105
        // skips to the dialog, and 401 skips to the session-expired alert. Only the remaining
        // codes run the innermost block.
        if (statusCode != 102 && statusCode != 103) {
            if (statusCode != 105) {
                if (statusCode != 401) {
                    // For the GET_DEMAND_RESPONSE tag the alert is skipped but renderUsageChart
                    // still runs. For any other tag the alert comes first and the chart is redrawn
                    // after it.
                    if (!Intrinsics.areEqual(transactionResponse.tag, "GET_DEMAND_RESPONSE")) {
                        FragmentActivity activity = demandResponseUsageFragment.getActivity();
                        if (activity != null) {
                            // A plain alert carrying the server message and no custom action. The
                            // same call shape is used for every generic error in this class.
                            ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, transactionResponse.message, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                        }
                    }
                    demandResponseUsageFragment.renderUsageChart();
                    return;
                }
                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                // requireActivity throws when the fragment is not attached, unlike the getActivity
                // null checks on the other paths, which skip quietly.
                FragmentActivity requireActivity = demandResponseUsageFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                companion.showSessionExpired(requireActivity);
                return;
            }
            // ActionCallback wraps the fragment so the dialog's retry can call back into it.
            demandResponseUsageFragment.showNoConnectionDialog(new ActionCallback(demandResponseUsageFragment));
            return;
        }
        FragmentActivity activity2 = demandResponseUsageFragment.getActivity();
        // Without an activity no snackbar can be shown, so the response is dropped with no
        // feedback.
        if (activity2 == null) {
            return;
        }
        // The duration argument is -2 and the Retry label comes from getMlString. The trailing
        // arguments are the default-argument form of the helper.
        SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity2, transactionResponse.message, -2, demandResponseUsageFragment.getMlString(R.string.ML_Retry), new ClickHandler(demandResponseUsageFragment, 1), null, null, 0, 224);
    }

    /**
     * Called by LiveData with each new value. The value's runtime type depends on selector and is
     * cast without a check, so an instance may only observe a LiveData whose value type matches
     * its selector. index and userId are shared locals. index is the loop counter for branches 11
     * and 19. userId stays the empty string in branches 18 and 22 when the session has no user id.
     */
    @Override
    public final void onChanged(Object obj) {
        try {
            int index = 0;
            String userId = "";
            switch (this.selector) {
                // Transaction result for the download screen. 102 and 103 give a Retry snackbar
                // wired to SelectMeterClickListener code 1, and 401 gives the session-expired
                // alert. Every other code, 105 included, shows an alert with the message, because
                // this branch has no separate no-connection path.
                case 0:
                    GreenButtonDownloadFragment greenButtonDownloadFragment = (GreenButtonDownloadFragment) this.target;
                    TransactionResponse transactionResponse = (TransactionResponse) obj;
                    int defaultCode = GreenButtonDownloadFragment.DEFAULT_CODE;
                    Intrinsics.checkNotNullParameter(greenButtonDownloadFragment, "this$0");
                    // Dismissed before the status is read so that every outcome closes the
                    // progress dialog.
                    greenButtonDownloadFragment.dismissDialog();
                    int statusCode = transactionResponse.statusCode;
                    if (statusCode != 102 && statusCode != 103) {
                        if (statusCode != 401) {
                            // A detached fragment shows no alert, and both inner paths return the
                            // same way.
                            FragmentActivity activity = greenButtonDownloadFragment.getActivity();
                            if (activity != null) {
                                ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, transactionResponse.message, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                return;
                            }
                            return;
                        }
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        FragmentActivity requireActivity = greenButtonDownloadFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        companion.showSessionExpired(requireActivity);
                        return;
                    }
                    FragmentActivity activity2 = greenButtonDownloadFragment.getActivity();
                    if (activity2 == null) {
                        return;
                    }
                    SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity2, transactionResponse.message, -2, greenButtonDownloadFragment.getMlString(R.string.ML_Retry), new SelectMeterClickListener(greenButtonDownloadFragment, 1), null, null, 0, 224);
                    return;
                // Guest-user transaction result. 102 and 103 give a Retry snackbar, 105 gives a
                // no-connection dialog with GuestUsersRetryListener, and 401 gives the
                // session-expired alert. Any other code shows a failure sheet. When the failing
                // tag is GET_GUEST_USERS_TAG, showGuestUsers is first handed an empty list.
                case 1:
                    GuestUserFragment guestUserFragment = (GuestUserFragment) this.target;
                    TransactionResponse transactionResponse2 = (TransactionResponse) obj;
                    int guestDefaultIndex = GuestUserFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(guestUserFragment, "this$0");
                    guestUserFragment.dismissDialog();
                    int statusCode2 = transactionResponse2.statusCode;
                    if (statusCode2 != 102 && statusCode2 != 103) {
                        if (statusCode2 != 105) {
                            if (statusCode2 != 401) {
                                // The empty list is passed only for this tag. For other tags the
                                // current guest list is left as it is before the sheet appears.
                                if (Intrinsics.areEqual(transactionResponse2.tag, "GET_GUEST_USERS_TAG")) {
                                    guestUserFragment.showGuestUsers(new ArrayList());
                                }
                                // Builds the argument bundle for the status sheet shown by
                                // AutoPaySuccessFragment. It carries the failure colour and icon,
                                // the ML_FAILURE label, the server message and Done as the action
                                // label, with an empty transaction id and note and every boolean
                                // flag false.
                                String string = ResourceStrings.getString(R.string.ML_Common_Done);
                                Intrinsics.checkNotNullExpressionValue(GlobalAccess.getAppContext().getString(R.string.scm_check), "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                                // The review-item list stays empty, so the items entry holds the
                                // JSON form of an empty list.
                                ArrayList<ReviewItem> arrayList = new ArrayList();
                                String iconCode = ResourceStrings.getString(R.string.scm_failure);
                                int color = guestUserFragment.requireContext().getColor(R.color.scm_failure_color);
                                String mlString = guestUserFragment.getMlString(R.string.ML_FAILURE);
                                String transactionMessage = transactionResponse2.message;
                                // The server message must be non-null here. A null message throws
                                // before the sheet is built.
                                Intrinsics.checkNotNullParameter(transactionMessage, "transactionMessage");
                                Bundle bundle2 = new Bundle();
                                bundle2.putInt("com.pelnelio.scm_STATUS_COLOR", color);
                                bundle2.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode);
                                bundle2.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", mlString);
                                bundle2.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                                bundle2.putBoolean("TO_SHOW_REQUEST_ID", false);
                                bundle2.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
                                bundle2.putString("com.pelnelio.scm_ACTION_LABEL", string);
                                bundle2.putString("com.pelnelio.scm_KEY_NOTE", "");
                                bundle2.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                                bundle2.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                                bundle2.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                                bundle2.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(arrayList));
                                // Shown through the child fragment manager, so the sheet belongs
                                // to this fragment rather than to the activity.
                                AutoPaySuccessFragment.Companion.show(guestUserFragment.getChildFragmentManager(), bundle2, new DefaultFailureCallback(), null);
                                return;
                            }
                            ScmAlertDialog.Companion companion2 = ScmAlertDialog.Companion;
                            FragmentActivity requireActivity2 = guestUserFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                            companion2.showSessionExpired(requireActivity2);
                            return;
                        }
                        // The retry listener receives both the fragment and the failed response.
                        guestUserFragment.showNoConnectionDialog(new GuestUsersRetryListener(guestUserFragment, transactionResponse2));
                        return;
                    }
                    FragmentActivity activity3 = guestUserFragment.getActivity();
                    if (activity3 == null) {
                        return;
                    }
                    // ClickDispatcher code 15 receives the fragment and the failed response for
                    // the Retry action.
                    SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity3, transactionResponse2.message, -2, guestUserFragment.getMlString(R.string.ML_Retry), new app.util.ClickDispatcher(guestUserFragment, transactionResponse2, 15), null, null, 0, 224);
                    return;
                // Receives a comma-separated list of utility codes. A blank string shows the
                // no-usage text and makes the link layout INVISIBLE, which keeps its space.
                // Otherwise both utility buttons are hidden and only those whose code appears are
                // shown again: 20 reveals power and 10 reveals gas. Example: "10,20" shows both
                // buttons and selects power, and "10" shows only gas and selects it.
                case 2:
                    RadioSelectionFragment radioSelectionFragment = (RadioSelectionFragment) this.target;
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(radioSelectionFragment, "this$0");
                    if (UiUtilsKt.isBlank(str)) {
                        SCMTextView sCMTextView = radioSelectionFragment.noUsageText;
                        if (sCMTextView != null) {
                            UiUtilsKt.show(sCMTextView);
                        }
                        View view = radioSelectionFragment.linkLayout;
                        if (view != null) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        SCMRadioButton sCMRadioButton = radioSelectionFragment.utilityPowerButton;
                        if (sCMRadioButton != null) {
                            UiUtilsKt.hide(sCMRadioButton);
                        }
                        SCMRadioButton sCMRadioButton2 = radioSelectionFragment.utilityGasButton;
                        if (sCMRadioButton2 != null) {
                            UiUtilsKt.hide(sCMRadioButton2);
                        }
                        Intrinsics.checkNotNullExpressionValue(str, "it");
                        // The split uses a limit of 0, meaning no limit, and case-sensitive
                        // matching. Parts are compared exactly, so a part with surrounding spaces,
                        // such as " 20", matches neither code.
                        List<String> parts = StringsKt.split(str, new String[]{","}, false, 0);
                        for (String str2 : parts) {
                            if (Intrinsics.areEqual(str2, "20")) {
                                SCMRadioButton sCMRadioButton3 = radioSelectionFragment.utilityPowerButton;
                                if (sCMRadioButton3 != null) {
                                    UiUtilsKt.show(sCMRadioButton3);
                                }
                            } else if (Intrinsics.areEqual(str2, "10")) {
                                SCMRadioButton sCMRadioButton4 = radioSelectionFragment.utilityGasButton;
                                if (sCMRadioButton4 != null) {
                                    UiUtilsKt.show(sCMRadioButton4);
                                }
                            }
                        }
                        // Power wins when both codes are present. Any string without 20, even one
                        // containing neither code, selects gas with utilityType 3, while both
                        // buttons stay hidden.
                        if (parts.contains("20")) {
                            radioSelectionFragment.utilityType = 1;
                            // utilityType is assigned before loadUsageFilter is called on either
                            // path, and it is read again below as selectedUtility for the usage
                            // request.
                            radioSelectionFragment.loadUsageFilter();
                            RadioGroup radioGroup = radioSelectionFragment.utilitySegment;
                            if (radioGroup != null) {
                                radioGroup.check(R.id.rbUtilityPower);
                            }
                        } else {
                            radioSelectionFragment.utilityType = 3;
                            radioSelectionFragment.loadUsageFilter();
                            RadioGroup radioGroup2 = radioSelectionFragment.utilitySegment;
                            if (radioGroup2 != null) {
                                radioGroup2.check(R.id.rbUtilityGas);
                            }
                        }
                        // The range ends yesterday and starts one year before that. Calendar field
                        // 5 is DATE and field 1 is YEAR. Example: a run on day 15 of a month ends
                        // on day 14 and starts on day 14 of the same month a year earlier. An end
                        // date of 29 February moves the start to 28 February.
                        Calendar instance = Calendar.getInstance();
                        instance.add(5, -1);
                        Date time = instance.getTime();
                        Calendar fromCalendar = Calendar.getInstance();
                        fromCalendar.setTime(time);
                        fromCalendar.add(1, -1);
                        Date time2 = fromCalendar.getTime();
                        DateUtils dateUtils = DateUtils.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(time2, "fromDate");
                        // All three strings use the "MMMM dd, yyyy" pattern. The end date is
                        // formatted twice, and both copies go to the request.
                        String formatDate = dateUtils.formatDate(time2, "MMMM dd, yyyy");
                        Intrinsics.checkNotNullExpressionValue(time, "toDate");
                        String formatDate2 = dateUtils.formatDate(time, "MMMM dd, yyyy");
                        String formatDate3 = dateUtils.formatDate(time, "MMMM dd, yyyy");
                        // Removing the observer first lets it be registered again with the current
                        // owner. LiveData rejects adding one observer under a different owner, and
                        // this also keeps a single registration across repeated updates.
                        radioSelectionFragment.usageModel.usage.removeObserver((Observer) radioSelectionFragment.overviewLazy.getValue());
                        radioSelectionFragment.usageModel.usage.observe(radioSelectionFragment.owner, (Observer) radioSelectionFragment.overviewLazy.getValue());
                        app.usage3.UsageViewModel usageViewModel = radioSelectionFragment.usageModel;
                        UsageViewModel usageModel = radioSelectionFragment.usageFilterData;
                        String accountNumber = usageModel != null ? usageModel.getFilterSelection().accountNumber : null;
                        // checkNotNull throws when usageFilterData is null or its selection has no
                        // account number. The same holds for the service agreement id below, so
                        // this branch needs a loaded filter selection.
                        Intrinsics.checkNotNull(accountNumber);
                        UsageViewModel usageModel2 = radioSelectionFragment.usageFilterData;
                        String serviceAgreementId = usageModel2 != null ? usageModel2.getFilterSelection().serviceAgreementId : null;
                        Intrinsics.checkNotNull(serviceAgreementId);
                        int selectedUtility = radioSelectionFragment.utilityType;
                        UsageViewModel usageModel3 = radioSelectionFragment.usageFilterData;
                        String serviceAgreementId2 = usageModel3 != null ? usageModel3.getFilterSelection().serviceAgreementId : null;
                        Intrinsics.checkNotNull(serviceAgreementId2);
                        // The start date is passed in the first and last date positions and the
                        // end date in the two middle ones. The service agreement id is passed
                        // twice, and false and the empty string are fixed arguments.
                        usageViewModel.fetchUsageGeneration(accountNumber, serviceAgreementId, selectedUtility, serviceAgreementId2, formatDate, formatDate2, false, formatDate3, "", formatDate);
                        return;
                    }
                    return;
                // Usage list result. It replaces the fragment's records with a copy, rebuilds the
                // chart data from the new list and the existing summary, and then refreshes the
                // views.
                case 3:
                    UsageFragment usageFragment = (UsageFragment) this.target;
                    ArrayList arrayList2 = (ArrayList) obj;
                    int paddingMode = UsageFragment.compatPaddingMode;
                    Intrinsics.checkNotNullParameter(usageFragment, "this$0");
                    usageFragment.dismissDialog();
                    // clear() empties the previous list object before the field is pointed at a
                    // new one, so any other holder of the previous list sees it emptied too.
                    usageFragment.usageRecords.clear();
                    Intrinsics.checkNotNullExpressionValue(arrayList2, "it");
                    // A copy, so later changes to the emitted list do not alter usageRecords.
                    usageFragment.usageRecords = new ArrayList(arrayList2);
                    usage.UsageSummaryData usageSummary = usageFragment.chartData;
                    // chartData must already be set before usage arrives. checkNotNull throws
                    // otherwise, and the views are not refreshed.
                    Intrinsics.checkNotNull(usageSummary);
                    usageFragment.buildUsageChartData(arrayList2, usageSummary);
                    usageFragment.updateUsageViews();
                    return;
                // The emitted list is not read. Any emission only signals that the login step
                // finished, so the progress dialog is closed and the post-login navigation runs.
                case 4:
                    LoginActivity loginActivity = (LoginActivity) this.target;
                    ArrayList arrayList3 = (ArrayList) obj;
                    LoginActivity.Starter starter = LoginActivity.starter;
                    Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                    loginActivity.dismissProgressDialog();
                    loginActivity.navigateAfterLogin();
                    return;
                // For this screen the progress dialog is the static ProgressDialogHelper field
                // rather than a fragment method. 102 and 103 give a Retry snackbar through
                // ClickDispatcher code 0, and 105 builds a no-connection dialog inline. Every
                // other code, 401 included, shows a plain alert with the message.
                case 5:
                    MaintenanceDialogFragment homeFragment = (MaintenanceDialogFragment) this.target;
                    TransactionResponse transactionResponse3 = (TransactionResponse) obj;
                    int homeDefaultIndex = MaintenanceDialogFragment.INITIAL_STYLE;
                    Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                    Dialog dialog = ProgressDialogHelper.progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Cleared even when the dialog was null or already hidden, so the static field
                    // never keeps a dismissed dialog.
                    ProgressDialogHelper.progressDialog = null;
                    int statusCode3 = transactionResponse3.statusCode;
                    if (statusCode3 == 102 || statusCode3 == 103) {
                        SnackbarHelper.Companion companion3 = SnackbarHelper.companion;
                        FragmentActivity requireActivity3 = homeFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity3, "requireActivity()");
                        // Uses requireActivity, so a detached fragment throws here instead of
                        // skipping. The Retry label comes from ResourceStrings rather than
                        // getMlString.
                        SnackbarHelper.Companion.show$default(companion3, requireActivity3, transactionResponse3.message, -2, ResourceStrings.getString(R.string.ML_Retry), new app.click.ClickDispatcher(homeFragment, 0), null, null, 0, 224);
                        return;
                    }
                    if (statusCode3 != 105) {
                        ScmAlertDialog.Companion companion4 = ScmAlertDialog.Companion;
                        String str3 = transactionResponse3.message;
                        FragmentActivity requireActivity4 = homeFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity4, "requireActivity()");
                        ScmAlertDialog.Companion.show$default(companion4, str3, requireActivity4, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                        return;
                    }
                    // The no-connection path needs the activity's support fragment manager, so a
                    // detached fragment skips it without feedback.
                    FragmentActivity activity4 = homeFragment.getActivity();
                    if (activity4 == null) {
                        return;
                    }
                    FragmentManager supportFragmentManager = activity4.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "it.supportFragmentManager");
                    MaintenanceRetryListener callback = new MaintenanceRetryListener(homeFragment);
                    // The listener is set before show, so the dialog already has its retry
                    // callback when it is first displayed. It is added to the activity's fragment
                    // manager under the tag NoConnectionDialogFragment.
                    DialogCallbacks dialogCallbacks = new DialogCallbacks(null);
                    dialogCallbacks.setArguments(new Bundle());
                    dialogCallbacks.retryListener = callback;
                    dialogCallbacks.show(supportFragmentManager, "NoConnectionDialogFragment");
                    return;
                // Unread message count. The count is stored in newMessageCount before
                // refreshInboxSubtitle is called. A null emission throws at the
                // checkNotNullExpressionValue call, before anything changes.
                case 6:
                    MenuFragment menuFragment = (MenuFragment) this.target;
                    Integer num = (Integer) obj;
                    int menuDefaultIndex = MenuFragment.defaultIndex;
                    Intrinsics.checkNotNullParameter(menuFragment, "this$0");
                    menuFragment.dismissDialog();
                    Intrinsics.checkNotNullExpressionValue(num, "it");
                    menuFragment.newMessageCount = num.intValue();
                    menuFragment.refreshInboxSubtitle();
                    return;
                // Writes the received string as the path of the first attachment of the reply
                // draft, but only when a draft exists and has at least one attachment. sendReply
                // is called in every case, including when there is no draft or no attachment.
                case 7:
                    MessageDetailFragment messageDetailFragment = (MessageDetailFragment) this.target;
                    String str4 = (String) obj;
                    int messageDefaultPosition = MessageDetailFragment.DEFAULT_POSITION;
                    Intrinsics.checkNotNullParameter(messageDetailFragment, "this$0");
                    messageDetailFragment.dismissDialog();
                    ThreadMessage message2 = messageDetailFragment.getReplyDraft();
                    ArrayList<MessageAttachment> arrayList4 = message2 == null ? null : message2.attachments;
                    // firstOrNull yields null for an empty attachment list, so an empty list skips
                    // the path update instead of throwing.
                    MessageAttachment first = arrayList4 == null ? null : CollectionsKt.firstOrNull(arrayList4);
                    if (first != null) {
                        Intrinsics.checkNotNullExpressionValue(str4, "it");
                        first.setPath(str4);
                    }
                    messageDetailFragment.sendReply();
                    return;
                // Result of a preference update. The list content is not read, and any emission
                // shows the update-success message with SubmitClickListener code 1 as a listener
                // on the alert.
                case 8:
                    NotificationPreferenceDetailFragment notificationPreferenceDetailFragment = (NotificationPreferenceDetailFragment) this.target;
                    ArrayList arrayList5 = (ArrayList) obj;
                    int preferenceDetailIndex = NotificationPreferenceDetailFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(notificationPreferenceDetailFragment, "this$0");
                    notificationPreferenceDetailFragment.dismissDialog();
                    String mlString2 = notificationPreferenceDetailFragment.getMlString(R.string.ML_Msg_setmyAccount_updateSuccessfully);
                    ScmAlertDialog.Companion companion5 = ScmAlertDialog.Companion;
                    FragmentActivity requireActivity5 = notificationPreferenceDetailFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity5, "requireActivity()");
                    ScmAlertDialog.Companion.show$default(companion5, mlString2, requireActivity5, null, false, null, new SubmitClickListener(notificationPreferenceDetailFragment, 1), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                    return;
                // Notification-preference transaction result. 105 gives a no-connection dialog
                // with PreferenceRetryCallback, 401 gives the session-expired alert, and other
                // codes give the failure sheet. For 102 and 103 only a GET_PREFERENCE response
                // gets the Retry snackbar with PreferenceRowClick code 3. Any other tag with those
                // codes shows a plain alert instead.
                case 9:
                    NotificationPreferenceFragment notificationPreferenceFragment = (NotificationPreferenceFragment) this.target;
                    TransactionResponse transactionResponse4 = (TransactionResponse) obj;
                    int unsetCode = NotificationPreferenceFragment.UNSET_CODE;
                    Intrinsics.checkNotNullParameter(notificationPreferenceFragment, "this$0");
                    notificationPreferenceFragment.dismissDialog();
                    int statusCode4 = transactionResponse4.statusCode;
                    if (statusCode4 != 102 && statusCode4 != 103) {
                        if (statusCode4 != 105) {
                            if (statusCode4 != 401) {
                                String doneLabel = ResourceStrings.getString(R.string.ML_Common_Done);
                                Intrinsics.checkNotNullExpressionValue(GlobalAccess.getAppContext().getString(R.string.scm_check), "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                                ArrayList<ReviewItem> arrayList6 = new ArrayList();
                                String iconCode2 = ResourceStrings.getString(R.string.scm_failure);
                                int color2 = notificationPreferenceFragment.requireContext().getColor(R.color.scm_failure_color);
                                String mlString3 = notificationPreferenceFragment.getMlString(R.string.ML_FAILURE);
                                String transactionMessage2 = transactionResponse4.message;
                                Intrinsics.checkNotNullParameter(transactionMessage2, "transactionMessage");
                                Bundle bundle3 = new Bundle();
                                bundle3.putInt("com.pelnelio.scm_STATUS_COLOR", color2);
                                bundle3.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode2);
                                bundle3.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", mlString3);
                                bundle3.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                                bundle3.putBoolean("TO_SHOW_REQUEST_ID", false);
                                bundle3.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage2);
                                bundle3.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
                                bundle3.putString("com.pelnelio.scm_KEY_NOTE", "");
                                bundle3.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                                bundle3.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                                bundle3.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                                bundle3.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(arrayList6));
                                AutoPaySuccessFragment.Companion.show(notificationPreferenceFragment.getChildFragmentManager(), bundle3, new DefaultFailureCallback(), null);
                                return;
                            }
                            ScmAlertDialog.Companion companion6 = ScmAlertDialog.Companion;
                            FragmentActivity requireActivity6 = notificationPreferenceFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity6, "requireActivity()");
                            companion6.showSessionExpired(requireActivity6);
                            return;
                        }
                        notificationPreferenceFragment.showNoConnectionDialog(new PreferenceRetryCallback(notificationPreferenceFragment));
                        return;
                    }
                    FragmentActivity activity5 = notificationPreferenceFragment.getActivity();
                    // A detached fragment shows neither the snackbar nor the alert for 102 and
                    // 103.
                    if (activity5 == null) {
                        return;
                    }
                    if (!Intrinsics.areEqual(transactionResponse4.tag, "GET_PREFERENCE")) {
                        FragmentActivity activity6 = notificationPreferenceFragment.getActivity();
                        if (activity6 != null) {
                            ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, transactionResponse4.message, activity6, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                            return;
                        }
                        return;
                    }
                    SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity5, transactionResponse4.message, -2, notificationPreferenceFragment.getMlString(R.string.ML_Retry), new PreferenceRowClick(notificationPreferenceFragment, 3), null, null, 0, 224);
                    return;
                // Time-zone list. The shared static list in NotificationSettingsHelper is cleared
                // and refilled in place, so every holder of that list object sees the new
                // contents. A null emission makes addAll throw after the clear has already emptied
                // the list.
                case 10:
                    BaseFragment quietHoursFragment = (QuietHoursFragment) this.target;
                    ArrayList arrayList7 = (ArrayList) obj;
                    int defaultFlag = QuietHoursFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(quietHoursFragment, "this$0");
                    quietHoursFragment.dismissDialog();
                    ArrayList timeZones = NotificationSettingsHelper.timeZones;
                    timeZones.clear();
                    timeZones.addAll(arrayList7);
                    return;
                // Account-type pairs. Each NamePair becomes a SimpleOption built from its value
                // and then its name, and is appended to accountTypes in order. Example: two pairs
                // add two options. populateFields runs even when the list is empty.
                case 11:
                    BankDetailFragment bankDetailFragment = (BankDetailFragment) this.target;
                    ArrayList<NamePair> arrayList8 = (ArrayList) obj;
                    int bankNoAction = BankDetailFragment.NO_ACTION;
                    Intrinsics.checkNotNullParameter(bankDetailFragment, "this$0");
                    bankDetailFragment.dismissDialog();
                    Intrinsics.checkNotNullExpressionValue(arrayList8, "it");
                    if (arrayList8.size() > 0) {
                        int size = arrayList8.size();
                        // index starts at 0 from the shared local declared at the top of
                        // onChanged, and this branch is its only user apart from branch 19.
                        while (index < size) {
                            int nextIndex = index + 1;
                            bankDetailFragment.accountTypes.add(new SimpleOption(arrayList8.get(index).value, arrayList8.get(index).name, null, false, 12));
                            index = nextIndex;
                        }
                    }
                    bankDetailFragment.populateFields();
                    return;
                // Card transaction result. 102 and 103 give a Retry snackbar through
                // ClickDispatcher code 21 with the response. 105 gives a no-connection dialog
                // whose retry is NextButtonAction with the response, 401 gives the session-expired
                // alert, and other codes give an alert with the message.
                case 12:
                    CardDetailFragment cardDetailFragment = (CardDetailFragment) this.target;
                    TransactionResponse transactionResponse5 = (TransactionResponse) obj;
                    int unset = CardDetailFragment.UNSET;
                    Intrinsics.checkNotNullParameter(cardDetailFragment, "this$0");
                    cardDetailFragment.dismissDialog();
                    int statusCode5 = transactionResponse5.statusCode;
                    // The 102 and 103 test is written first here rather than last, but the
                    // code-to-outcome mapping matches the other transaction branches.
                    if (statusCode5 == 102 || statusCode5 == 103) {
                        FragmentActivity activity7 = cardDetailFragment.getActivity();
                        if (activity7 == null) {
                            return;
                        }
                        SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity7, transactionResponse5.message, -2, cardDetailFragment.getMlString(R.string.ML_Retry), new ClickDispatcher(cardDetailFragment, transactionResponse5, 21), null, null, 0, 224);
                        return;
                    }
                    if (statusCode5 != 105) {
                        if (statusCode5 != 401) {
                            FragmentActivity activity8 = cardDetailFragment.getActivity();
                            if (activity8 != null) {
                                ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, transactionResponse5.message, activity8, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                return;
                            }
                            return;
                        }
                        ScmAlertDialog.Companion companion7 = ScmAlertDialog.Companion;
                        FragmentActivity requireActivity7 = cardDetailFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity7, "requireActivity()");
                        companion7.showSessionExpired(requireActivity7);
                        return;
                    }
                    cardDetailFragment.showNoConnectionDialog(new NextButtonAction(cardDetailFragment, transactionResponse5));
                    return;
                // Filters payment methods by the METHOD_VISIBILITY argument, which is 3 when there
                // are no arguments or the key is missing. 1 keeps BANK entries, 2 keeps CARD
                // entries that are not expired, and 3 keeps both kinds. Any other value leaves the
                // result empty. Example: one bank account, one valid card and one expired card
                // give 1, 1 and 2 entries for visibilities 1, 2 and 3.
                case 13:
                    ChoosePaymentMethodFragment choosePaymentMethodFragment = (ChoosePaymentMethodFragment) this.target;
                    List<PaymentCard> list = (List) obj;
                    int paymentNoAction = ChoosePaymentMethodFragment.NO_ACTION;
                    Intrinsics.checkNotNullParameter(choosePaymentMethodFragment, "this$0");
                    choosePaymentMethodFragment.dismissDialog();
                    // The fragment's list is cleared before filtering and refilled afterwards. The
                    // adapter below is built on this same list object, so it shows only the
                    // current methods.
                    choosePaymentMethodFragment.getPaymentMethods().clear();
                    Bundle arguments = choosePaymentMethodFragment.getArguments();
                    int visibility = arguments != null ? arguments.getInt("com.pelnelio.scm.METHOD_VISIBILITY", 3) : 3;
                    ArrayList arrayList9 = new ArrayList(0);
                    if (visibility != 1) {
                        if (visibility != 2) {
                            if (visibility == 3) {
                                Intrinsics.checkNotNullExpressionValue(list, "paymentMethods");
                                arrayList9 = new ArrayList();
                                Iterator it2 = list.iterator();
                                while (it2.hasNext()) {
                                    PaymentCard paymentCard = (PaymentCard) it2.next();
                                    // accountType is compared case-sensitively, and an entry with
                                    // any other type is dropped under every visibility.
                                    if (Intrinsics.areEqual(paymentCard.accountType, "BANK") || (Intrinsics.areEqual(paymentCard.accountType, "CARD") && !paymentCard.isExpired())) {
                                        arrayList9.add(paymentCard);
                                    }
                                }
                            }
                        } else {
                            Intrinsics.checkNotNullExpressionValue(list, "paymentMethods");
                            arrayList9 = new ArrayList();
                            Iterator it3 = list.iterator();
                            while (it3.hasNext()) {
                                PaymentCard paymentCard2 = (PaymentCard) it3.next();
                                if (Intrinsics.areEqual(paymentCard2.accountType, "CARD") && !paymentCard2.isExpired()) {
                                    arrayList9.add(paymentCard2);
                                }
                            }
                        }
                    } else {
                        Intrinsics.checkNotNullExpressionValue(list, "paymentMethods");
                        arrayList9 = new ArrayList();
                        Iterator it4 = list.iterator();
                        while (it4.hasNext()) {
                            Object next = it4.next();
                            if (Intrinsics.areEqual(((PaymentCard) next).accountType, "BANK")) {
                                arrayList9.add(next);
                            }
                        }
                    }
                    choosePaymentMethodFragment.getPaymentMethods().addAll(arrayList9);
                    // The spacing comes from the margin_2dp dimension, converted to whole pixels
                    // by truncating the float.
                    SpacingDecoration spacingDecoration = new SpacingDecoration((int) GlobalAccess.getAppContext().getResources().getDimension(R.dimen.margin_2dp), 0, 2);
                    RecyclerView recyclerView2 = (RecyclerView) choosePaymentMethodFragment.findCachedView(R.id.rcvPaymentMethod);
                    if (recyclerView2 != null) {
                        recyclerView2.addItemDecoration(spacingDecoration);
                    }
                    // An empty result shows the no-card text. checkNotNullExpressionValue makes a
                    // missing text view throw here, whereas the list view lookups are
                    // null-checked.
                    if (choosePaymentMethodFragment.getPaymentMethods().size() == 0) {
                        SCMTextView sCMTextView2 = (SCMTextView) choosePaymentMethodFragment.findCachedView(R.id.nocardAdded);
                        Intrinsics.checkNotNullExpressionValue(sCMTextView2, "nocardAdded");
                        UiUtilsKt.show(sCMTextView2);
                    }
                    RecyclerView recyclerView3 = (RecyclerView) choosePaymentMethodFragment.findCachedView(R.id.rcvPaymentMethod);
                    if (recyclerView3 == null) {
                        return;
                    }
                    // The adapter receives the fragment's own list object, the fragment itself and
                    // true as its third argument.
                    recyclerView3.setAdapter(new PaymentMethodAdapter(choosePaymentMethodFragment.getPaymentMethods(), choosePaymentMethodFragment, true));
                    return;
                // Service-request transaction result. 102 and 103 give a Retry snackbar through
                // ActionClickListener code 25 with the response, and 105 gives a no-connection
                // dialog with ServiceTopicListener. Every other code, 401 included, shows the
                // failure sheet, because this screen has no session-expired path.
                case 14:
                    ServiceRequestFragment serviceRequestFragment = (ServiceRequestFragment) this.target;
                    TransactionResponse transactionResponse6 = (TransactionResponse) obj;
                    int noneCode = ServiceRequestFragment.NONE;
                    Intrinsics.checkNotNullParameter(serviceRequestFragment, "this$0");
                    serviceRequestFragment.dismissDialog();
                    int statusCode6 = transactionResponse6.statusCode;
                    if (statusCode6 != 102 && statusCode6 != 103) {
                        if (statusCode6 != 105) {
                            // The same failure-sheet bundle as the guest-user branch, with the
                            // failure colour, icon and label, the server message, Done as the
                            // action label and every flag false.
                            String doneLabel2 = ResourceStrings.getString(R.string.ML_Common_Done);
                            Intrinsics.checkNotNullExpressionValue(GlobalAccess.getAppContext().getString(R.string.scm_check), "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                            ArrayList<ReviewItem> arrayList10 = new ArrayList();
                            String iconCode3 = ResourceStrings.getString(R.string.scm_failure);
                            int color3 = serviceRequestFragment.requireContext().getColor(R.color.scm_failure_color);
                            String mlString4 = serviceRequestFragment.getMlString(R.string.ML_FAILURE);
                            String transactionMessage3 = transactionResponse6.message;
                            Intrinsics.checkNotNullParameter(transactionMessage3, "transactionMessage");
                            Bundle bundle4 = new Bundle();
                            bundle4.putInt("com.pelnelio.scm_STATUS_COLOR", color3);
                            bundle4.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode3);
                            bundle4.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", mlString4);
                            bundle4.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                            bundle4.putBoolean("TO_SHOW_REQUEST_ID", false);
                            bundle4.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage3);
                            bundle4.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel2);
                            bundle4.putString("com.pelnelio.scm_KEY_NOTE", "");
                            bundle4.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                            bundle4.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                            bundle4.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                            bundle4.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(arrayList10));
                            AutoPaySuccessFragment.Companion.show(serviceRequestFragment.getChildFragmentManager(), bundle4, new DefaultFailureCallback(), null);
                            return;
                        }
                        serviceRequestFragment.showNoConnectionDialog(new ServiceTopicListener(transactionResponse6, serviceRequestFragment));
                        return;
                    }
                    FragmentActivity activity9 = serviceRequestFragment.getActivity();
                    if (activity9 == null) {
                        return;
                    }
                    SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity9, transactionResponse6.message, -2, serviceRequestFragment.getMlString(R.string.ML_Retry), new ActionClickListener(transactionResponse6, serviceRequestFragment, 25), null, null, 0, 224);
                    return;
                // A chosen saved request opens the form module. The arguments carry the template
                // type, the reason name and the current search text. callFor 1 selects
                // DYNAMIC_FORM_SERVICE, and any other value selects DYNAMIC_FORM_CONNECT_ME.
                case 15:
                    TrackRequestFragment trackRequestFragment = (TrackRequestFragment) this.target;
                    SavedRequest savedRequest = (SavedRequest) obj;
                    int trackDefaultPosition = TrackRequestFragment.DEFAULT_POSITION;
                    Intrinsics.checkNotNullParameter(trackRequestFragment, "this$0");
                    trackRequestFragment.dismissDialog();
                    // The search field is cast and used without a null check, so this throws if
                    // the view is absent. String.valueOf turns a null text into the string "null".
                    Bundle formArguments = SmartFormActivity.Companion.createArguments$default(SmartFormActivity.Companion, savedRequest.getTemplateTypeId(), savedRequest.getReasonName(), false, String.valueOf(((SCMEditText) trackRequestFragment.findCachedView(R.id.edtSearch)).getText()), 0, null, 0, null, true, 244);
                    String name = trackRequestFragment.callFor == 1 ? "DYNAMIC_FORM_SERVICE" : "DYNAMIC_FORM_CONNECT_ME";
                    ModuleNavigator moduleNavigator = ModuleNavigator.instance;
                    Context context4 = trackRequestFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context4, "requireContext()");
                    moduleNavigator.startModule(context4, name, formArguments);
                    return;
                // Track-request list transaction result. 102 and 103 give a Retry snackbar through
                // ClickDispatcher code 25, 105 gives a no-connection dialog with
                // ActionTagCallback, and other codes except 401 give the failure sheet. For 401
                // the session state decides: a logged-out user starts the re-login flow and a
                // logged-in one gets the session-expired alert.
                case 16:
                    TrackRequestListFragment trackRequestFragment2 = (TrackRequestListFragment) this.target;
                    TransactionResponse transactionResponse7 = (TransactionResponse) obj;
                    int trackDefaultFlag = TrackRequestListFragment.DEFAULT_FLAG;
                    Intrinsics.checkNotNullParameter(trackRequestFragment2, "this$0");
                    trackRequestFragment2.dismissDialog();
                    int statusCode7 = transactionResponse7.statusCode;
                    if (statusCode7 != 102 && statusCode7 != 103) {
                        if (statusCode7 != 105) {
                            if (statusCode7 != 401) {
                                String doneLabel3 = ResourceStrings.getString(R.string.ML_Common_Done);
                                Intrinsics.checkNotNullExpressionValue(GlobalAccess.getAppContext().getString(R.string.scm_check), "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                                ArrayList<ReviewItem> arrayList11 = new ArrayList();
                                String iconCode4 = ResourceStrings.getString(R.string.scm_failure);
                                int color4 = trackRequestFragment2.requireContext().getColor(R.color.scm_failure_color);
                                String mlString5 = trackRequestFragment2.getMlString(R.string.ML_FAILURE);
                                String transactionMessage4 = transactionResponse7.message;
                                Intrinsics.checkNotNullParameter(transactionMessage4, "transactionMessage");
                                Bundle bundle5 = new Bundle();
                                bundle5.putInt("com.pelnelio.scm_STATUS_COLOR", color4);
                                bundle5.putString("com.pelnelio.scm_STATUS_ICON_CODE", iconCode4);
                                bundle5.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", mlString5);
                                bundle5.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                                bundle5.putBoolean("TO_SHOW_REQUEST_ID", false);
                                bundle5.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage4);
                                bundle5.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel3);
                                bundle5.putString("com.pelnelio.scm_KEY_NOTE", "");
                                bundle5.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                                bundle5.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                                bundle5.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                                bundle5.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(arrayList11));
                                // The failure action passed to the sheet is a new Intrinsics instance,
                                // unlike the other screens' dedicated failure actions.
                                AutoPaySuccessFragment.Companion.show(trackRequestFragment2.getChildFragmentManager(), bundle5, new DefaultFailureCallback(), null);
                                return;
                            }
                            // When not logged in, the failed request's tag is saved in the static
                            // BaseFragment.pendingRequestTag, where a null tag becomes the string
                            // "null". Progress is dismissed and a user-id fetch starts with the
                            // tag USERLOGIN_GETID, and ServiceLoginListener receives the fragment
                            // and the failed response.
                            if (!SessionManager.isLoggedIn()) {
                                BaseFragment.pendingRequestTag = String.valueOf(transactionResponse7.tag);
                                trackRequestFragment2.dismissProgress();
                                new UserLoginService(new ServiceLoginListener(trackRequestFragment2, transactionResponse7)).fetchUserId("USERLOGIN_GETID");
                                return;
                            }
                            ScmAlertDialog.Companion companion9 = ScmAlertDialog.Companion;
                            FragmentActivity requireActivity8 = trackRequestFragment2.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity8, "requireActivity()");
                            companion9.showSessionExpired(requireActivity8);
                            return;
                        }
                        trackRequestFragment2.showNoConnectionDialog(new ActionTagCallback(trackRequestFragment2, transactionResponse7));
                        return;
                    }
                    FragmentActivity activity10 = trackRequestFragment2.getActivity();
                    if (activity10 == null) {
                        return;
                    }
                    SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity10, transactionResponse7.message, -2, trackRequestFragment2.getMlString(R.string.ML_Retry), new ClickDispatcher(trackRequestFragment2, transactionResponse7, 25), null, null, 0, 224);
                    return;
                // Shows the received string as an alert with ThermostatActionListener code 1 as
                // its listener. Calling toString on a String returns the same object, but it
                // throws if the value is null.
                case 17:
                    AddThermostatDeviceFragment addThermostatDeviceFragment = (AddThermostatDeviceFragment) this.target;
                    String str5 = (String) obj;
                    Intrinsics.checkNotNullParameter(addThermostatDeviceFragment, "this$0");
                    addThermostatDeviceFragment.dismissDialog();
                    ScmAlertDialog.Companion companion10 = ScmAlertDialog.Companion;
                    String obj2 = str5.toString();
                    FragmentActivity requireActivity9 = addThermostatDeviceFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity9, "requireActivity()");
                    ScmAlertDialog.Companion.show$default(companion10, obj2, requireActivity9, null, false, null, new ThermostatActionListener(addThermostatDeviceFragment, 1), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                    return;
                // Parses the received JSON string and posts its access and refresh tokens together
                // with the session's user id, the account number and the cached login token.
                // Malformed JSON throws a JSONException, which the catch below rethrows. Missing
                // keys become empty strings through optString. Nothing is sent when viewModel is
                // null.
                case 18:
                    SelectThermostatFragment selectThermostatFragment = (SelectThermostatFragment) this.target;
                    String str6 = (String) obj;
                    int selectDeviceIndex = SelectThermostatFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(selectThermostatFragment, "this$0");
                    JSONObject jSONObject = new JSONObject(str6);
                    String optString = jSONObject.optString("access_token");
                    Intrinsics.checkNotNullExpressionValue(optString, "arr.optString(\"access_token\")");
                    String optString2 = jSONObject.optString("refresh_token");
                    Intrinsics.checkNotNullExpressionValue(optString2, "arr.optString(\"refresh_token\")");
                    SmartHomeViewModel smartHomeViewModel = selectThermostatFragment.viewModel;
                    if (smartHomeViewModel != null) {
                        ParserHolder api = smartHomeViewModel.getApi();
                        // requireNonNull throws a NullPointerException when the view model returns
                        // no API object, before the request map is built.
                        Objects.requireNonNull(api);
                        HashMap hashMap = new HashMap();
                        // userId stays the empty string when there is no account info or it has no
                        // user id. The account number goes through nullToEmpty.
                        AccountInfo accountInfo = SessionManager.getAccountInfo();
                        if (accountInfo != null) {
                            String accountUserId = accountInfo.getUserId();
                            if (accountUserId != null) {
                                userId = accountUserId;
                            }
                        }
                        hashMap.put("UserId", userId);
                        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
                        hashMap.put("AccountNumber", UiUtilsKt.nullToEmpty(accountInfo2 != null ? accountInfo2.getAccountNumber() : null));
                        hashMap.put("RefreshToken", optString2);
                        hashMap.put("AccessToken", optString);
                        hashMap.put("LoginToken", PreferenceHelper.getCachedString("com.pelnelio.scm.login_token"));
                        ApiRequest.post$default(api, "https://api.utility.example/API/HoneyWell/SaveRefreshToken", "HONEYWELL_SAVE_REFRESH_TOKEN", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
                        return;
                    }
                    return;
                // Device list result. It stores the result and rebuilds deviceList from it,
                // setting every device's selected flag to false. Progress is dismissed only after
                // the rebuild, and then checkThermostatInDb("1") runs if a view model exists.
                case 19:
                    SmartHomeFragment smartHomeFragment = (SmartHomeFragment) this.target;
                    DeviceListResult deviceListResult = (DeviceListResult) obj;
                    Intrinsics.checkNotNullParameter(smartHomeFragment, "this$0");
                    smartHomeFragment.dismissDialog();
                    smartHomeFragment.deviceStatus = deviceListResult;
                    smartHomeFragment.deviceList.clear();
                    // A null result or a null device list throws here, because size() is called
                    // without a check even though the loop body checks both.
                    int size2 = deviceListResult.devices.size();
                    while (index < size2) {
                        int nextIndex2 = index + 1;
                        DeviceListResult deviceListResult2 = smartHomeFragment.deviceStatus;
                        DeviceItem deviceItem = null;
                        // Each item is read back through deviceStatus, which was assigned just
                        // above, so it is the same result that was passed in. The flag is reset
                        // before the item is added.
                        DeviceItem deviceItem2 = (deviceListResult2 == null || deviceListResult2.devices == null) ? null : deviceListResult2.devices.get(index);
                        if (deviceItem2 != null) {
                            deviceItem2.selected = false;
                        }
                        ArrayList<DeviceItem> arrayList12 = smartHomeFragment.deviceList;
                        DeviceListResult deviceListResult3 = smartHomeFragment.deviceStatus;
                        if (deviceListResult3 != null && deviceListResult3.devices != null) {
                            deviceItem = deviceListResult3.devices.get(index);
                        }
                        // A null entry in the device list fails this check and stops the rebuild
                        // part-way, with the earlier items already added.
                        Intrinsics.checkNotNull(deviceItem);
                        arrayList12.add(deviceItem);
                        index = nextIndex2;
                    }
                    smartHomeFragment.dismissProgress();
                    SmartHomeViewModel smartHomeViewModel2 = smartHomeFragment.viewModel;
                    if (smartHomeViewModel2 == null) {
                        return;
                    }
                    smartHomeViewModel2.checkThermostatInDb("1");
                    return;
                // The emitted list is not read. Any emission shows filterText as an alert with
                // app.login ClickDispatcher code 28 as its listener.
                case 20:
                    DynamicFormFragment dynamicFormFragment = (DynamicFormFragment) this.target;
                    ArrayList arrayList13 = (ArrayList) obj;
                    int initialStep = DynamicFormFragment.INITIAL_STEP;
                    Intrinsics.checkNotNullParameter(dynamicFormFragment, "this$0");
                    dynamicFormFragment.dismissDialog();
                    ScmAlertDialog.Companion companion11 = ScmAlertDialog.Companion;
                    String str7 = dynamicFormFragment.filterText;
                    FragmentActivity requireActivity10 = dynamicFormFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity10, "requireActivity()");
                    ScmAlertDialog.Companion.show$default(companion11, str7, requireActivity10, null, false, null, new app.login.ClickDispatcher(dynamicFormFragment, 28), null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                    return;
                // Parses a JSON reply. Only status_code 200 with result.Status 1 and
                // result.Data.Status true shows "Valid Address", and every other combination shows
                // "Please enter valid Address". Example: status_code 200 with Status 1 and
                // Data.Status false gives the second message, and status_code 500 never looks at
                // result.
                case 21:
                    MailingAddressFragment mailingAddressFragment = (MailingAddressFragment) this.target;
                    String str8 = (String) obj;
                    int addressDefaultIndex = MailingAddressFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(mailingAddressFragment, "this$0");
                    mailingAddressFragment.dismissDialog();
                    JSONObject jSONObject2 = new JSONObject(str8);
                    if (jSONObject2.optInt("status_code") == 200) {
                        JSONObject optJSONObject = jSONObject2.optJSONObject("result");
                        if (optJSONObject.optInt("Status") == 1) {
                            if (optJSONObject.optJSONObject("Data").optBoolean("Status")) {
                                ScmAlertDialog.Companion companion12 = ScmAlertDialog.Companion;
                                FragmentActivity requireActivity11 = mailingAddressFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(requireActivity11, "requireActivity()");
                                ScmAlertDialog.Companion.show$default(companion12, "Valid Address", requireActivity11, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                                return;
                            }
                            ScmAlertDialog.Companion companion13 = ScmAlertDialog.Companion;
                            FragmentActivity requireActivity12 = mailingAddressFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity12, "requireActivity()");
                            ScmAlertDialog.Companion.show$default(companion13, "Please enter valid Address", requireActivity12, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                            return;
                        }
                        ScmAlertDialog.Companion companion14 = ScmAlertDialog.Companion;
                        FragmentActivity requireActivity13 = mailingAddressFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity13, "requireActivity()");
                        ScmAlertDialog.Companion.show$default(companion14, "Please enter valid Address", requireActivity13, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                        return;
                    }
                    ScmAlertDialog.Companion companion15 = ScmAlertDialog.Companion;
                    FragmentActivity requireActivity14 = mailingAddressFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity14, "requireActivity()");
                    ScmAlertDialog.Companion.show$default(companion15, "Please enter valid Address", requireActivity14, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    return;
                // Stores the account parcel in adapter and requests the mailing address for the
                // profile's user id, which is the empty string when there is no profile or id.
                // AddressListCallback receives the reply for this fragment, and the request tag is
                // GET_MAILING_ADDRESS.
                case 22:
                    ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) this.target;
                    AccountInfoParcel accountInfoParcel = (AccountInfoParcel) obj;
                    ServiceAccountFragment.Companion companion16 = ServiceAccountFragment.companion;
                    Intrinsics.checkNotNullParameter(serviceAccountFragment, "this$0");
                    serviceAccountFragment.adapter = accountInfoParcel;
                    AccountApi accountApi = new AccountApi(new AddressListCallback(serviceAccountFragment));
                    UserProfile userProfile = SessionManager.getUserProfile();
                    if (userProfile != null) {
                        String profileUserId = userProfile.userId;
                        if (profileUserId != null) {
                            userId = profileUserId;
                        }
                    }
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("UserId", userId);
                    ApiRequest.post$default(accountApi, "https://api.utility.example/Service/Account/GetMailingAddress", "GET_MAILING_ADDRESS", hashMap2, null, null, false, false, 0, null, false, null, false, 4088, null);
                    return;
                case 23:
                    updateHighUsageAlerts(obj);
                    return;
                default:
                    handleRetryResult(obj);
                    return;
            }
        } catch (Throwable thrown) {
            // Catching Throwable means runtime exceptions and errors are rethrown unchanged too,
            // not wrapped. sneakyThrow itself throws, so this throw statement only marks the path
            // as ending.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable object is thrown as is,
        // whatever its type.
        throw (T) thrown;
    }
}
