/*
 * Reacts to three kinds of user action on the profile screen, all on behalf of one
 * MyProfileFragment: tapping a profile row, submitting a security question and picking a popup
 * menu entry. A tapped row is routed by its inputType to a phone, password, security question or
 * single text field dialog. Each dialog is shown in the fragment's child fragment manager with a
 * callback that feeds the result back to the fragment. Security question submits write into the
 * fragment's profile data and refresh the matching row, and menu entry 12 opens the delete
 * personal data warning.
 */
package app.account3;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.popup.MenuPopup;

import app.popup.PopupItem;

import app.clicks.SingleTextFieldDialogFragment;

import app.loader.ValidationTaskCallable;

import app.util.UiUtilsKt;

import app.util.ScmAlertDialog;

import app.login.ClickDispatcher2;

import logging.ErrorLogger;

import profile.FormField;

import profile.UserAccount;

import profile.ProfileData;

import app.account.phone.ChangePhoneDialog;

import app.account.session.ChangePasswordDialog;

import app.profile.SecurityQuestion;

public final class ProfileActionListener implements ProfileListAdapter.ItemClickListener, SecurityQuestionDialog.SubmitListener, MenuPopup.OnMenuItemClickListener {

    @Override
    public void onItemClick(FormField field) {
        MyProfileFragment fragment = this.fragment;
        int request = MyProfileFragment.DEFAULT_REQUEST;
        int hintsAns = field.inputType;
        boolean isPrimary = true;
        // inputType doubles as the routing code: 1 is read-only, 2 and 3 are phones, 7 is the
        // password, 8 and 9 are security questions, and every other value opens a text field
        // dialog.
        if (hintsAns == 1) {
            return;
        } else if (hintsAns == 2 || hintsAns == 3) {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            // 2 marks the primary phone and 3 the secondary; maxLength carries the phone type and
            // subTitle the current value handed to the dialog.
            boolean isPrimaryPhone = field.inputType == 2;
            Boolean isSecondary = field.inputType == 3;
            int phoneType = field.maxLength;
            String initialValue = field.subTitle;
            UserAccount userDetail = fragment.profileData;
            Bundle args = new Bundle();
            args.putBoolean("IS_PRIMARY_KEY", isPrimaryPhone);
            args.putInt("PHONE_TYPE_KEY", phoneType);
            args.putString("INITIAL_VALUE_KEY", initialValue);
            args.putParcelable("UserDetail", userDetail);
            if (isSecondary != null) {
                args.putBoolean("IS_SEC_KEY", isSecondary);
            }
            // ProfileValueCallback receives the dialog's result together with the tapped field and
            // the fragment.
            ProfileValueCallback listener = new ProfileValueCallback(field, fragment);
            ChangePhoneDialog dialog = new ChangePhoneDialog(null);
            dialog.resultListener = listener;
            dialog.setArguments(args);
            dialog.show(childFragmentManager, "ChangePhoneDialog");
        } else if (hintsAns != 7) {
            if (hintsAns == 8 || hintsAns == 9) {
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                // 8 is the primary question and 9 the secondary, matching the two slots onSubmit
                // fills.
                if (field.inputType != 8) {
                    isPrimary = false;
                }
                UserAccount userDetail = fragment.profileData;
                ProfileData profileData = fragment.accountInfo;
                ArrayList<SecurityQuestion> hintQuestions = profileData != null ? profileData.securityQuestions : null;
                // With no account info or no question list, an empty list is bundled, so the
                // dialog always gets a list.
                if (hintQuestions == null) {
                    hintQuestions = new ArrayList<>();
                }
                Bundle args = new Bundle();
                args.putBoolean("IS_PRIMARY_KEY", isPrimary);
                args.putParcelable("UserDetail", userDetail);
                args.putParcelableArrayList("SecurityQuestions", hintQuestions);
                // A fresh listener on the same fragment takes the dialog's submit, which lands in
                // onSubmit below.
                ProfileActionListener listener = new ProfileActionListener(fragment);
                SecurityQuestionDialog dialog = new SecurityQuestionDialog(null);
                dialog.submitListener = listener;
                dialog.setArguments(args);
                dialog.show(childFragmentManager, "UpdateSecurityQuestionDialog");
            } else {
                String title;
                int fieldType = field.inputType;
                // Type 0 gets a fixed title; the other types use the field's key.
                if (fieldType == 0) {
                    title = "Change User id";
                } else if (fieldType == 5) {
                    title = field.key;
                } else {
                    title = fieldType == 6 ? field.key : field.key;
                }
                SingleTextFieldDialogFragment.Builder builder = new SingleTextFieldDialogFragment.Builder(null, 1);
                builder.setFieldLabel(title);
                builder.setFieldValue(UiUtilsKt.isBlank(field.subTitle) ? "" : field.subTitle);
                builder.dismissDialog = false;
                int type = field.inputType;
                int inputType = 1;
                if (type != 0) {
                    // Maps field types to the dialog's field type: 5 gives 4, 6 gives 5 and
                    // anything else gives 2. Type 0 gives 1 unless the setting below raises it to
                    // 4. Example: type 6 passes type != 5, fails type != 6 and picks 5.
                    inputType = type != 5 ? type != 6 ? 2 : 5 : 4;
                } else {
                    // For the user ID field, the Use_Email_ID_as_User_ID setting is read on a
                    // worker thread, and this thread waits for it with get().
                    ValidationTaskCallable validator = new ValidationTaskCallable("UserID", "Use_Email_ID_as_User_ID", 0);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future<?> result = executor.submit(validator);
                    // Calling shutdown right after submit still lets the queued validator finish.
                    executor.shutdown();
                    Object useEmailAsUserId = "";
                    try {
                        // If the wait is interrupted or the task fails, the error is logged and
                        // the initial value is kept.
                        useEmailAsUserId = result.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e2) {
                        ErrorLogger.log(e2);
                    }
                    // When the setting parses as true, the field takes type 4, the same type a
                    // type 5 field gets.
                    if (UiUtilsKt.parseBooleanOrDefault((String) useEmailAsUserId, false, 1)) {
                        inputType = 4;
                    }
                }
                builder.setFieldType(inputType);
                builder.infoText = " ";
                // Blank and invalid input messages come from the field itself, so each row carries
                // its own validation text.
                builder.setBlankMessage(field.blankErrorMessage);
                builder.setInvalidMessage(field.invalidErrorMessage);
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                // ItemUpdateCallback receives the entered text together with the fragment and the
                // field.
                ItemUpdateCallback listener = new ItemUpdateCallback(fragment, field);
                builder.show(childFragmentManager, listener);
            }
        } else {
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            Bundle args = new Bundle();
            // Type 7 opens the password dialog with empty arguments, and PasswordChangeCallback
            // takes its result.
            PasswordChangeCallback listener = new PasswordChangeCallback(fragment, field);
            ChangePasswordDialog dialog = new ChangePasswordDialog(null);
            dialog.listener = listener;
            dialog.setArguments(args);
            dialog.show(childFragmentManager, "ChangePasswordDialog");
        }
    }

    @Override
    public void onSubmit(boolean isPrimary, int id, String answer, String questionText) {
        // The question id, answer and text go into the first or second slot of the profile data;
        // with no profile data nothing is stored, but the row is still refreshed.
        if (isPrimary) {
            UserAccount userAccount = this.fragment.profileData;
            if (userAccount != null) {
                userAccount.securityQuestionId = id;
            }
            if (userAccount != null) {
                userAccount.hintsAns = answer;
            }
            if (userAccount != null) {
                userAccount.securityQuestion = questionText;
            }
        } else {
            UserAccount userAccount2 = this.fragment.profileData;
            if (userAccount2 != null) {
                userAccount2.securityQuestionId2 = id;
            }
            if (userAccount2 != null) {
                userAccount2.hintsAns2 = answer;
            }
            if (userAccount2 != null) {
                userAccount2.securityQuestion2 = questionText;
            }
        }
        MyProfileFragment fragment = this.fragment;
        // 8 and 9 are the same codes onItemClick routes to the security question dialog, so the
        // row of the answered question is updated.
        int itemType = isPrimary ? 8 : 9;
        int request = MyProfileFragment.DEFAULT_REQUEST;
        fragment.updateProfileItem(questionText, itemType, "");
    }

    @Override
    public void onItemSelected(PopupItem item) {
        // Only an entry whose id parses to 12 opens the warning; every other entry is ignored.
        if (UiUtilsKt.parseIntOrDefault(item.id, 0, 1) == 12) {
            MyProfileFragment fragment = this.fragment;
            int request = MyProfileFragment.DEFAULT_REQUEST;
            String positiveTitle = fragment.getMlString(R.string.ML_Master_lnkBtn_Warn);
            String msg = fragment.getMlString(R.string.ML_Msg_MYAccount_DeletePersonalData_Warning);
            String positiveButtonText = fragment.getMlString(R.string.ML_Master_btn_Proceed);
            String negativeButtonText = fragment.getMlString(R.string.ML_OTP_Btn_Cancel);
            // Each empty string falls back to another resource before the alert is built.
            if (TextUtils.isEmpty(msg)) {
                msg = fragment.getMlString(R.string.ML_Really_delete);
            }
            if (TextUtils.isEmpty(positiveTitle)) {
                positiveTitle = fragment.getMlString(R.string.ML_Master_forgetMe);
            }
            if (TextUtils.isEmpty(positiveButtonText)) {
                positiveButtonText = fragment.getMlString(R.string.ML_Master_btn_Proceed);
            }
            if (TextUtils.isEmpty(negativeButtonText)) {
                negativeButtonText = fragment.getMlString(R.string.ML_OTP_Btn_Cancel);
            }
            // Nothing is shown while the fragment is detached from its activity.
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                // ClickDispatcher2 on the fragment handles the proceed button, and the cancel text
                // is passed as the negative button.
                ScmAlertDialog.Companion.show2$default(ScmAlertDialog.companion, msg, activity, positiveTitle, false, positiveButtonText, new ClickDispatcher2(fragment, 3), null, null, negativeButtonText, null, null, null, false, 0, 0, 0, 0, 0, false, 523976);
            }
        }
    }

    public ProfileActionListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The profile screen that every handler here reads from and writes to.
     */
    public final MyProfileFragment fragment;
}
