/*
 * Routes LiveData emissions to screen-specific handlers: onChanged switches on the integer type
 * code given at construction, casts the stored target to the fragment or activity that code
 * expects, and casts the emitted value to the type that handler reads. Most handlers first hide a
 * loader or progress view, then update the target's state, start a follow-up load, or show a
 * dialog or snackbar. Several handlers share an error ladder that sorts failures by error code
 * into retry snackbar, no-connection dialog, session-expired dialog or plain alert. Any Throwable
 * raised inside a handler is rethrown unchanged through an unchecked path.
 */
package app.outage3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import actions.ActionClickListener;

import app.address.DynamicFormFragment;
import app.address.ServiceAccountFragment;
import app.address.VerifiedAddressSelectionDialogFragment;

import account.form.RangeInputField;

import api.request.ApiRequest;

import app.ui.options.OptionBase;

import app.payment.carddetail.CardDetailFragment;
import app.payment.carddetail.ChoosePaymentMethodFragment;
import app.payment.carddetail.ManagePaymentMethodFragment;
import app.payment.carddetail.PaymentMethodFetchAction;

import click.ActionDispatcher;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import dialogs.DialogActionDispatcher;
import app.click.DialogCallbacks;

import kotlin.text.StringsKt;

import app.model2.RegistrationField;
import app.model2.RegistrationForm;
import app.model2.RegistrationFormData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import listener.FailureDialogListener;

import app.loader.ValidationTaskCallable;

import logging.ErrorLogger;

import app.network.TransactionResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import outage.OutageViewModel;

import app.payment.KeyValuePair;

import app.registration.FinishActivityCallback;
import app.registration.RegistrationFragment;

import resources.ResourceStrings;

import app.util.SessionManager;

import app.legal.AppSettingsFragment;
import app.legal.SettingsClickListener;

import app.smarthome2.SmartHomeViewModel;

import app.smarthome.ParserHolder;

import app.service.TrackRequestDetailFragment;

import app.success.RegistrationSuccessFragment;

import app.thermostat.AddThermostatDeviceFragment;
import app.thermostat.DeviceActionCallback;
import app.thermostat.SelectThermostatFragment;
import app.thermostat.SmartHomeFragment;

import usage.UsageSummary;

import app.usage2.DemandResponseUsageFragment;
import app.usage2.HighUsageAlertFragment;
import app.usage2.TopUsageCallback;

import app.model3.AccountInfo;

import app.util.ClickDispatcher;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.SnackbarHelper;
import app.util.StepperTitleListener;
import app.util.UiUtilsKt;

/**
 * One instance serves one screen. The pair of type code and target must match, and the LiveData it
 * observes must emit the value type that case casts to. A mismatch is only found at the first
 * emission, as a ClassCastException from the cast.
 */
public final class ChangeDispatcher implements Observer {
    /**
     * Codes 0 to 14 pick the numbered cases. Any other value, negative ones included, falls to the
     * default case, which expects a DemandResponseUsageFragment target and a DemandResponseSummary
     * value.
     */
    public final int type;
    /**
     * Typed as Object so that one class can serve unrelated fragments and activities. Each case
     * casts it back, and the null check after each cast makes a null target fail before any UI
     * work.
     */
    public final Object target;

    /**
     * Nothing is validated here, so a wrong pairing of target and code is not caught at
     * construction.
     */
    public ChangeDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // The try covers every case so that checked exceptions, such as JSONException from the
        // JSON constructors in cases 9 and 13, can leave onChanged even though the Observer
        // signature declares none.
        try {
            switch (this.type) {
                case 0: {
                    OutageFragment outageFragment = (OutageFragment) this.target;
                    ArrayList arrayList = (ArrayList) obj;
                    Intrinsics.checkNotNullParameter(outageFragment, "this$0");
                    // The outage cache is static, so every OutageFragment instance shares it.
                    // Clearing before addAll makes each emission replace the cached list rather
                    // than append to it, and a null emission makes addAll throw.
                    OutageFragment.cachedOutages.clear();
                    OutageFragment.cachedOutages.addAll(arrayList);
                    OutageViewModel outageViewModel = outageFragment.outageViewModel;
                    // A lateinit-style guard: the Intrinsics call throws by itself. The throw null
                    // after it only ends the branch for flow analysis and is never reached.
                    if (outageViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("outageViewModel");
                        throw null;
                    }
                    // The planned-outage load starts only after the cache holds the new list, so
                    // anything it triggers sees the current outages.
                    outageViewModel.loadPlannedOutage();
                    return;
                }
                case 1: {
                    CardDetailFragment cardDetailFragment = (CardDetailFragment) this.target;
                    KeyValuePair keyValuePair = (KeyValuePair) obj;
                    Intrinsics.checkNotNullParameter(cardDetailFragment, "this$0");
                    // The loader is hidden before the activity check, so it disappears even when
                    // the fragment is detached and no dialog can be shown.
                    cardDetailFragment.hideLoader();
                    Intrinsics.checkNotNullExpressionValue(keyValuePair, "it");
                    FragmentActivity activity = cardDetailFragment.getActivity();
                    if (activity != null) {
                        // The alert text depends on subAction. At 4 it is the localized
                        // profile-update success label. At any other value, for example 2, it is
                        // the value carried by the emitted pair.
                        String message = cardDetailFragment.subAction == 4
                                ? cardDetailFragment.getLabelText(R.string.ML_Setting_Msg_SuccesfulProfileUpdate)
                                : keyValuePair.value;
                        // The dialog's action receives both the fragment and the pair through
                        // ActionDispatcher code 24, so the follow-up step after dismissal can
                        // still read the emitted pair.
                        ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, message, activity, null, false, null,
                                new ActionDispatcher(cardDetailFragment, keyValuePair, 24), null, null, null, null, null, null,
                                false, 0, 0, 0, 0, 0, false, 524252);
                    }
                    return;
                }
                case 2: {
                    ChoosePaymentMethodFragment choosePaymentMethodFragment = (ChoosePaymentMethodFragment) this.target;
                    TransactionResponse transactionResponse = (TransactionResponse) obj;
                    Intrinsics.checkNotNullParameter(choosePaymentMethodFragment, "this$0");
                    choosePaymentMethodFragment.hideLoader();
                    // This ladder recurs in cases 10 and 14. Codes 102 and 103 give a snackbar
                    // with a Retry action, 105 gives the no-connection dialog, and 401 gives the
                    // session-expired dialog. Any other code, for example 500, gives a plain alert
                    // with the response message.
                    int errorCode = transactionResponse.errorCode;
                    if (errorCode != 102 && errorCode != 103) {
                        if (errorCode != 105) {
                            if (errorCode != 401) {
                                FragmentActivity activity = choosePaymentMethodFragment.getActivity();
                                if (activity != null) {
                                    ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, transactionResponse.message,
                                            activity, null, false, null, null, null, null, null, null, null, null, false,
                                            0, 0, 0, 0, 0, false, 524284);
                                }
                            } else {
                                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                                // requireActivity throws IllegalStateException when the fragment
                                // is detached, unlike the getActivity branches, which skip the UI
                                // silently.
                                FragmentActivity requireActivity = choosePaymentMethodFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                                companion.showSessionExpired(requireActivity);
                            }
                        } else {
                            // The retry action keeps the failed response, so a retry from the
                            // no-connection dialog has the original request's details.
                            choosePaymentMethodFragment.showNoConnectionDialog(
                                    new PaymentMethodFetchAction(choosePaymentMethodFragment, transactionResponse));
                        }
                    } else {
                        FragmentActivity activity = choosePaymentMethodFragment.getActivity();
                        if (activity != null) {
                            // The Retry action is a ClickDispatcher with code 21 and carries the
                            // response. The -2 duration goes to SnackbarHelper unchanged.
                            SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, transactionResponse.message,
                                    -2, choosePaymentMethodFragment.getLabelText(R.string.ML_Retry),
                                    new ClickDispatcher(choosePaymentMethodFragment, transactionResponse, 21), null, null, 0, 224);
                        }
                    }
                    return;
                }
                case 3: {
                    ManagePaymentMethodFragment managePaymentMethodFragment = (ManagePaymentMethodFragment) this.target;
                    String message = (String) obj;
                    Intrinsics.checkNotNullParameter(managePaymentMethodFragment, "this$0");
                    // The loader is hidden on every path, including the silent reloads below.
                    managePaymentMethodFragment.hideLoader();
                    // refreshing is tested before pendingDelete, and each flag is cleared
                    // before reloading, so one emission consumes at most one flag; if both are
                    // set, the next emission consumes the second. Only when neither is set does
                    // the emitted message reach the user.
                    if (managePaymentMethodFragment.refreshing) {
                        managePaymentMethodFragment.refreshing = false;
                        managePaymentMethodFragment.loadPaymentMethods();
                    } else if (managePaymentMethodFragment.pendingDelete) {
                        managePaymentMethodFragment.pendingDelete = false;
                        managePaymentMethodFragment.loadPaymentMethods();
                    } else {
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        Intrinsics.checkNotNullExpressionValue(message, "it");
                        FragmentActivity requireActivity = managePaymentMethodFragment.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                        // Dismissing the alert runs ActionClickListener code 0 from the payment
                        // card-detail package on this fragment. It is a different class from the
                        // ActionClickListener imported at the top of the file.
                        ScmAlertDialog.Companion.show$default(companion, message, requireActivity, null, false, null,
                                new app.payment.carddetail.ActionClickListener(managePaymentMethodFragment, 0), null, null, null, null, null, null,
                                false, 0, 0, 0, 0, 0, false, 524252);
                    }
                    return;
                }
                case 4: {
                    PDFViewerActivity pdfViewerActivity = (PDFViewerActivity) this.target;
                    TransactionResponse transactionResponse = (TransactionResponse) obj;
                    Intrinsics.checkNotNullParameter(pdfViewerActivity, "this$0");
                    // The cached lookup can return null, for example before the layout holds the
                    // bar, so hiding is guarded.
                    SCMProgressBar progressBar = (SCMProgressBar) pdfViewerActivity.findCachedViewById(R.id.progressBar);
                    if (progressBar != null) {
                        UiUtilsKt.hide(progressBar);
                    }
                    int errorCode = transactionResponse.errorCode;
                    // Code 104 gets an alert whose dismissal runs DialogActionDispatcher code 16
                    // on the activity. Code 401 shows the session-expired dialog only while
                    // SessionManager reports a login. A 401 while logged out falls through to the
                    // same short snackbar as every other code.
                    if (errorCode == 104) {
                        ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, transactionResponse.message,
                                pdfViewerActivity, null, false, null, new DialogActionDispatcher(pdfViewerActivity, 16), null,
                                null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524252);
                    } else {
                        if (errorCode == 401) {
                            if (SessionManager.isLoggedIn()) {
                                ScmAlertDialog.Companion.showSessionExpired(pdfViewerActivity);
                                // Returning here keeps the session-expired dialog from being
                                // stacked with the snackbar below.
                                return;
                            }
                        }
                        SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, pdfViewerActivity,
                                transactionResponse.message, 0, null, null, null, null, 0, 252);
                    }
                    return;
                }
                case 5: {
                    RegistrationFragment registrationFragment = (RegistrationFragment) this.target;
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
                    // The loader is hidden before the fields are read, so it clears even when the
                    // context check below skips the dialog.
                    registrationFragment.hideLoader();
                    // Two saved responses are looked up by field code with the flag false. Each
                    // falls back to an empty string when the field is absent or its saved value is
                    // null.
                    RegistrationField emailField = registrationFragment.findField("16", false);
                    String email;
                    if (emailField == null || (email = emailField.getSavedResponse().value) == null) {
                        email = "";
                    }
                    RegistrationField userIdField = registrationFragment.findField("95", false);
                    String userId;
                    if (userIdField == null || (userId = userIdField.getSavedResponse().value) == null) {
                        userId = "";
                    }
                    // With email "x" and no user-ID value, the message is "Email : x\n\nUser ID: "
                    // with the label still present. It becomes the dialog's transaction message.
                    String str2 = "Email : " + email + "\n\nUser ID: " + userId;
                    Intrinsics.checkNotNullExpressionValue(str, "it");
                    // Without a context the emission is dropped: no success dialog appears and the
                    // fragment is left as it is.
                    if (registrationFragment.getContext() != null) {
                        String doneLabel = ResourceStrings.getText(R.string.ML_Common_Done);
                        Intrinsics.checkNotNullExpressionValue(GlobalAccess.getAppContext().getString(R.string.scm_check), "GlobalAccess.getGlobalAp…tring(R.string.scm_check)");
                        // The review list stays empty but is still serialized, so the dialog
                        // always receives an items argument.
                        ArrayList<ReviewItem> arrayList = new ArrayList<>();
                        String statusLabel = ResourceStrings.getText(R.string.ML_Almost_Finished);
                        String string = registrationFragment.getString(R.string.scm_registration_success_arrow);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.scm_registration_success_arrow)");
                        Intrinsics.checkNotNullParameter(str2, "transactionMessage");
                        Bundle bundle = new Bundle();
                        bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", string);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
                        // The emitted string is stored as the transaction ID, while
                        // TO_SHOW_REQUEST_ID is false in the same bundle.
                        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", str);
                        bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", str2);
                        bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
                        bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                        bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                        bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                        bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(arrayList));
                        FragmentManager childFragmentManager = registrationFragment.getChildFragmentManager();
                        // The callback is built from the registration fragment and set on the
                        // dialog's helper field after the arguments and before show. The dialog
                        // therefore has it from the moment it is shown.
                        FinishActivityCallback finishActivityCallback = new FinishActivityCallback(registrationFragment);
                        // This null check guards getChildFragmentManager, which is called above
                        // without one. If it fails, the bundle is built but nothing is shown.
                        if (childFragmentManager != null) {
                            RegistrationSuccessFragment registrationSuccessFragment = new RegistrationSuccessFragment();
                            registrationSuccessFragment.setArguments(bundle);
                            registrationSuccessFragment.helper = finishActivityCallback;
                            registrationSuccessFragment.show(childFragmentManager, "SuccessDialogFragment");
                            return;
                        }
                        return;
                    }
                    return;
                }
                case 6: {
                    TrackRequestDetailFragment requestSubmissionFragment = (TrackRequestDetailFragment) this.target;
                    String str = (String) obj;
                    Intrinsics.checkNotNullParameter(requestSubmissionFragment, "this$0");
                    requestSubmissionFragment.hideLoader();
                    // The message body is fetched again after the loader hides. The emitted string
                    // is not read in this case.
                    requestSubmissionFragment.fetchMessageBody();
                    return;
                }
                case 7: {
                    AppSettingsFragment appSettingsFragment = (AppSettingsFragment) this.target;
                    String message = (String) obj;
                    Intrinsics.checkNotNullParameter(appSettingsFragment, "this$0");
                    // The loader is hidden and the view captured on the observer's thread. Only
                    // the work that follows runs on the single-thread settings executor.
                    appSettingsFragment.hideLoader();
                    // requireView throws when the fragment has no view, so this case needs a live
                    // view at emission time. The captured view is later used to post the alert
                    // back to its thread.
                    View view = appSettingsFragment.requireView();
                    ExecutorService settingsExecutor = Executors.newSingleThreadExecutor();
                    // The background task runs the optional billing update first and then posts
                    // the alert. The alert is therefore posted whether or not location is enabled,
                    // but only after any validation below has finished.
                    settingsExecutor.execute(() -> {
                    if (appSettingsFragment.isLocationEnabled) {
                        String billingFlag = "1";
                        OptionBase billingOption = appSettingsFragment.selectedPayment;
                        // Flag "1" only when the selected option's label equals the localized
                        // monthly-billing label; a null option or any other label gives "0". The
                        // comparison is case-sensitive.
                        if (!StringsKt.equals(billingOption != null ? billingOption.getTitle() : null,
                                appSettingsFragment.getLabelText(R.string.ML_MONTHLY_BILLING), false)) {
                            billingFlag = "0";
                        }
                        // The billing flag is written to the session's current user object before
                        // the validation call, so readers of that object see the new value even if
                        // the call fails.
                        AccountInfo accountInfo = SessionManager.getCurrentUser();
                        if (accountInfo != null) {
                            accountInfo.setBillingFlag(billingFlag);
                        }
                        // With no current user or a null account number, the call goes out with an empty
                        // account number (the stored row is found by its utility account number).
                        String userId = "";
                        AccountInfo currentUser = SessionManager.getCurrentUser();
                        if (currentUser != null) {
                            String id = currentUser.getUtilityAccountNumberRaw();
                            if (id != null) {
                                userId = id;
                            }
                        }
                        // future.get() blocks the settings executor until the task ends, so the alert
                        // below appears only after it finishes; shutdown() lets the single worker
                        // thread end once the one task is done and does not cancel it.
                        ValidationTaskCallable validationTaskCallable = new ValidationTaskCallable(userId, billingFlag, 1);
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        Future future = executorService.submit(validationTaskCallable);
                        executorService.shutdown();
                        try {
                            future.get();
                        } catch (InterruptedException e) {
                            // Both failures are logged only. The alert is still posted, with the
                            // emitted message.
                            ErrorLogger.logException(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.logException(e);
                        }
                    }
                    // Posting through the view moves the alert off the settings executor.
                    // requireActivity inside still throws if the fragment has been detached by the
                    // time the post runs.
                    view.post(() -> {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    Intrinsics.checkNotNullExpressionValue(message, "it");
                    FragmentActivity requireActivity = appSettingsFragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    ScmAlertDialog.Companion.show$default(companion, message, requireActivity, null, false, null,
                            new SettingsClickListener(appSettingsFragment, 1), null, null, null, null, null, null, false,
                            0, 0, 0, 0, 0, false, 524252);
                    });
                    });
                    // Shutdown is called right after execute, so the settings executor accepts no
                    // more work. The submitted task still runs to completion.
                    settingsExecutor.shutdown();
                    return;
                }
                case 8: {
                    AddThermostatDeviceFragment addThermostatDeviceFragment = (AddThermostatDeviceFragment) this.target;
                    String str3 = (String) obj;
                    Intrinsics.checkNotNullParameter(addThermostatDeviceFragment, "this$0");
                    Intrinsics.checkNotNullExpressionValue(str3, "it");
                    // The token is stored on the fragment before the request, so it is kept even
                    // when no view model is set and the request is skipped.
                    addThermostatDeviceFragment.token = str3;
                    SmartHomeViewModel smartHomeViewModel = addThermostatDeviceFragment.viewModel;
                    if (smartHomeViewModel != null) {
                        ParserHolder repository = smartHomeViewModel.getApi();
                        Objects.requireNonNull(repository);
                        HashMap hashMap = new HashMap();
                        // The request parameters hold only the emitted token, under the key
                        // "Token".
                        hashMap.put("Token", str3);
                        // The request is tagged GET_ALL_LOCATION_HONEYWELL, and the tag is how the
                        // repository's response can be told apart from its other requests. The
                        // many literal arguments are passed unchanged.
                        ApiRequest.makeRequest(repository, "https://service-prod.example/API/HoneyWell/GetAllLocations ", "GET_ALL_LOCATION_HONEYWELL", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
                        return;
                    }
                    return;
                }
                case 9: {
                    SelectThermostatFragment selectThermostatFragment = (SelectThermostatFragment) this.target;
                    String str4 = (String) obj;
                    Intrinsics.checkNotNullParameter(selectThermostatFragment, "this$0");
                    selectThermostatFragment.hideLoader();
                    // Malformed JSON throws JSONException here, which reaches the caller through
                    // the rethrow path. The handler reads only the first object. With an empty
                    // array, optJSONObject(0) returns null and the next call throws.
                    JSONArray jSONArray = new JSONArray(str4);
                    String str5 = selectThermostatFragment.selectedThermostat;
                    String optString = jSONArray.optJSONObject(0).optString("ecobeePin");
                    jSONArray.optJSONObject(0).optString("code");
                    // optString returns an empty string when the key is absent, so the
                    // instructions are bound with "" rather than null in that case.
                    selectThermostatFragment.bindDeviceInstructions(str5, optString);
                    return;
                }
                case 10: {
                    SmartHomeFragment smartHomeFragment = (SmartHomeFragment) this.target;
                    TransactionResponse transactionResponse = (TransactionResponse) obj;
                    Intrinsics.checkNotNullParameter(smartHomeFragment, "this$0");
                    smartHomeFragment.hideLoader();
                    int errorCode = transactionResponse.errorCode;
                    if (errorCode != 102 && errorCode != 103) {
                        if (errorCode != 105) {
                            if (errorCode != 401) {
                                // In the fallback branch of the error ladder, responses tagged
                                // GET_THERMOSTATE_IN_DB produce no UI at all. Every other tag
                                // opens the failure-result dialog.
                                if (!Intrinsics.areEqual(transactionResponse.requestTag, "GET_THERMOSTATE_IN_DB")) {
                                    String doneLabel = ResourceStrings.getText(R.string.ML_Common_Done);
                                    Intrinsics.checkNotNullExpressionValue(GlobalAccess.getAppContext().getString(R.string.scm_check), "GlobalAccess.getGlobalAp…tring(R.string.scm_check)");
                                    ArrayList<ReviewItem> arrayList = new ArrayList<>();
                                    String failureIcon = ResourceStrings.getText(R.string.scm_failure);
                                    // The failure colour is resolved through requireContext, which
                                    // throws if the fragment is detached.
                                    int color = smartHomeFragment.requireContext().getColor(R.color.scm_failure_color);
                                    String message = transactionResponse.message;
                                    // A null response message fails this check with an exception
                                    // before the dialog is built.
                                    Intrinsics.checkNotNullParameter(message, "transactionMessage");
                                    String failureLabel = smartHomeFragment.getLabelText(R.string.ML_FAILURE);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color);
                                    bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", failureIcon);
                                    bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", failureLabel);
                                    // The failure dialog gets an empty transaction ID, with the ID
                                    // display switched off, and an empty note. Apart from the
                                    // added status colour, the keys match the registration success
                                    // bundle.
                                    bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                                    bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                                    bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
                                    bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
                                    bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                                    bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                                    bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                                    bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                                    bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(arrayList));
                                    // A fresh FailureDialogListener is built for each dialog, and
                                    // the last argument is null.
                                    app.success.AutoPaySuccessFragment.Companion.show(smartHomeFragment.getChildFragmentManager(), bundle,
                                            new FailureDialogListener(), null);
                                }
                            } else {
                                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                                FragmentActivity requireActivity = smartHomeFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                                companion.showSessionExpired(requireActivity);
                            }
                        } else {
                            // The DeviceActionCallback keeps the fragment and the failed response
                            // for the retry.
                            smartHomeFragment.showNoConnectionDialog(new DeviceActionCallback(smartHomeFragment, transactionResponse));
                        }
                    } else {
                        FragmentActivity activity = smartHomeFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, transactionResponse.message,
                                    -2, smartHomeFragment.getLabelText(R.string.ML_Retry),
                                    new ActionDispatcher(smartHomeFragment, transactionResponse, 28), null, null, 0, 224);
                        }
                    }
                    return;
                }
                case 11: {
                    DynamicFormFragment dynamicFormFragment = (DynamicFormFragment) this.target;
                    RegistrationFormData registrationFormData = (RegistrationFormData) obj;
                    Intrinsics.checkNotNullParameter(dynamicFormFragment, "this$0");
                    dynamicFormFragment.hideLoader();
                    // The fragment's forms are cleared before the new ones are added, so each
                    // emission replaces the form list.
                    dynamicFormFragment.forms.clear();
                    // The first form is read directly, so this case needs at least one form. An
                    // empty list makes get(0) throw IndexOutOfBoundsException.
                    RegistrationForm firstForm = registrationFormData.registrationForms.get(0);
                    List<RegistrationField> firstFields = registrationFormData.registrationForms.get(0).controls;
                    // Only the first two fields of the first form are kept
                    firstForm.controls = firstFields != null ? firstFields.subList(0, 2) : null;
                    dynamicFormFragment.forms.addAll(registrationFormData.registrationForms);
                    SCMStepper.Step stepperSize = SCMStepper.Step.ONE;
                    // The step count is the form count, with 2 used if the list is empty. With
                    // three forms the stepper gets three steps, and with one form it gets one.
                    int size = dynamicFormFragment.forms.size() != 0 ? dynamicFormFragment.forms.size() : 2;
                    View view = dynamicFormFragment.getView();
                    SCMStepper.Step sizeForCount = SCMStepper.getStateNumber(size);
                    FragmentManager childFragmentManager2 = dynamicFormFragment.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "this.childFragmentManager");
                    View findViewById = view != null ? view.findViewById(R.id.layStepperContainer) : null;
                    // When the count maps to the same step as SCMStepper.Step.ONE, the stepper
                    // container is hidden. Otherwise it is shown. A missing container view is
                    // skipped either way.
                    if (sizeForCount == stepperSize) {
                        if (findViewById != null) {
                            UiUtilsKt.hide(findViewById);
                        }
                    } else if (findViewById != null) {
                        UiUtilsKt.show(findViewById);
                    }
                    SCMStepper sCMStepper = view != null ? (SCMStepper) view.findViewById(R.id.stepper) : null;
                    if (sCMStepper != null) {
                        UiUtilsKt.styleStepper(sCMStepper, sizeForCount, stepperSize, childFragmentManager2);
                    }
                    if (sCMStepper != null) {
                        // The listener is built from the fragment view captured above.
                        sCMStepper.setOnStepChangedListener(new StepperTitleListener(view));
                    }
                    // Before rendering, fields the server marks as selected get their saved
                    // responses pre-filled. Only checkbox, radiogroup and disclaimerControl fields
                    // write anything. For the password, label, input and dob branches, the equals
                    // result is discarded, so those fields save nothing.
                    for (RegistrationForm registrationForm : dynamicFormFragment.forms) {
                        List<RegistrationField> list = registrationForm.controls;
                        if (list != null) {
                            for (RegistrationField registrationField : list) {
                                String str6 = registrationField.inputType;
                                // The hash comparisons narrow the branch, and equals then checks
                                // the exact type string. This means a different string with a
                                // colliding hash is not taken for a known type.
                                int hashCode = str6.hashCode();
                                if (hashCode != -1184689342) {
                                    if (hashCode != 99639) {
                                        if (hashCode != 5318500) {
                                            if (hashCode != 100358090) {
                                                if (hashCode != 102727412) {
                                                    if (hashCode != 1216985755) {
                                                        if (hashCode == 1536891843) {
                                                            // The selected flag matches "1" ignoring case. A
                                                            // checked checkbox saves "1" under its own field
                                                            // code, and an unchecked one saves nothing.
                                                            if (str6.equals("checkbox") && StringsKt.equals(registrationField.selectedFlag, "1", true)) {
                                                                registrationField.saveResponse(registrationField.fieldCode, "1");
                                                            }
                                                        } else {
                                                            // An input type whose hash matches none of the known
                                                            // ones skips the field.
                                                            continue;
                                                        }
                                                    } else {
                                                        str6.equals("password");
                                                    }
                                                } else {
                                                    str6.equals("label");
                                                }
                                            } else {
                                                str6.equals("input");
                                            }
                                        } else if (str6.equals("radiogroup")) {
                                            ArrayList<RegistrationField> arrayList2 = registrationField.subFields;
                                            // A radiogroup must carry a non-null options list or
                                            // this check throws. Every option flagged "1" writes
                                            // its key and value, so with several flagged options
                                            // the last one wins (saveResponse keeps one answer).
                                            Intrinsics.checkNotNull(arrayList2);
                                            for (RegistrationField registrationField2 : arrayList2) {
                                                if (StringsKt.equals(registrationField2.selectedFlag, "1", true)) {
                                                    registrationField.saveResponse(registrationField2.fieldCode, registrationField2.value);
                                                }
                                            }
                                        }
                                    } else {
                                        str6.equals("dob");
                                    }
                                } else if (str6.equals("disclaimerControl") && StringsKt.equals(registrationField.selectedFlag, "1", true)) {
                                    registrationField.saveResponse(registrationField.fieldCode, "1");
                                }
                            }
                        }
                    }
                    // Rendering comes last, after the form list, the stepper and the pre-filled
                    // responses are all in place.
                    dynamicFormFragment.renderForm();
                    return;
                }
                case 12: {
                    ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) this.target;
                    ArrayList arrayList3 = (ArrayList) obj;
                    Intrinsics.checkNotNullParameter(serviceAccountFragment, "this$0");
                    serviceAccountFragment.hideLoader();
                    // Modes 1 and 2 finish with a result. Any other mode, for example 0, goes back
                    // through onBackPressed, or does nothing if the fragment is detached.
                    int i6 = serviceAccountFragment.getMode();
                    if (i6 != 1) {
                        if (i6 != 2) {
                            ComponentActivity activity = serviceAccountFragment.getActivity();
                            if (activity != null) {
                                activity.onBackPressed();
                                return;
                            }
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("data", SessionManager.getCurrentUser());
                    // -1 is Activity.RESULT_OK. The current session user is returned under the
                    // "data" extra.
                    serviceAccountFragment.finishWithResult(-1, intent);
                    return;
                }
                case 13: {
                    VerifiedAddressSelectionDialogFragment verifiedAddressSelectionDialogFragment = (VerifiedAddressSelectionDialogFragment) this.target;
                    String str7 = (String) obj;
                    Intrinsics.checkNotNullParameter(verifiedAddressSelectionDialogFragment, "this$0");
                    verifiedAddressSelectionDialogFragment.hideProgress();
                    // Malformed JSON throws JSONException, which reaches the caller through the
                    // rethrow path.
                    JSONObject jSONObject = new JSONObject(str7);
                    JSONObject optJSONObject = jSONObject.optJSONObject("status");
                    Integer code;
                    if (optJSONObject != null) {
                        // optInt returns 0 when "code" is absent, so only an explicit 200 gets
                        // past the next check.
                        code = optJSONObject.optInt("code");
                    } else {
                        code = null;
                    }
                    // For any status other than 200, or a missing status object, the handler
                    // returns with the progress hidden and the dialog still open.
                    if (code != null && code.intValue() == 200) {
                        // The list is read from "data" when that key exists, otherwise from
                        // "Data".
                        JSONArray optJSONArray = jSONObject.optJSONArray(jSONObject.has("data") ? "data" : "Data");
                        // With no matches, the address the user picked is confirmed with an empty
                        // second argument and the dialog closes. If no address was picked, the
                        // dialog stays open.
                        if (optJSONArray.length() <= 0) {
                            RangeInputField rangeInputField = verifiedAddressSelectionDialogFragment.selectedAddress;
                            if (rangeInputField != null) {
                                VerifiedAddressSelectionDialogFragment.VerifiedAddressListener verifiedAddressListener = verifiedAddressSelectionDialogFragment.listener;
                                if (verifiedAddressListener != null) {
                                    verifiedAddressListener.onAddressSelected(rangeInputField, "");
                                }
                                verifiedAddressSelectionDialogFragment.dismiss();
                                return;
                            }
                            return;
                        } else if (optJSONArray.length() == 1 && UiUtilsKt.isEmptyValue(optJSONArray.optJSONObject(0).optString("rangeLow"))) {
                            RangeInputField rangeInputField2 = verifiedAddressSelectionDialogFragment.selectedAddress;
                            if (rangeInputField2 != null) {
                                VerifiedAddressSelectionDialogFragment.VerifiedAddressListener verifiedAddressListener2 = verifiedAddressSelectionDialogFragment.listener;
                                if (verifiedAddressListener2 != null) {
                                    verifiedAddressListener2.onAddressSelected(rangeInputField2, "");
                                }
                                verifiedAddressSelectionDialogFragment.dismiss();
                                return;
                            }
                            return;
                        } else {
                            ArrayList arrayList4 = new ArrayList();
                            int length = optJSONArray.length();
                            // Each match becomes a RangeInputField filled from the object's
                            // fields. optString gives "" for any key the object lacks, and the
                            // section title is always set to "".
                            for (int i8 = 0; i8 < length; i8++) {
                                JSONObject optJSONObject2 = optJSONArray.optJSONObject(i8);
                                RangeInputField rangeInputField3 = new RangeInputField();
                                String optString2 = optJSONObject2.optString("apartment_No");
                                Intrinsics.checkNotNullExpressionValue(optString2, "objItem.optString(\"apartment_No\")");
                                rangeInputField3.setApartmentNo(optString2);
                                String optString3 = optJSONObject2.optString("city");
                                Intrinsics.checkNotNullExpressionValue(optString3, "objItem.optString(\"city\")");
                                rangeInputField3.setCity(optString3);
                                String optString4 = optJSONObject2.optString("country");
                                Intrinsics.checkNotNullExpressionValue(optString4, "objItem.optString(\"country\")");
                                String optString5 = optJSONObject2.optString("description");
                                Intrinsics.checkNotNullExpressionValue(optString5, "objItem.optString(\"description\")");
                                rangeInputField3.setDisplayValue(optString5);
                                rangeInputField3.setSectionTitle("");
                                String optString6 = optJSONObject2.optString("house_No");
                                Intrinsics.checkNotNullExpressionValue(optString6, "objItem.optString(\"house_No\")");
                                rangeInputField3.setHouseNo(optString6);
                                String optString7 = optJSONObject2.optString("poBox");
                                Intrinsics.checkNotNullExpressionValue(optString7, "objItem.optString(\"poBox\")");
                                rangeInputField3.setPoBox(optString7);
                                String optString8 = optJSONObject2.optString("postalCode");
                                Intrinsics.checkNotNullExpressionValue(optString8, "objItem.optString(\"postalCode\")");
                                rangeInputField3.setPostalCode(optString8);
                                String optString9 = optJSONObject2.optString("rangeHigh");
                                Intrinsics.checkNotNullExpressionValue(optString9, "objItem.optString(\"rangeHigh\")");
                                rangeInputField3.setHighLimit(optString9);
                                String optString10 = optJSONObject2.optString("rangeLow");
                                Intrinsics.checkNotNullExpressionValue(optString10, "objItem.optString(\"rangeLow\")");
                                rangeInputField3.setLowLimit(optString10);
                                String optString11 = optJSONObject2.optString("region");
                                Intrinsics.checkNotNullExpressionValue(optString11, "objItem.optString(\"region\")");
                                rangeInputField3.setRegion(optString11);
                                String optString12 = optJSONObject2.optString("sel_Line");
                                Intrinsics.checkNotNullExpressionValue(optString12, "objItem.optString(\"sel_Line\")");
                                rangeInputField3.setSelLine(optString12);
                                String optString13 = optJSONObject2.optString("street");
                                Intrinsics.checkNotNullExpressionValue(optString13, "objItem.optString(\"street\")");
                                rangeInputField3.setStreet(optString13);
                                arrayList4.add(rangeInputField3);
                            }
                            // Several matches, or one with a range, are the user's next choices: a
                            // new selection dialog lists them, as the mailing address screen's does.
                            VerifiedAddressSelectionDialogFragment choicesDialog = new VerifiedAddressSelectionDialogFragment();
                            // The current arguments are copied into a new Bundle, so the new
                            // dialog keeps them. Only the address list entry is replaced.
                            Bundle choicesArgs = new Bundle(verifiedAddressSelectionDialogFragment.requireArguments());
                            choicesArgs.putSerializable("com.pelnelio.scm.VERIFIED_ADDRESS", arrayList4);
                            choicesDialog.setArguments(choicesArgs);
                            // The listener is passed on by reference, so a choice in the new
                            // dialog reaches the same receiver as this one would have.
                            choicesDialog.listener = verifiedAddressSelectionDialogFragment.listener;
                            choicesDialog.show(verifiedAddressSelectionDialogFragment.getParentFragmentManager(), "VerifiedAddressSelectionDialogFragment");
                            // The new dialog is shown before this one is dismissed, both through
                            // the same parent fragment manager.
                            verifiedAddressSelectionDialogFragment.dismiss();
                            return;
                        }
                    } else {
                        return;
                    }
                }
                case 14: {
                    HighUsageAlertFragment highUsageAlertFragment = (HighUsageAlertFragment) this.target;
                    TransactionResponse transactionResponse = (TransactionResponse) obj;
                    Intrinsics.checkNotNullParameter(highUsageAlertFragment, "this$0");
                    // Same ladder as in case 2. Here the Retry label comes from ResourceStrings
                    // instead of the fragment's label lookup.
                    highUsageAlertFragment.hideProgress();
                    int errorCode = transactionResponse.errorCode;
                    if (errorCode != 102 && errorCode != 103) {
                        if (errorCode != 105) {
                            if (errorCode != 401) {
                                FragmentActivity activity = highUsageAlertFragment.getActivity();
                                if (activity != null) {
                                    ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, transactionResponse.message,
                                            activity, null, false, null, null, null, null, null, null, null, null, false,
                                            0, 0, 0, 0, 0, false, 524284);
                                }
                            } else {
                                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                                FragmentActivity requireActivity = highUsageAlertFragment.requireActivity();
                                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                                companion.showSessionExpired(requireActivity);
                            }
                        } else {
                            FragmentManager childFragmentManager = highUsageAlertFragment.getChildFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                            TopUsageCallback usageRetryCallback = new TopUsageCallback(highUsageAlertFragment);
                            // The no-connection dialog is built directly here. It is given an
                            // empty argument bundle and the retry callback before show, so the
                            // callback is set when the dialog appears.
                            DialogCallbacks noConnectionDialogFragment = new DialogCallbacks(null);
                            noConnectionDialogFragment.setArguments(new Bundle());
                            noConnectionDialogFragment.retryListener = usageRetryCallback;
                            noConnectionDialogFragment.show(childFragmentManager, "NoConnectionDialogFragment");
                        }
                    } else {
                        FragmentActivity activity = highUsageAlertFragment.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, transactionResponse.message,
                                    -2, ResourceStrings.getText(R.string.ML_Retry),
                                    new ActionClickListener(highUsageAlertFragment, 28), null, null, 0, 224);
                        }
                    }
                    return;
                }
                default: {
                    DemandResponseUsageFragment demandResponseUsageFragment = (DemandResponseUsageFragment) this.target;
                    usage.DemandResponseSummary usageSummary = (usage.DemandResponseSummary) obj;
                    Intrinsics.checkNotNullParameter(demandResponseUsageFragment, "this$0");
                    // The summary is stored before rendering, because renderUsageChart reads the
                    // fragment's field rather than taking a parameter.
                    demandResponseUsageFragment.summary = usageSummary;
                    // The loader is hidden only after the summary is stored, just before the chart
                    // is drawn from it.
                    demandResponseUsageFragment.hideLoader();
                    demandResponseUsageFragment.renderUsageChart();
                    return;
                }
            }
        } catch (Throwable throwable) {
            // The helper itself always throws. The throw here only ends the catch for flow
            // analysis and is never reached.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime and never checked, so the same Throwable object
        // leaves unchanged, whether checked or unchecked, with its original stack trace.
        throw (T) thrown;
    }
}
