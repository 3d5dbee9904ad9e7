/*
 * Observes two streams for the add-thermostat fragment, chosen by the mode given at construction.
 * Mode 0 takes a Honeywell refresh-token result and posts it to the Honeywell refresh endpoint
 * under the tag GET_HONEYWELL_REFRESH_TOKEN, along with the signed-in account's user id and
 * account number. Every other mode takes a failed TransactionResponse, dismisses the dialog and
 * shows either the session-expired alert for 401 or a plain alert with the error message.
 */
package app.thermostat;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.model3.AccountInfo;
import api.request.ApiRequest;
import app.network.TransactionResponse;
import app.util.SessionManager;
import app.smarthome.ParserHolder;
import app.util.UiUtilsKt;
import app.util.ScmAlertDialog;
import app.smarthome2.SmartHomeViewModel;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import devices.RefreshTokenResult;

public final class TokenRefreshObserver implements Observer {
    /**
     * 0 selects the refresh request path; any other value selects the error path.
     */
    public final int mode;
    public final AddThermostatDeviceFragment fragment;

    public TokenRefreshObserver(AddThermostatDeviceFragment addThermostatDeviceFragment, int i) {
        this.mode = i;
        this.fragment = addThermostatDeviceFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object it) {
        String accountUserId;
        switch (this.mode) {
            case 0:
                AddThermostatDeviceFragment owner = this.fragment;
                RefreshTokenResult refreshTokenResult = (RefreshTokenResult) it;
                int i = AddThermostatDeviceFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                SmartHomeViewModel smartHomeViewModel = owner.viewModel;
                // Without a view model the result is ignored.
                if (smartHomeViewModel != null) {
                    String refreshToken = String.valueOf(refreshTokenResult != null ? refreshTokenResult.refreshToken : null);
                    ParserHolder api = smartHomeViewModel.getApi();
                    Objects.requireNonNull(api);
                    HashMap map = new HashMap<>();
                    // With no current account, or an account without a user id, UserId is sent as
                    // an empty string.
                    AccountInfo account = SessionManager.getCurrentAccount();
                    String userId = "";
                    if (account != null && (accountUserId = account.getUserId()) != null) {
                        userId = accountUserId;
                    }
                    map.put("UserId", userId);
                    // The account is looked up again here for its number rather than reusing the
                    // one above.
                    AccountInfo currentAccount = SessionManager.getCurrentAccount();
                    map.put("AccountNumber", UiUtilsKt.nullToEmpty(currentAccount != null ? currentAccount.getAccountNumber() : null));
                    map.put("RefreshToken", refreshToken);
                    // Only the refresh token carries a real value; the access and login tokens are
                    // sent as the fixed text NA.
                    map.put("AccessToken", "NA");
                    map.put("LoginToken", "NA");
                    ApiRequest.transaction(api, "https://gateway.example/API/HoneyWell/GetHoneyWellRefreshToken",
                            "GET_HONEYWELL_REFRESH_TOKEN", map, null, null, false, false, 0, null, false, null,
                            false, 4088, null);
                }
                break;
            default:
                AddThermostatDeviceFragment host = this.fragment;
                TransactionResponse transactionResponse = (TransactionResponse) it;
                int defaultIndex = AddThermostatDeviceFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // Closes the fragment's dialog first, on both outcomes.
                host.dismissDialog();
                // 401 ends the session. Every other code, including ones ThermostatObserver treats
                // specially such as 105, gets the same generic alert with the server's message.
                if (transactionResponse.errorCode == 401) {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                    FragmentActivity fragmentActivityRequireActivity = host.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity()");
                    companion.showSessionExpired(fragmentActivityRequireActivity);
                } else {
                    ScmAlertDialog.Companion alertCompanion = ScmAlertDialog.companion;
                    String str = transactionResponse.errorMessage;
                    FragmentActivity activity = host.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    ScmAlertDialog.Companion.show2$default(alertCompanion, str, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                }
                break;
        }
    }
}
