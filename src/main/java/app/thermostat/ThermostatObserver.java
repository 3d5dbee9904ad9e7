/*
 * Observes two streams for the thermostat selection fragment, one per mode value given at
 * construction. Mode 0 receives a JSON string of vendor links and stores the Honeywell, Nest and
 * ecobee URLs on the fragment. It then either asks the server for an ecobee PIN or shows setup
 * instructions for the selected thermostat. Every other mode receives a failed TransactionResponse
 * and picks the matching error UI: retry snackbar, no-connection dialog with retry,
 * session-expired alert or a failure status screen. Both paths first dismiss the fragment's
 * dialog.
 */
package app.thermostat;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import androidx.fragment.app.FragmentActivity;

import app.billing3.ActionClickListener;
import app.network.TransactionResponse;
import app.success.AutoPaySuccessFragment;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import kotlin.text.StringsKt;
import kotlin.LazyKt;
import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import app.smarthome2.SmartHomeViewModel;
import app.smarthome.ParserHolder;
import api.request.ApiRequest;

public final class ThermostatObserver implements Observer {
    /**
     * Chooses the branch in onChanged: 0 for the link JSON, any other value for error responses.
     */
    public final int mode;
    public final SelectThermostatFragment fragment;

    public ThermostatObserver(SelectThermostatFragment selectThermostatFragment, int i) {
        this.mode = i;
        this.fragment = selectThermostatFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        try {
            switch (this.mode) {
                case 0:
                    SelectThermostatFragment owner = this.fragment;
                    String str = (String) t;
                    int i = SelectThermostatFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    owner.dismissDialog();
                    // Malformed JSON throws JSONException here, which the catch below rethrows
                    // unchecked; the links are then left unchanged.
                    JSONObject jSONObject = new JSONObject(str);
                    // optString never returns null, so a missing key still replaces the stored
                    // link.
                    String honeywellUrl = jSONObject.optString("HoneywellURL");
                    Intrinsics.checkNotNullExpressionValue(honeywellUrl, "obj.optString(\"HoneywellURL\")");
                    owner.honeywellLink = honeywellUrl;
                    String nestUrl = jSONObject.optString("NestURL");
                    Intrinsics.checkNotNullExpressionValue(nestUrl, "obj.optString(\"NestURL\")");
                    owner.nestLink = nestUrl;
                    String ecobeeUrl = jSONObject.optString("EcobeeURL");
                    Intrinsics.checkNotNullExpressionValue(ecobeeUrl, "obj.optString(\"EcobeeURL\")");
                    owner.ecobeeLink = ecobeeUrl;
                    // The selected thermostat is itself stored as JSON text, so it is parsed here
                    // just to read its deviceName.
                    String deviceName = new JSONObject(owner.selectedThermostat).optString("deviceName");
                    Intrinsics.checkNotNullExpressionValue(deviceName, "JSONObject(selectedTherm…).optString(\"deviceName\")");
                    // Lowercasing makes the match case-insensitive, so "Ecobee Smart" matches just
                    // as "ecobee3" does.
                    String lowerCase = deviceName.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
                    if (StringsKt.contains(lowerCase, "ecobee", false)) {
                        // ecobee devices go on to a PIN request instead of instructions; without a
                        // view model no request is sent and nothing further happens here.
                        owner.dismissProgress();
                        SmartHomeViewModel smartHomeViewModel = owner.viewModel;
                        if (smartHomeViewModel != null) {
                            ParserHolder api = smartHomeViewModel.getApi();
                            Objects.requireNonNull(api);
                            HashMap map = new HashMap<>();
                            // Sends an empty parameter map; the tag GET_ECOBEE_PIN identifies the
                            // reply.
                            ApiRequest.transaction(api, "https://gateway.example/API/SmartHome/RequestPinMob",
                                    "GET_ECOBEE_PIN", map, null, null, false, false, 0, null, false, null, false,
                                    4088, null);
                        }
                    } else {
                        // Any other brand shows its instructions straight away, given the raw
                        // selected-thermostat JSON.
                        owner.bindDeviceInstructions(owner.selectedThermostat, null);
                    }
                    break;
                // Error branch: the value is a failed TransactionResponse.
                default:
                    SelectThermostatFragment host = this.fragment;
                    TransactionResponse response = (TransactionResponse) t;
                    int defaultIndex = SelectThermostatFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(host, "this$0");
                    host.dismissDialog();
                    int errorCode = response.errorCode;
                    // Codes 102 and 103 show a retry snackbar, 105 a no-connection dialog, 401 the
                    // session-expired alert, and any other code the failure screen.
                    if (errorCode != 102 && errorCode != 103) {
                        if (errorCode == 105) {
                            // ClickHandler keeps this response, so its request tag decides which
                            // call is retried on confirm.
                            host.showNoConnectionDialog(new ClickHandler(host, response));
                        } else if (errorCode != 401) {
                            String doneLabel = ResourceStrings.getString(R.string.ML_Common_Done);
                            String checkLabel = GlobalAccess.getAppContext().getString(R.string.scm_check);
                            Intrinsics.checkNotNullExpressionValue(checkLabel, "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
                            ArrayList<ReviewItem> reviewItems = new ArrayList<>();
                            String failureIcon = ResourceStrings.getString(R.string.scm_failure);
                            int color = host.requireContext().getColor(R.color.scm_failure_color);
                            String failureLabel = host.getMlString(R.string.ML_FAILURE);
                            String transactionMessage = response.errorMessage;
                            // Throws if the response carries a null error message.
                            Intrinsics.checkNotNullParameter(transactionMessage, "transactionMessage");
                            // Arguments for the shared status screen in its failure form: failure
                            // color, icon and label, the server's error message and a Done action.
                            // There is no transaction id, note or review item, and the auto-pay,
                            // logout and payment flags are all off.
                            Bundle bundle = new Bundle();
                            bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color);
                            bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", failureIcon);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", failureLabel);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                            bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                            bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
                            bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
                            bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                            bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                            bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                            bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                            bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(reviewItems));
                            AutoPaySuccessFragment.Companion.show(host.getChildFragmentManager(), bundle, new listener.FailureDialogListener(), null);
                        } else {
                            ScmAlertDialog.Companion alertCompanion = ScmAlertDialog.companion;
                            FragmentActivity fragmentActivityRequireActivity = host.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity()");
                            alertCompanion.showSessionExpired(fragmentActivityRequireActivity);
                        }
                    } else {
                        // A fragment detached from its activity gets no snackbar.
                        FragmentActivity activity = host.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion.show$default(SnackbarHelper.Companion, activity, response.errorMessage, -2, host.getMlString(R.string.ML_Retry), ActionClickListener.Companion.getDEFAULT_ACTION(), null, null, 0, 224);
                        }
                    }
                    break;
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onChanged unwrapped, since Observer.onChanged
            // declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the original throwable is
        // thrown as is; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
