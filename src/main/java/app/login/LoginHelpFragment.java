/*
 * Runs one login-help form in one of three modes taken from the LOGIN_HELP_FOR argument: username
 * recovery (1), password reset (2) and a sign-in problem report (3). onViewCreated stores the mode
 * in loginHelpFor, wraps the email, account and comment inputs in InputFieldBuilder objects with
 * validators and fetched length limits, and shows or hides views for that mode. getToolbarConfig,
 * submitLoginHelp and showSuccessDialog also branch on that same field. submitLoginHelp records
 * the inputs, shows the loader and sends a request through the view model's module, and
 * observeViewModel attaches the LiveData observers. Several config values are fetched by blocking
 * the calling thread on a single-thread executor. All view lookups go through a per-view cache
 * that is emptied when the view hierarchy goes away.
 */
package app.login;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.util.CommonUtils;
import app.util.UiUtilsKt;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import app.savings.ObserverDispatcher;
import app.account2.DispatchingObserver;
import mellavex.ClickHandler;
import app.payment2.ViewClickHandler;
import clicks.ButtonClickHandler;
import app.textfield.InputFieldBuilder;
import app.pdf.ColorSchemeConfig;
import app.success.RegistrationSuccessFragment;
import app.profile.ChangeListener;
import app.validation.LengthRangeValidator;
import app.validation.NotBlankValidator;
import app.validation.PhoneValidator;
import app.validation2.EmailFormatRule;
import app.loader.ConfigQueryTask;
import app.loader.ValidationTaskCallable;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import app.auth2.AccountRequestProvider;
import api.request.ApiRequest;
import login.LoginViewModel;
import logging.ErrorLogger;

/**
 * Implements the BaseFragment hooks for view model setup, observation, toolbar and view clearing,
 * and keeps all per-screen state in public fields.
 */
public final class LoginHelpFragment extends BaseFragment {
    /** The static slot app.login.ClickDispatcher reads before submitting (its value is unused). */
    public static final int NO_MODE = 0;
    /**
     * Null until initViewModel runs; observeViewModel and submitLoginHelp both dereference it
     * without a check.
     */
    public LoginViewModel loginHelpViewModel;
    /**
     * Assigned in onViewCreated only when an activity is attached; every mode branch there sets
     * it, so it stays null only if that setup was skipped.
     */
    public InputFieldBuilder emailField;
    /**
     * Built for every mode, but validators and a length limit are added only in mode 3, the one
     * mode where its view stays visible.
     */
    public InputFieldBuilder accountField;
    /**
     * Capped at 500 characters with a matching counter, and required to be non-blank; it stays
     * hidden outside mode 3.
     */
    public InputFieldBuilder commentsField;
    /**
     * Maps a view id to the view found for it; only successful lookups are stored, and both
     * onDestroyView and clearViews empty it so views from a destroyed hierarchy are dropped.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Starts at 1 and is overwritten in onViewCreated; any value other than 1, 2 or 3 falls
     * through to the generic branches of each method.
     */
    public int loginHelpFor = 1; // 1 - forgot username; 2 - forgot password; 3 - problem signing in
    /**
     * These three fields hold the inputs of the latest submitLoginHelp call and are overwritten on
     * each call; they start empty.
     */
    public String primaryInput = "";
    public String accountNumber = "";
    public String commentMessage = "";

    @Override
    public void initViewModel() {
        // A provider built on the fragment scopes the view model to this fragment, so the same
        // instance is returned for as long as the fragment lives.
        loginHelpViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // Both observers use the fragment itself as lifecycle owner rather than its view's, so
        // they stay registered across view recreation until the fragment is destroyed.
        loginHelpViewModel.messageLiveData.observe(this, new ObserverDispatcher(this, 6));
        loginHelpViewModel.statusLiveData.observe(this, new DispatchingObserver(this, 24));
    }

    /**
     * Records the inputs first, shows the loader, then builds a parameter map for the current mode
     * and hands it to ApiRequest.makeRequest together with the view model's module. The
     * emailAddress argument is stored in primaryInput.
     */
    public final void submitLoginHelp(String emailAddress, String accountNumber, String commentMessage) {
        primaryInput = emailAddress;
        this.accountNumber = accountNumber;
        this.commentMessage = commentMessage;

        showLoader();

        // Username recovery sends the email and the utility account number with Type 2 and
        // RequestType 2. Here IsForgotPassword is the string "0", while mode 2 sends the integer
        // 1, so each mode's value types must be kept as they are.
        if (loginHelpFor == 1) {
            AccountRequestProvider repository = loginHelpViewModel.getModule();
            HashMap<String, Object> params = new HashMap<>();
            CommonUtils.Helper helper = CommonUtils.HELPER;
            params.put("LanguageCode", helper.getLanguageCode());
            params.put("Email", emailAddress);
            // The language code and IP address come from the shared CommonUtils helper. Mode 3
            // instead reads the language code from preferences.
            params.put("IPAddress", helper.getIpAddress$default(helper, false, 1));
            params.put("IsForgotPassword", "0");
            params.put("IsShow", Boolean.FALSE);
            params.put("Type", 2);
            params.put("UtilityAccountNumber", accountNumber);
            params.put("Reason", "");
            params.put("UtilityId", 0);
            params.put("RequestType", 2);
            // Modes 1 and 2 post to the same endpoint; the tag string is the only other argument
            // that differs between them.
            ApiRequest.makeRequest(repository, "https://utility-api.example/Service/UserLogin/GetLoginHelp",
                    "FORGOT_USERNAME_TAG", params, null, null, false, false, 0, null, false, null, false, 4088, null);
        } else if (loginHelpFor == 2) {
            // Password reset sends no account number, reason or RequestType, only the email with
            // Type 1 and IsForgotPassword 1.
            AccountRequestProvider repository = loginHelpViewModel.getModule();
            HashMap<String, Object> params = new HashMap<>();
            CommonUtils.Helper helper = CommonUtils.HELPER;
            params.put("LanguageCode", helper.getLanguageCode());
            params.put("Type", 1);
            params.put("Email", emailAddress);
            params.put("IPAddress", helper.getIpAddress$default(helper, false, 1));
            params.put("UtilityId", 0);
            params.put("IsForgotPassword", 1);
            params.put("IsShow", Boolean.FALSE);
            ApiRequest.makeRequest(repository, "https://utility-api.example/Service/UserLogin/GetLoginHelp",
                    "FORGOT_PASSWORD_TAG", params, null, null, false, false, 0, null, false, null, false, 4088, null);
        } else if (loginHelpFor == 3) {
            // The problem report posts to a different endpoint and carries the comment text as
            // MessageBody plus the account number. Its language code comes from the stored
            // preference, which defaults to "EN".
            AccountRequestProvider repository = loginHelpViewModel.getModule();
            HashMap<String, Object> params = new HashMap<>();
            params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
            params.put("Email", emailAddress);
            params.put("IsShow", Boolean.FALSE);
            params.put("MessageBody", commentMessage);
            params.put("UtilityAccountNumber", accountNumber);
            params.put("PlaceHolderId", 6);
            params.put("RequestType", 0);
            ApiRequest.makeRequest(repository, "https://utility-api.example/API/UserLogin/CreateUserNotification",
                    "PROBLEM_SIGN_IN", params, null, null, false, false, 0, null, false, null, false, 4088, null);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.login_help_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the superclass call; the next findCachedView call looks the
        // views up again in the new hierarchy.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // Bundle.getInt returns 0 for a missing key. So a bundle without LOGIN_HELP_FOR gives mode
        // 0 and every generic branch, while no bundle at all gives mode 1.
        loginHelpFor = args != null ? args.getInt("LOGIN_HELP_FOR") : 1;

        int serviceNumberInputType;
        // Turns the configured kind of the account-number field into the code later passed to
        // setFieldType. For example, a lookup result of 1 gives 13, and any value other than 0 or
        // 1 gives 14.
        switch (CommonUtils.HELPER.getFieldType("UtilityAccountNumber")) {
            case 0:
                serviceNumberInputType = 3;
                break;
            case 1:
                serviceNumberInputType = 13;
                break;
            default:
                serviceNumberInputType = 14;
                break;
        }

        // The whole input setup is skipped while the fragment has no activity. The button wiring
        // and description text below still run.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The account builder is created in every mode, even though modes other than 3 hide
            // its view further down.
            InputFieldBuilder accountBuilder = new InputFieldBuilder(activity, (ExSCMEditText) findCachedView(R.id.eltServiceAccountNumber));
            accountBuilder.setFieldType(serviceNumberInputType, 1);
            accountField = accountBuilder;

            if (loginHelpFor == 1) {
                InputFieldBuilder emailBuilder = new InputFieldBuilder(activity, (ExSCMEditText) findCachedView(R.id.eltEmail));
                ValidationTaskCallable maxLengthTask = new ValidationTaskCallable("Email", "Max_Length", 0);
                // Fetches the email length limit by submitting the task and blocking on
                // future.get(). shutdown() only stops new submissions, so the queued task still
                // runs and its thread ends afterwards.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(maxLengthTask);
                service.shutdown();
                Object maxLengthString;
                try {
                    // An interruption or a failure inside the task is logged, and the value
                    // becomes an empty string, which the parse below treats with its fallback.
                    maxLengthString = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    maxLengthString = "";
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                    maxLengthString = "";
                }
                // Parses the fetched limit with 256 as fallback, and a parsed 0 is also replaced
                // by 256. For example, "100" gives 100, and "0" gives 256.
                int emailMaxLength = UiUtilsKt.parseIntOr((String) maxLengthString, 256);
                if (emailMaxLength == 0) emailMaxLength = 256;
                emailBuilder.setMaxLength(emailMaxLength);

                // The required-field message depends on whether alternate email is enabled. The
                // format rule's message is chosen by the same flag.
                emailBuilder.addValidators(
                        new NotBlankValidator(CommonUtils.HELPER.isAlternateEmailEnabled() ? CommonUtils.HELPER.getLocalizedLabel(R.string.ML_Enter_Alternate_Email) : getMlString(R.string.ML_LoginSupport_Invalidtxtbx_Email_ID), true)
                );
                emailBuilder.addValidators(
                        new EmailFormatRule(CommonUtils.HELPER.isAlternateEmailEnabled() ? CommonUtils.HELPER.getLabel(R.string.MyAccount_Profile_AlternateEmailId) : getMlString(R.string.ML_LoginSupport_Invalidtxtbx_Email_ID), false, 2)
                );
                emailBuilder.setFieldType(2, 1);
                emailBuilder.addAllowedCharacters("_@.+", true);
                emailField = emailBuilder;

                // Mode 1 and mode 2 show the alternate-email hint when that option is on, and the
                // plain email hint otherwise.
                if (CommonUtils.HELPER.isAlternateEmailEnabled()) {
                    if (emailField != null) {
                        emailField.setHint(R.string.MyAccount_Profile_AlternateEmailId);
                    }
                } else {
                    if (emailField != null) {
                        emailField.setHint(R.string.ML_MYACCOUNT_Txt_EmailId);
                    }
                }

            } else if (loginHelpFor == 2) {
                // Same setup as mode 1; the zero-length check is written inline, with the same
                // result of 256.
                InputFieldBuilder emailBuilder = new InputFieldBuilder(activity, (ExSCMEditText) findCachedView(R.id.eltEmail));
                ValidationTaskCallable maxLengthTask = new ValidationTaskCallable("Email", "Max_Length", 0);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(maxLengthTask);
                service.shutdown();
                Object maxLengthString;
                try {
                    maxLengthString = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    maxLengthString = "";
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                    maxLengthString = "";
                }
                int emailMaxLength = UiUtilsKt.parseIntOr((String) maxLengthString, 256);
                emailBuilder.setMaxLength(emailMaxLength != 0 ? emailMaxLength : 256);

                emailBuilder.addValidators(
                        new NotBlankValidator(CommonUtils.HELPER.isAlternateEmailEnabled() ? CommonUtils.HELPER.getLocalizedLabel(R.string.ML_Enter_Alternate_Email) : getMlString(R.string.ML_LoginSupport_Invalidtxtbx_Email_ID), true)
                );
                emailBuilder.addValidators(
                        new EmailFormatRule(CommonUtils.HELPER.isAlternateEmailEnabled() ? CommonUtils.HELPER.getLabel(R.string.MyAccount_Profile_AlternateEmailId) : getMlString(R.string.ML_LoginSupport_Invalidtxtbx_Email_ID), false, 2)
                );
                emailBuilder.setFieldType(2, 1);
                emailBuilder.addAllowedCharacters("_@.+", true);
                emailField = emailBuilder;

                if (CommonUtils.HELPER.isAlternateEmailEnabled()) {
                    if (emailField != null) {
                        emailField.setHint(R.string.MyAccount_Profile_AlternateEmailId);
                    }
                } else {
                    if (emailField != null) {
                        emailField.setHint(R.string.ML_MYACCOUNT_Txt_EmailId);
                    }
                }

            } else {
                // Covers mode 3 and any unknown mode, including 0. The hint is fixed, and the
                // blank-field message is the guest-user email error instead of depending on the
                // alternate-email flag.
                InputFieldBuilder emailBuilder = new InputFieldBuilder(activity, (ExSCMEditText) findCachedView(R.id.eltEmail));
                emailBuilder.setHint(R.string.ML_MYACCOUNT_Txt_EmailId);
                ValidationTaskCallable maxLengthTask = new ValidationTaskCallable("Email", "Max_Length", 0);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(maxLengthTask);
                service.shutdown();
                Object maxLengthString;
                try {
                    maxLengthString = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    maxLengthString = "";
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                    maxLengthString = "";
                }
                int emailMaxLength = UiUtilsKt.parseIntOr((String) maxLengthString, 256);
                emailBuilder.setMaxLength(emailMaxLength != 0 ? emailMaxLength : 256);

                emailBuilder.addValidators(
                        new NotBlankValidator(getMlString(R.string.ML_GuestUser_Error_Email), true)
                );
                emailBuilder.addValidators(
                        new EmailFormatRule(getMlString(R.string.ML_LoginSupport_Invalidtxtbx_Email_ID), false, 2)
                );
                emailBuilder.setFieldType(2, 1);
                emailBuilder.addAllowedCharacters("_@.+", true);
                emailField = emailBuilder;
            }

            // Only the recovery modes get the trailing information icon, which is wired to a click
            // handler on this fragment.
            if (loginHelpFor == 1 || loginHelpFor == 2) {
                InputFieldBuilder sb = emailField;
                String infoIcon = GlobalAccess.getAppContext().getResources().getString(R.string.scm_icon_information);
                FragmentActivity themedActivity = requireActivity();
                TypedValue typedValue = new TypedValue();
                themedActivity.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
                int type = typedValue.type;
                // types 28..31 hold a color value
                int iconColor = type >= 28 && type <= 31 ? typedValue.data : -1;
                // -1 is the ARGB int for opaque white, used when the theme attribute does not
                // resolve to a color.
                sb.configureEndIcon(infoIcon, new ViewClickHandler(this, 26), iconColor, ColorSchemeConfig.iconSize);

                if (emailField != null) {
                    // Sets an accessibility description for the end icon so it is not announced
                    // without a label.
                    emailField.setEndIconDescription(getMlString(R.string.ML_Msg_Information));
                }
            }

            // The comments builder is created in every mode; its view is shown only in mode 3.
            InputFieldBuilder commentsBuilder = new InputFieldBuilder(activity, (ExSCMEditText) findCachedView(R.id.eltComments));
            // The 500-character limit matches the counter maximum set below, so the counter can
            // reach its cap but not pass it.
            commentsBuilder.setMaxLength(500);
            commentsBuilder.setFieldType(9, 1);
            commentsBuilder.addValidators(
                    new NotBlankValidator(getMlString(R.string.ML_PLEASE_ENTER_COMMENTS), true)
            );
            commentsBuilder.setFieldType(1, 1);
            commentsField = commentsBuilder;

            TextInputLayout counterLayout;
            // inputLayout is read again with a null check before each of the three counter
            // settings.
            if (commentsField != null) {
                counterLayout = commentsField.inputLayout;
            } else {
                counterLayout = null;
            }
            if (counterLayout != null) {
                counterLayout.setCounterEnabled(true);
            }

            if (commentsField != null) {
                counterLayout = commentsField.inputLayout;
            } else {
                counterLayout = null;
            }
            if (counterLayout != null) {
                counterLayout.setCounterMaxLength(500);
            }

            if (commentsField != null) {
                counterLayout = commentsField.inputLayout;
            } else {
                counterLayout = null;
            }
            if (counterLayout != null) {
                FragmentActivity themedActivity = requireActivity();
                TypedValue typedValue = new TypedValue();
                themedActivity.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
                int type = typedValue.type;
                // The counter text uses the same primary text color resolution as the email icon,
                // also falling back to -1.
                counterLayout.setCounterTextColor(ColorStateList.valueOf(type >= 28 && type <= 31 ? typedValue.data : -1));
            }

            EditText editText;
            if (commentsField != null) {
                editText = commentsField.editText;
            } else {
                editText = null;
            }
            if (editText != null) {
                // Together with the next setting, the comment box shows at least 4 and at most 6
                // lines before it scrolls.
                editText.setMinLines(4);
            }

            if (commentsField != null) {
                editText = commentsField.editText;
            } else {
                editText = null;
            }
            if (editText != null) {
                editText.setMaxLines(6);
            }

            // Account validation is added only in mode 3, because the other modes hide the account
            // field.
            if (loginHelpFor == 3) {
                if (accountField != null) {
                    accountField.addValidators(
                            new NotBlankValidator(CommonUtils.HELPER.getLabel(R.string.ML_OTP_txt_AcctNo), true)
                    );
                }
                if (accountField != null) {
                    // Same blocking fetch as the email limit, but for the account field, with a
                    // fallback of 12 that also replaces a parsed 0.
                    ValidationTaskCallable maxLengthTask = new ValidationTaskCallable("Account", "Max_Length", 0);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future<?> future = service.submit(maxLengthTask);
                    service.shutdown();
                    Object maxLengthString;
                    try {
                        maxLengthString = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                        maxLengthString = "";
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                        maxLengthString = "";
                    }
                    int accountMaxLength = UiUtilsKt.parseIntOr((String) maxLengthString, 12);
                    accountField.setMaxLength(accountMaxLength != 0 ? accountMaxLength : 12);
                }
                if (accountField != null) {
                    accountField.setFieldType(3, 1);
                }
                if (accountField != null) {
                    accountField.addValidators(
                            new LengthRangeValidator(12, 12, getMlString(R.string.ML_Valid_Service_Account_Number), false, 8)
                    );
                }
                if (accountField != null) {
                    accountField.addValidators(
                            new PhoneValidator(getMlString(R.string.ml_primary_ac_length_validation), false, 2)
                    );
                }

                // Mode 3 shows the comment field; all other modes hide both the account and the
                // comment fields in the else branch.
                ExSCMEditText commentsEditText = (ExSCMEditText) findCachedView(R.id.eltComments);
                if (commentsEditText != null) {
                    UiUtilsKt.show(commentsEditText);
                }
            } else {
                ExSCMEditText accountEditText = (ExSCMEditText) findCachedView(R.id.eltServiceAccountNumber);
                if (accountEditText != null) {
                    UiUtilsKt.hide(accountEditText);
                }
                ExSCMEditText commentsEditText = (ExSCMEditText) findCachedView(R.id.eltComments);
                if (commentsEditText != null) {
                    UiUtilsKt.hide(commentsEditText);
                }
            }
        }


        // The buttons are wired whether or not the field setup above ran.
        SCMButton submitButton = (SCMButton) findCachedView(R.id.btnSubmit);
        submitButton.setOnClickListener(new ClickHandler(this, 29));

        SCMButton cancelButton = (SCMButton) findCachedView(R.id.btnCancel);
        cancelButton.setOnClickListener(new ButtonClickHandler(this, 28));
        // The cancel button is fetched again through the cache to recolor its text with the
        // tertiary theme color, with -1 as fallback.
        Button cancelText = (SCMButton) findCachedView(R.id.btnCancel);
        if (cancelText != null) {
            Context context = requireContext();
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, typedValue, true);
            int type = typedValue.type;
            cancelText.setTextColor(type >= 28 && type <= 31 ? typedValue.data : -1);
        }

        if (loginHelpFor == 1) {
            SCMTextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                UiUtilsKt.show(descriptionText);
            }

            // Fetches whether the email address serves as user ID; the same blocking executor
            // pattern is used.
            ValidationTaskCallable userIdTask = new ValidationTaskCallable("UserID", "Use_Email_ID_as_User_ID", 0);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future<?> future = service.submit(userIdTask);
            service.shutdown();
            Object isEmailAsUserId = "";
            try {
                isEmailAsUserId = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            // If the fetch failed, isEmailAsUserId is still the empty string it started as, and
            // the parse then returns its default of false.
            boolean isEmailAsUserIdBool = UiUtilsKt.parseBooleanOrDefault((String) isEmailAsUserId, false, 1);

            if (isEmailAsUserIdBool) {
                TextView descriptionLabel = (SCMTextView) findCachedView(R.id.tvDescription);
                if (descriptionLabel != null) {
                    // When email is the user ID, the text is an HTML label rendered with legacy
                    // HTML parsing.
                    descriptionLabel.setText(
                            Html.fromHtml(getMlString(R.string.ML_Alternate_EMail), Html.FROM_HTML_MODE_LEGACY)
                    );
                }
            } else {
                TextView descriptionLabel = (SCMTextView) findCachedView(R.id.tvDescription);
                if (descriptionLabel != null) {
                    // Joins two labels with a blank line between them. For example, "A" and "B"
                    // give "A\n\nB".
                    String descriptionPrefix = getMlString(R.string.Ml_LS_ForgetUserID) + "\n\n";
                    if (descriptionPrefix != null) {
                        StringBuilder sb = new StringBuilder(descriptionPrefix);
                        sb.append(getMlString(R.string.ML_Forgot_Username_Email));
                        descriptionLabel.setText(sb.toString());
                    } else {
                        descriptionLabel.setText(null);
                    }
                }
            }

        } else if (loginHelpFor == 2) {
            SCMTextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                UiUtilsKt.show(descriptionText);
            }

            TextView descriptionLabel = (SCMTextView) findCachedView(R.id.tvDescription);
            // Password reset uses the same two-label layout, with a blank line between the prompt
            // and the reset info.
            String descriptionPrefix = getMlString(R.string.ML_EnterEmailaddress) + "\n\n";
            if (descriptionPrefix != null) {
                StringBuilder sb = new StringBuilder(descriptionPrefix);
                sb.append(getMlString(R.string.ML_InfoLnk_ResetPassword));
                descriptionLabel.setText(sb.toString());
            } else {
                descriptionLabel.setText(null);
            }

        } else if (loginHelpFor == 3) {
            // Mode 3 hides the description view; the text is still set on it in case the view is
            // shown later.
            SCMTextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                UiUtilsKt.hide(descriptionText);
            }

            TextView descriptionLabel = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionLabel != null) {
                descriptionLabel.setText(
                        Html.fromHtml(getString(R.string.login_help_problem_signin), Html.FROM_HTML_MODE_LEGACY)
                );
            }

        } else {
            // Unknown modes show a generic HTML description from app resources.
            SCMTextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                UiUtilsKt.show(descriptionText);
            }

            TextView descriptionLabel = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionLabel != null) {
                descriptionLabel.setText(
                        Html.fromHtml(getString(R.string.login_help_description), Html.FROM_HTML_MODE_LEGACY)
                );
            }

        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        String toolbarTitle;
        int loginHelpFor = this.loginHelpFor;
        if (loginHelpFor == 1) {
            toolbarTitle = getString(R.string.ML_LoginSupport_hyprlnk_username);
            String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            // load the localized labels if they are not cached yet
            if (AppConfig.translations.isEmpty()) {
                // Loads labels for the stored language and waits for the task before translations
                // is read. If the task fails, the logged exception leaves the result as the empty
                // list.
                ConfigQueryTask labelsTask = new ConfigQueryTask(languageCode, 0);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(labelsTask);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> labels = (List<?>) result;
            }
            // The key is the resource text itself. A stored value like "Forgot\\nUsername" becomes
            // two lines once the escaped sequence is turned into a real newline; a null or empty
            // value keeps the resource text.
            String label = AppConfig.translations.get(toolbarTitle);
            if (!UiUtilsKt.isNullOrEmpty(label)) {
                toolbarTitle = label.replace("\\n", "\n");
            }
        } else if (loginHelpFor == 2) {
            toolbarTitle = getString(R.string.ml_login_support_hyprlnk_password);
            String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            if (AppConfig.translations.isEmpty()) {
                ConfigQueryTask labelsTask = new ConfigQueryTask(languageCode, 0);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(labelsTask);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> labels = (List<?>) result;
            }
            String label = AppConfig.translations.get(toolbarTitle);
            if (!UiUtilsKt.isNullOrEmpty(label)) {
                toolbarTitle = label.replace("\\n", "\n");
            }
        } else if (loginHelpFor == 3) {
            toolbarTitle = getString(R.string.ML_LoginSupport_hyprlnk_signing_in);
            String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            if (AppConfig.translations.isEmpty()) {
                ConfigQueryTask labelsTask = new ConfigQueryTask(languageCode, 0);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(labelsTask);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> labels = (List<?>) result;
            }
            String label = AppConfig.translations.get(toolbarTitle);
            if (!UiUtilsKt.isNullOrEmpty(label)) {
                toolbarTitle = label.replace("\\n", "\n");
            }
        } else {
            // Unknown modes get the common message title through the same lookup.
            toolbarTitle = getString(R.string.Common_Message);
            String languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            if (AppConfig.translations.isEmpty()) {
                ConfigQueryTask labelsTask = new ConfigQueryTask(languageCode, 0);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(labelsTask);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List<?> labels = (List<?>) result;
            }
            String label = AppConfig.translations.get(toolbarTitle);
            if (!UiUtilsKt.isNullOrEmpty(label)) {
                toolbarTitle = label.replace("\\n", "\n");
            }
        }
        // Only the title is passed; the other builder options keep their defaults.
        return BaseFragment.buildToolbar$default(this, toolbarTitle, null, null, false, 14, null);
    }

    /**
     * Opens a RegistrationSuccessFragment dialog as a child of this fragment; it does nothing
     * while the fragment has no context.
     */
    public final void showSuccessDialog(String accountInfo, String messageBody) {
        if (getContext() != null) {
            ResourceStrings.getString(R.string.ML_Common_Done);
            GlobalAccess.getAppContext().getString(R.string.scm_check);
            List<ReviewItem> mapItems = new ArrayList<>();

            String statusLabel = getMlString(R.string.ML_SUCCESS);
            if (loginHelpFor == 2) {
                messageBody = messageBody.replace("<email id>", accountInfo);
            }
            String statusIcon = getString(R.string.scm_check);
            String actionLabel = getMlString(R.string.ML_RETURN_TO_LOGIN);
            // The message line stays empty for modes 1 and 2 and shows accountInfo otherwise.
            String statusMessage = loginHelpFor == 2 || loginHelpFor == 1 ? "" : accountInfo;

            Bundle args = new Bundle();
            args.putString("com.pelnelio.scm_STATUS_ICON_CODE", statusIcon);
            args.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel);
            // The body is passed under the transaction-id key, and TO_SHOW_REQUEST_ID is set to
            // false.
            args.putString("com.pelnelio.scm_TRANSACTION_ID", messageBody);
            args.putBoolean("TO_SHOW_REQUEST_ID", false);
            args.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", statusMessage);
            args.putString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
            args.putString("com.pelnelio.scm_KEY_NOTE", "");
            args.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
            args.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
            args.putBoolean("IS_PAYMENT_MSG_SHOW", false);
            // An empty review item list is serialized, so the dialog gets an items value but no
            // rows.
            args.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(mapItems));

            FragmentManager fm = getChildFragmentManager();
            // When the dialog reports a change, the host activity is finished and the screen
            // closes.
            ChangeListener listener = new ChangeListener() {
                @Override
                public void onChanged() {
                    requireActivity().finish();
                }
            };
            if (fm != null) {
                RegistrationSuccessFragment fragment = new RegistrationSuccessFragment();
                fragment.setArguments(args);
                fragment.helper = listener;
                // The dialog is shown through the child fragment manager with a fixed tag.
                fragment.show(fm, "SuccessDialogFragment");
            }
        }
    }

    /**
     * Returns the cached view for an id, or looks it up under the fragment's root view and caches
     * it. Returns null before the view exists or when no view has the id.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View cachedView = cache.get(id);
        if (cachedView == null) {
            View root = getView();
            if (root != null) {
                cachedView = root.findViewById(id);
                if (cachedView != null) {
                    cache.put(id, cachedView);
                    return cachedView;
                }
            }
            // Misses are not cached, so a later call after the view is created looks the id up
            // again.
            cachedView = null;
        }
        return cachedView;
    }

    @Override
    public void clearViews() {
        // Same reset as onDestroyView, for callers that clear views through the BaseFragment hook.
        viewCache.clear();
    }
}
