/*
 * Handles values from one of three sources of a dynamic form fragment; the kind given at
 * construction picks which. Kind 0 takes a TransactionResponse and routes it by tag and status
 * code to template loading, a retry prompt, a no-connection dialog, re-login or a failure screen.
 * Kind 1 takes the raw reply text of the about-my-home submission and shows a success or error
 * alert. Any other kind takes a FormValue and shows the request-submitted dialog. Every branch
 * closes the fragment's dialog first, and any throwable leaves unchanged through rethrow.
 */
package app.request;

import dynamicform.DynamicFormFragment;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Objects;

import app.form.model.FormValue;
import app.login.data.UserLoginService;
import app.network.TransactionResponse;
import app.success.AutoPaySuccessFragment;
import app.util.ClickDispatcher;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.SnackbarHelper;
import app.filepicker.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseObserver implements Observer {
    /**
     * Fixed at construction. 0 and 1 select their own branches, and every other value selects the
     * FormValue branch.
     */
    public final int kind;
    public final DynamicFormFragment fragment;

    public ResponseObserver(DynamicFormFragment dynamicFormFragment, int i) {
        this.kind = i;
        this.fragment = dynamicFormFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        try {
            // Each branch casts obj to the type its source emits for this kind; a mismatch raises
            // ClassCastException.
            switch (kind) {
                case 0:
                    DynamicFormFragment fragment = this.fragment;
                    TransactionResponse response = (TransactionResponse) obj;
                    int i = DynamicFormFragment.ZERO_INDEX;
                    fragment.dismissDialog();
                    // A template reply skips status handling entirely; its status code is never
                    // read.
                    if (Objects.equals(response.tag, "GET_TEMPLATE_RESPONSE")) {
                        fragment.loadTemplate();
                    } else {
                        int statusCode = response.statusCode;
                        // Status codes are routed this way: 102 or 103 show a retry snackbar, 105
                        // shows the no-connection dialog, 401 takes the login path, and any other
                        // code reaches the failure screen built below.
                        if (statusCode != 102 && statusCode != 103) {
                            if (statusCode == 105) {
                                // If the user retries, SubmitCallback passes this response's tag
                                // back to handleApiEvent.
                                fragment.showNoConnectionDialog(new SubmitCallback(fragment, response));
                            } else if (statusCode != 401) {
                                // The failure screen is set up entirely through this bundle: the
                                // failure colour and icon, the server message as body text, an
                                // empty transaction ID with the request ID hidden, no auto-pay or
                                // logout, and an empty review list serialised to JSON.
                                String mlString2 = ResourceStrings.getString(R.string.ML_Common_Done);
                                GlobalAccess.getAppContext().getString(R.string.scm_check);
                                ArrayList<ReviewItem> arrayList2 = new ArrayList<>();
                                String string = ResourceStrings.getString(R.string.scm_failure);
                                int color = fragment.requireContext().getColor(R.color.scm_failure_color);
                                String mlString3 = fragment.getMlString(R.string.ML_FAILURE);
                                String transactionMessage = response.message;
                                Bundle bundle = new Bundle();
                                bundle.putInt("com.pelnelio.scm_STATUS_COLOR", color);
                                bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", string);
                                bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", mlString3);
                                bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "");
                                bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
                                bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", transactionMessage);
                                bundle.putString("com.pelnelio.scm_ACTION_LABEL", mlString2);
                                bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
                                bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
                                bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
                                bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
                                bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(arrayList2));
                                // It is shown through the child fragment manager, so it belongs to
                                // this form fragment.
                                AutoPaySuccessFragment.Companion.show(fragment.getChildFragmentManager(), bundle, new listener.FailureDialogListener(), null);
                            } else {
                                SessionManager sessionManager = SessionManager.INSTANCE;
                                // A 401 with no logged-in session starts a silent re-login: the
                                // tag is parked in BaseFragment.pendingRequestTag, and
                                // LoginIdCallback replays it once the user ID is fetched. A 401
                                // while logged in shows the session-expired alert instead.
                                if (!SessionManager.isLoggedIn()) {
                                    // String.valueOf turns a null tag into the text "null", so the
                                    // parked tag is never null.
                                    BaseFragment.pendingRequestTag = String.valueOf(response.tag);
                                    fragment.dismissProgress();
                                    new UserLoginService(new LoginIdCallback(fragment, response)).fetchUserId("USERLOGIN_GETID");
                                } else {
                                    ScmAlertDialog.Companion companion2 = ScmAlertDialog.Companion;
                                    FragmentActivity requireActivity = fragment.requireActivity();
                                    companion2.showSessionExpired(requireActivity);
                                }
                            }
                        } else {
                            FragmentActivity activity = fragment.getActivity();
                            // If no activity is attached, the retry prompt is dropped without any
                            // other feedback.
                            if (activity != null) {
                                String message = response.message;
                                String mlString4 = fragment.getMlString(R.string.ML_Retry);
                                // The Retry action goes to a ClickDispatcher built from this
                                // fragment, this response and code 23.
                                SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity, message, -2, mlString4, new ClickDispatcher(fragment, response, 23), null, null, 0, 224);
                            }
                        }
                    }
                    break;
                // Kind 1 parses the about-my-home reply; a malformed body is treated as an error
                // reply.
                case 1:
                    DynamicFormFragment fragment3 = this.fragment;
                    String str = (String) obj;
                    int i10 = DynamicFormFragment.ZERO_INDEX;
                    fragment3.dismissDialog();
                    JSONObject jSONObject;
                    try {
                        jSONObject = new JSONObject(str);
                    } catch (JSONException e) {
                        jSONObject = new JSONObject();
                    }
                    // Both status_code 200 and inner Status 1 are needed to count as success; a
                    // 200 reply without "result" is treated as an error reply.
                    if (jSONObject.optInt("status_code") == 200 && jSONObject.optJSONObject("result") != null) {
                        JSONObject optJSONObject = jSONObject.optJSONObject("result");
                        // optInt and optString return 0 and "" for missing keys. So a result with
                        // no Status goes to the else branch and shows an alert with empty text.
                        int optInt = optJSONObject.optInt("Status");
                        String optString = optJSONObject.optString("Message");
                        if (optInt == 1) {
                            ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                            String string2 = ResourceStrings.getString(R.string.ML_AboutMyHome_Success);
                            FragmentActivity requireActivity2 = fragment3.requireActivity();
                            // Only the success alert gets a ClickHandler with code 1; the other
                            // alerts in this branch have no handler.
                            ScmAlertDialog.Companion.show$default(companion, string2, requireActivity2, null, false, null,
                                    new ClickHandler(fragment3, 1), null, null, null, null, null, null, false, 0,
                                    0, 0, 0, 0, false, 524252);
                        } else {
                            ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                            FragmentActivity requireActivity2 = fragment3.requireActivity();
                            ScmAlertDialog.Companion.show$default(companion, optString, requireActivity2, null, false,
                                    null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                        }
                    } else {
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        FragmentActivity requireActivity2 = fragment3.requireActivity();
                        // A non-200 status, a missing result object or unparsable text all end
                        // here, with a fixed English message instead of a resource string.
                        ScmAlertDialog.Companion.show$default(companion, "Some Error Occurred", requireActivity2, null,
                                false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false,
                                524284);
                    }
                    break;
                default:
                    DynamicFormFragment fragment4 = this.fragment;
                    FormValue value = (FormValue) obj;
                    int i11 = DynamicFormFragment.ZERO_INDEX;
                    fragment4.dismissDialog();
                    // The emitted FormValue's name and label become the dialog's extra text.
                    fragment4.showSuccessDialog(fragment4.getMlString(R.string.ML_RequestSuccessfullySubmitted), value.name, value.label, false);
                    break;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is and the
        // declared RuntimeException is never returned. Callers write "throw rethrow(...)" only so
        // the statement ends its branch.
        throw (T) thrown;
    }
}
