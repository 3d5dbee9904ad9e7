/*
 * Observes the outcome of the invite request for InviteUserFragment. Kind 0 handles success: it
 * closes the progress dialog and, while the fragment is attached, shows a result screen. That
 * screen has a check icon, a success label, the link instructions and a review list of the entered
 * name, email, role and access period. Any other kind receives a TransactionResponse and picks a
 * reaction from its code: a retry snackbar, a no-connection dialog, a session-expired alert, or a
 * failure result screen with the server message.
 */
package account;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import callbacks.DefaultFailureCallback;
import app.billing3.ClickDispatcher;
import app.network.TransactionResponse;
import app.success.AutoPaySuccessFragment;
import app.textfield.InputFieldBuilder;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;
import resources.ResourceStrings;

import java.util.ArrayList;

public final class InviteResultObserver implements Observer {
    public final int kind;
    public final InviteUserFragment fragment;

    public InviteResultObserver(InviteUserFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            case 0: {
                InviteUserFragment fragment = this.fragment;
                // The string payload is cast but not used; only the form fields feed the review
                // list.
                String str = (String) o;

                fragment.dismissDialog();
                Context context = fragment.getContext();
                if(context != null){
                    String done = ResourceStrings.getString(R.string.ML_Common_Done);

                    String status_icon = GlobalAccess.getAppContext().getString(R.string.scm_check);

                    new ArrayList<>();
                    ArrayList<ReviewItem> items = new ArrayList<>();

                    String nameLabel = fragment.getMlString(R.string.ML_MYACCOUNT_InviteGuestUser);
                    InputFieldBuilder nameField = fragment.nameField;
                    // Each value falls back to an empty string when its field or the field's text
                    // is null, so all four review rows are always added.
                    String nameValue = "";

                    if(nameField != null){
                        CharSequence nameText = nameField.getText();
                        if(nameText != null){
                            nameValue = nameText.toString();
                        }
                    }
                    // Review rows are built with an empty first argument; only label and value
                    // vary.
                    items.add(new ReviewItem("", nameLabel, nameValue));

                    String email = ResourceStrings.getString(R.string.ML_MYACCOUNT_Txt_EmailId);
                    InputFieldBuilder emailField = fragment.emailField;
                    String emailValue = "";

                    if(emailField != null){
                        CharSequence emailText = emailField.getText();
                        if(emailText != null){
                            emailValue = emailText.toString();
                        }
                    }
                    items.add(new ReviewItem("", email, emailValue));

                    String roleLabel = ResourceStrings.getString(R.string.ML_Role);
                    InputFieldBuilder roleField = fragment.roleField;
                    String roleValue = "";

                    if(roleField != null){
                        CharSequence roleText = roleField.getText();
                        if(roleText != null){
                            roleValue = roleText.toString();
                        }
                    }
                    items.add(new ReviewItem("", roleLabel, roleValue));

                    String access_period = ResourceStrings.getString(R.string.ML_Access_Period);

                    InputFieldBuilder accessPeriodField = fragment.accessPeriodField;
                    String accessPeriodValue = "";

                    if(accessPeriodField != null){
                        CharSequence accessPeriodText = accessPeriodField.getText();
                        if(accessPeriodText != null){
                            accessPeriodValue = accessPeriodText.toString();
                        }
                    }
                    items.add(new ReviewItem("", access_period, accessPeriodValue));

                    String successLabel = fragment.getMlString(R.string.ML_SUCCESS);

                    String link_sent = fragment.getMlString(R.string.ML_LINK_INSTRUCTION);

                    // Success and failure use the same result screen; the bundle keys below carry
                    // its icon, status label, message, action label and flags.
                    AutoPaySuccessFragment.Launcher companion = AutoPaySuccessFragment.Companion;

                    FragmentManager fragmentManager = fragment.getChildFragmentManager();

                    Bundle bundle = new Bundle();
                    String status_icon_code = "com.pelnelio.scm_STATUS_ICON_CODE";
                    bundle.putString(status_icon_code, status_icon);

                    String trans_status_label = "com.pelnelio.scm_TRANSACTION_STATUS_LABEL";
                    bundle.putString(trans_status_label, successLabel);

                    String id_string = "";
                    String trans_id = "com.pelnelio.scm_TRANSACTION_ID";
                    // An empty transaction id is passed, and TO_SHOW_REQUEST_ID is set to false
                    // just below.
                    bundle.putString(trans_id, id_string);

                    String id_key = "TO_SHOW_REQUEST_ID";
                    bundle.putBoolean(id_key, false);

                    String description = "com.pelnelio.scm_TRANSACTION_MESSAGE";
                    bundle.putString(description, link_sent);

                    String message = "com.pelnelio.scm_ACTION_LABEL";
                    bundle.putString(message, done);

                    String note = "com.pelnelio.scm_KEY_NOTE";
                    bundle.putString(note, "");

                    String auto_pay = "com.pelnelio.scm.KEY_ENROLL_AUTO_PAY";
                    bundle.putBoolean(auto_pay, false);

                    String key = "com.pelnelio.scm.KEY_LOG_OUT";
                    bundle.putBoolean(key, false);

                    String payments = "IS_PAYMENT_MSG_SHOW";
                    bundle.putBoolean(payments, false);

                    String itemsKey = "com.pelnelio.scm_ITEMS";
                    ReviewItem.ReviewItemJson companion1 = ReviewItem.Companion;
                    // The review rows are passed as a single JSON string built from the list.
                    bundle.putString(itemsKey, companion1.toJson(items));

                    // RefreshListener is handed to the screen as its callback, bound to the same
                    // fragment.
                    companion.show(fragmentManager, bundle, new RefreshListener(fragment), null);

                }

                return;
            }
            default: {
                InviteUserFragment fragment2 = this.fragment;
                TransactionResponse res = (TransactionResponse) o;

                fragment2.dismissDialog();
                int code = res.code;

                // Codes 102 and 103 get a snackbar with duration -2, Snackbar.LENGTH_INDEFINITE,
                // and a Retry action that ClickDispatcher handles with this response. No snackbar
                // is shown when the fragment has no activity.
                if (code == 102 || code == 103) {
                    FragmentActivity activity = fragment2.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion.show$default(SnackbarHelper.companion, activity, res.message, -2, fragment2.getMlString(R.string.ML_Retry), new ClickDispatcher(fragment2, res, 14), null, null, 0, 224);
                    }
                } else if (code != 105) {
                    if (code != 401) {
                        String done2 = ResourceStrings.getString(R.string.ML_Common_Done);
                        GlobalAccess.getAppContext().getString(R.string.scm_check);
                        // The failure screen gets an empty review list.
                        ArrayList<ReviewItem> data = new ArrayList<>();

                        String status_icon_code2 = ResourceStrings.getString(R.string.scm_failure);
                        // The status colour is resolved through Context.getColor, so it needs an
                        // attached fragment.
                        int color = fragment2.requireContext().getColor(R.color.scm_failure_color);
                        String failureText = fragment2.getMlString(R.string.ML_FAILURE);
                        // The server's own message becomes the failure screen's message text.
                        String message2 = res.message;
                        FragmentManager fragmentManager2 = fragment2.getChildFragmentManager();

                        Bundle bundle2 = new Bundle();
                        String scm_status_color = "com.pelnelio.scm_STATUS_COLOR";
                        bundle2.putInt(scm_status_color, color);

                        String status_icon_code3 = "com.pelnelio.scm_STATUS_ICON_CODE";
                        bundle2.putString(status_icon_code3, status_icon_code2);

                        String status_code_name = "com.pelnelio.scm_TRANSACTION_STATUS_LABEL";
                        bundle2.putString(status_code_name, failureText);

                        String id_string2 = "";
                        String id_key = "com.pelnelio.scm_TRANSACTION_ID";
                        bundle2.putString(id_key, id_string2);

                        String key2 = "TO_SHOW_REQUEST_ID";
                        bundle2.putBoolean(key2, false);

                        String note2 = "com.pelnelio.scm_TRANSACTION_MESSAGE";
                        bundle2.putString(note2, message2);

                        String action = "com.pelnelio.scm_ACTION_LABEL";
                        bundle2.putString(action, done2);

                        String key_note = "com.pelnelio.scm_KEY_NOTE";
                        bundle2.putString(key_note, "");

                        String auto_pay2 = "com.pelnelio.scm.KEY_ENROLL_AUTO_PAY";
                        bundle2.putBoolean(auto_pay2, false);

                        String auto_pay_log_out = "com.pelnelio.scm.KEY_LOG_OUT";
                        bundle2.putBoolean(auto_pay_log_out, false);

                        String payment_msg = "IS_PAYMENT_MSG_SHOW";
                        bundle2.putBoolean(payment_msg, false);

                        String items2 = ReviewItem.Companion.toJson(data);
                        bundle2.putString("com.pelnelio.scm_ITEMS", items2);
                        // A DefaultFailureCallback is passed here in place of the RefreshListener
                        // used on success.
                        AutoPaySuccessFragment.Companion.show(fragmentManager2, bundle2, new DefaultFailureCallback(), null);
                    } else {
                        ScmAlertDialog.Companion companion2 = ScmAlertDialog.companion;
                        FragmentActivity requireActivity = fragment2.requireActivity();
                        // requireActivity throws if the fragment is detached when a 401 arrives.
                        companion2.showSessionExpired(requireActivity);
                    }
                } else {
                    // The dialog's listener gets both the fragment and the failed response.
                    fragment2.showNoConnectionDialog(new DialogConfirmListener(fragment2, res));
                }
                return;
            }
        }
    }
}
