/*
 * Second step of a two-factor sign-in: it shows where the code was sent, takes the code in a
 * PassCodeView, counts down until a resend is allowed, and decides where to go next. onCreate
 * copies the arguments into fields, and onViewCreated, resendCode and startResendTimer read those
 * fields later. resendTimer is shared by the countdown, the resend path and onDestroy, which
 * cancels it. viewCache22 keeps looked-up views until onDestroyView empties it. routeAfterLogin
 * chooses one of four routes: first-login onboarding checked on background threads, a forced
 * password change, the about-home or about-business form, or the dashboard.
 */
package app.mfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;
import com.pelnelio.ugi.R;

import app.loader.FetchTask;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.util.AppTheme;
import app.util.SessionManager;
import app.util.CommonUtils;
import app.util.UiUtilsKt;
import app.util.SnackbarHelper;
import app.util.ModuleNavigator;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import app.billing2.BillingUtils;
import app.twofactor.TwoFactorViewModel;
import app.model3.AppConfig;
import app.userdata.UserProfile;
import app.config.PreferenceHelper;
import app.account.session.ChangePasswordDialog;
import app.model.mask.TaggedText;
import app.model.mask.MaskedContact;
import app.clicks.ClickHandler;
import app.clicks.ClickDispatcher;
import app.payment2.ViewClickHandler;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.observers.ScreenObserver;
import app.account2.DispatchingObserver;
import app.home.observers.HomeDashboardFragment;
import logging.ErrorLogger;
import kotlin.text.StringsKt;
import modules.ModuleEntry;

public final class MfaStep2Fragment extends BaseFragment implements PassCodeView.PassCodeEnteredListener, PassCodeView.PassCodeChangeListener {
    public TwoFactorViewModel mfaAuthenticationViewModel;

    /**
     * Filled in onCreate from the arguments, with missing strings stored as "" so later reads
     * never see null.
     */
    public String multiFactAuth = "";
    public String userName = "";
    public String pushToken = "";
    public String authMessage = "";
    /**
     * Masked contact and its kind (1 is handled as phone, any other value as e-mail). It stays
     * null when the arguments lack it, and each reader checks for that.
     */
    public TaggedText authCodeData;

    public int attemptCount;
    public int loginStep;
    /**
     * The only running countdown. It is cancelled before a new one starts, and set back to null
     * when it finishes or the fragment is destroyed.
     */
    public CountDownTimer resendTimer;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Caches views by id for findCachedView. It is emptied in onDestroyView so that views from a
     * destroyed hierarchy are never returned.
     */
    public Map<Integer, View> viewCache22 = new LinkedHashMap<>();

    public MfaStep2Fragment() {
    }

    /**
     * Branches are checked in order: first login, then forced password change, then the
     * home/business form, then the dashboard. Only the first branch can come back here, through
     * its else path.
     */
    public final void routeAfterLogin() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        UserProfile userProfile = SessionManager.userProfile;

        // A missing profile passes null, so the result depends on the helper's default, given here
        // as false.
        boolean changePasswordRequired = UiUtilsKt.parseBooleanOrDefault(userProfile != null ? userProfile.changePasswordRequired : null, false, 1);
        UserProfile userProfile2 = SessionManager.userProfile;
        boolean isHomeOrBusinessSettingsDone = UiUtilsKt.parseBooleanOrDefault(userProfile2 != null ? userProfile2.homeOrBusinessSettingsDone : null, false, 1);
        // The stored flag starts out false, so this branch runs once. Setting it to true right
        // away sends every later call past this branch.
        if (!(Boolean) PreferenceHelper.getPreference("isFirstLogin", Boolean.FALSE, null, 4)) {
            PreferenceHelper.setPreference("isFirstLogin", Boolean.TRUE, null, 4);

            FetchTask task = new FetchTask(0);
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            // get() blocks the executor's thread until the task finishes. shutdown() only stops new
            // tasks from being accepted, so the submitted task still runs.
            Future future = executorService.submit(task);
            View view = requireView();
            // The lambda is queued behind the fetch task on the same single thread, so it waits
            // for that task's result without blocking the UI thread.
            executorService.execute(() -> {

            AppConfig workflow = null;
            try {
                workflow = (AppConfig) future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            // A failed or interrupted fetch leaves workflow null, which counts as onboarding
            // disabled.
            boolean isPostLoginOnBoardingEnabled = workflow != null && !workflow.isOnboardingNone();

            FetchTask task2 = new FetchTask(0);
            ExecutorService executorService2 = Executors.newSingleThreadExecutor();
            // A second fetch runs on its own executor. Its result is tested with
            // isOnboardingPostLogin, not with the onboarding-none check.
            Future future2 = executorService2.submit(task2);
            executorService2.shutdown();

            AppConfig touchandFaceIdWorkFlow = null;
            try {
                touchandFaceIdWorkFlow = (AppConfig) future2.get();
            } catch (InterruptedException e2) {
                ErrorLogger.log(e2);
            } catch (ExecutionException e3) {
                ErrorLogger.log(e3);
            }
            boolean isTouchAndFaceIdEnabled = touchandFaceIdWorkFlow != null && touchandFaceIdWorkFlow.isOnboardingPostLogin();
            // Onboarding is shown only when both checks are true. For example, workflow enabled
            // but post-login disabled gives false and falls through to routeAfterLogin.
            boolean showOnBoarding = isPostLoginOnBoardingEnabled & isTouchAndFaceIdEnabled;
            // Both fetches ran off the main thread, so navigation and fragment calls are posted
            // back to the view's UI thread.
            view.post(() -> {

            if (showOnBoarding) {
                HomeDashboardFragment.showTouchIdPrompt = true;
                ModuleNavigator instance = ModuleNavigator.instance;
                Context requireContext = requireContext();
                instance.startModule(requireContext, "POSTLOGIN_ON_BOARDING", null);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }else{
                // The first-login flag is set now, so this call takes the regular route.
                routeAfterLogin();
            }
            });
            });
            // shutdown is called after execute, so the queued lambda still runs, and the thread
            // ends when it is done.
            executorService.shutdown();
        } else if (changePasswordRequired) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Bundle bundle = new Bundle();
            // The listener only fires after a successful change. It turns off the "TOUCHENABBLED"
            // preference and sends the user back to the login screen.
            ChangePasswordDialog.PasswordChangeListener listener = new ChangePasswordDialog.PasswordChangeListener() {
                @Override
                public void onPasswordChanged(String newPassword, DialogFragment dialog) {
                    dialog.dismiss();
                    PreferenceHelper.setPreference("TOUCHENABBLED", Boolean.FALSE, null, 4);
                    Context requireContext = MfaStep2Fragment.this.requireContext();
                    LoginActivity.Starter starter = LoginActivity.starter;
                    Intent intent = new Intent(requireContext, LoginActivity.class);
                    // New task with a cleared back stack
                    intent.addFlags(268468224);
                    requireContext.startActivity(intent);
                }
            };
            ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(null);
            changePasswordDialog.listener = listener;
            changePasswordDialog.setArguments(bundle);
            changePasswordDialog.show(childFragmentManager, "ChangePasswordDialog");
        } else {
            // The form opens only when the profile says the settings are not done and the helper
            // reports the screen has not been opened yet. Otherwise the code falls through to the
            // plain dashboard.
            if (!isHomeOrBusinessSettingsDone) {
                CommonUtils.Helper helper = CommonUtils.HELPER;
                if (!helper.isAboutHomeBusinessOpened()) {
                    int accountType = helper.getAccountTypeCode();
                    // Account types 1 and 8 get ABOUT_MY_HOME, and every other code gets
                    // ABOUT_MY_BUSINESS. For example, type 3 gives the business form.
                    ModuleEntry mHomeAboutMyHome = (accountType == 1 || accountType == 8) ? new ModuleEntry("ABOUT_MY_HOME") : new ModuleEntry("ABOUT_MY_BUSINESS");

                    UserProfile userProfile3 = SessionManager.userProfile;
                    String accountNumber = UiUtilsKt.nullToEmpty(userProfile3 != null ? userProfile3.accountNumber : null);
                    // The form arguments are built for the signed-in account number, or for ""
                    // when there is no profile.
                    Bundle bundle1 = SmartFormActivity.Companion.createArguments(SmartFormActivity.Companion, accountNumber, mHomeAboutMyHome.moduleName, true, null, 0, null, 0, null, false, 504);
                    bundle1.putBoolean("IsShowAboutMyHome", true);

                    HomeDashboardFragment.showTouchIdPrompt = true;
                    String dashboardTitle = "HOME";

                    DashboardActivity.Companion companion = DashboardActivity.Companion;
                    Context requireContext1 = requireContext();
                    Intent intentDashboard1 = companion.createIntent(requireContext1, dashboardTitle, bundle1);
                    startActivity(intentDashboard1);

                    Activity activity1 = getActivity();
                    if (activity1 != null) {
                        activity1.finish();
                    }
                    // The return skips the plain dashboard route below, because the dashboard has
                    // already been started with the form arguments.
                    return;
                }
            }

            Intent intent2 = new Intent();
            Bundle bundle2 = new Bundle();
            String str = "PUSH_NOTIFICATION";
            // Only the push module of this screen's own intent: its other extras name this screen.
            if (requireActivity().getIntent().hasExtra(str)) {
                intent2.putExtra(str, requireActivity().getIntent().getStringExtra(str));
            }

            // bundle2 takes intent2's extras only when the push extra was copied. Otherwise it
            // stays the empty Bundle created above, and the dashboard opens without extras.
            if (intent2.hasExtra(str)) {
                bundle2 = intent2.getExtras();
            }
            if (intent2.getExtras() != null) {
                bundle2 = intent2.getExtras();
            }
            // Set before starting the dashboard, as on the other two dashboard routes.
            HomeDashboardFragment.showTouchIdPrompt = true;
            String dashboardTitle2 = "HOME";

            DashboardActivity.Companion companion2 = DashboardActivity.Companion;
            Context requireContext2 = requireContext();
            Intent intentDashboard2 = companion2.createIntent(requireContext2, dashboardTitle2, bundle2);
            startActivity(intentDashboard2);

            Activity activityMain = getActivity();
            if (activityMain != null) {
                // The activity is finished so that Back does not return to the code entry screen.
                activityMain.finish();
            }
        }
    }

    /**
     * Returns the instance created in initViewModel. It is null until that method has run.
     */
    public final TwoFactorViewModel getMfaViewModel() {
        return this.mfaAuthenticationViewModel;
    }

    public final void resendCode() {
        // Resend: a new code over the channel chosen in step one, with the fields MfaStepOneFragment.createAuthToken
        // sends (the view model answers it on tokenResult, as token creation); the countdown starts again.
        showProgress();
        java.util.HashMap params = android.support.v4.media.DataHelpers.mapOf("UserId", userName);
        // Without authCodeData the request falls back to type 2.
        params.put("AuthenticationType", authCodeData != null ? authCodeData.kind : 2);
        CommonUtils.Helper helper = CommonUtils.HELPER;
        android.support.v4.media.TextHelpers.putWithLanguage(helper, params, "LanguageCode", "OperatingSystem", "Android");
        params.put("Browser", "NA");
        params.put("Country", "");
        params.put("Token", "");
        params.put("deviceType", "MobileApp");
        params.put("Client", "Android");
        // The push token from the arguments goes into the device info sent with the request.
        params.put("CustomAttributes", helper.buildDeviceInfoJson(pushToken));
        api.request.ApiRequest.post$default(getMfaViewModel().getTwoFactorRepo(), "https://api.utility.example/API/TwoFactorAuthentication/ResentUserTwoFactorAuthenticationToken",
                "ResentUserTwoFactorAuthenticationToken", params, null, null, false, false, 0, null, false, null, false, 4088, null);
        // The countdown starts right after the request is sent, without waiting for the answer.
        startResendTimer();
    }

    public final void startResendTimer() {
        SCMTextView tvResendAuthCode = (SCMTextView) findCachedView(R.id.tvResendAuthCode);
        // The resend link stays disabled until the countdown's onFinish enables it again.
        tvResendAuthCode.setEnabled(false);

        SCMTextView tvTimer = (SCMTextView) findCachedView(R.id.tvtimer);
        if (tvTimer != null) UiUtilsKt.show(tvTimer);

        // Cancelling the old timer prevents two countdowns from writing to the same label.
        CountDownTimer localTimer = resendTimer;
        if (localTimer != null) {
            localTimer.cancel();
        }

        // A phone code can be resent after one minute, an e-mail code after five.
        long duration = (this.authCodeData != null && authCodeData.kind == 1) ? 60000L : 300000L;
        // The timer ticks once a second. Both callbacks look views up again, so they do nothing
        // once the view is gone.
        this.resendTimer = new CountDownTimer(duration, 1000L) {

            public void onFinish() {
                SCMTextView tvResendAuthCode = (SCMTextView) findCachedView(R.id.tvResendAuthCode);
                if (tvResendAuthCode != null) {
                    tvResendAuthCode.setEnabled(true);
                }
                SCMTextView tvTimer = (SCMTextView) findCachedView(R.id.tvtimer);
                if (tvTimer != null) UiUtilsKt.hide(tvTimer);
                // Clearing the field means the next resend or onDestroy has no finished timer to
                // cancel.
                resendTimer = null;
            }

            public void onTick(long millisUntilFinished) {
                Object[] args = new Object[2];
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // For example, 125000 ms left gives 2 minutes and 125 % 60 = 5 seconds, shown as "
                // 02:05 " with the spaces around it.
                args[0] = timeUnit.toMinutes(millisUntilFinished) % 60L;
                args[1] = timeUnit.toSeconds(millisUntilFinished) % 60L;
                String seconds = String.format(Locale.US, " %02d:%02d ", args);
                TextView tvTimer = (SCMTextView) findCachedView(R.id.tvtimer);
                if (tvTimer != null) {
                    tvTimer.setText(seconds);
                }
            }
        };

        resendTimer.start();
    }

    @Override
    public void observeViewModel() {
        // The four results are observed with this fragment as the lifecycle owner, so LiveData
        // only delivers them while the fragment is active.
        getMfaViewModel().tokenResult.observe(this, new ObserverDispatcher(this, 20));
        getMfaViewModel().verifyResult.observe(this, new DispatchingObserver(this, 12));
        getMfaViewModel().addressTags.observe(this, new ObserverDispatcher2(this, 20));
        getMfaViewModel().passCodeResult.observe(this, new ScreenObserver(this, 16));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the fields keep their "" and null defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {

            this.authCodeData = bundle.getParcelable("AUTH_CODE_DATA");
            MaskedContact mfaData = bundle.getParcelable("MFA_DATA");
            String multiFactAuth = bundle.getString("MULTI_FACT_AUTH");
            this.multiFactAuth = multiFactAuth != null ? multiFactAuth : "";
            String userName = bundle.getString("USER_NAME");
            this.userName = userName != null ? userName : "";
            String pushToken = bundle.getString("PUSH_TOKEN");
            this.pushToken = pushToken != null ? pushToken : "";

            String authMessage = bundle.getString("AUTH_MESSAGE");
            this.authMessage = authMessage != null ? authMessage : "";
        }
    }

    /**
     * The returned view is what findCachedView searches through getView.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mfa_step2, container, false);
    }

    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops onTick and onFinish from running after the fragment is
        // gone.
        CountDownTimer localTimer = resendTimer;
        if (localTimer != null) {
            localTimer.cancel();
        }
        resendTimer = null;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the view is torn down, because a recreated view would
        // otherwise be served old view objects.
        clearViews();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SnackbarHelper.Companion snackbarBuilder = SnackbarHelper.companion;
        FragmentActivity requireActivity = requireActivity();
        // The message passed in as AUTH_MESSAGE is shown as soon as the screen appears.
        SnackbarHelper.Companion.show$default(snackbarBuilder, requireActivity, this.authMessage, 0, null, null, null, null, 0, 252);

        SCMButton btnNext = (SCMButton) findCachedView(R.id.btnNext);
        if (btnNext != null) {
            // btnNext gets its text set again further down, and the later text is the one that
            // shows.
            btnNext.setText(getMlString(R.string.ML_Default_Button_Submit));
        }
        SCMButton button = (SCMButton) findCachedView(R.id.btnCancel);
        if (button != null) {
            button.setText(getMlString(R.string.ML_OTP_Btn_Cancel));
        }

        SCMTextView textView = (SCMTextView) findCachedView(R.id.tvResendAuthCode);

        // The resend link's current text is underlined and then set back on the view.
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        BillingUtils.underlineSCMText(textView, spannableString, new UnderlineSpan(), 0, 0);
        textView.setText(spannableString);

        PassCodeView passCodeView = (PassCodeView) findCachedView(R.id.passCodeView);
        if (passCodeView != null) {
            EditText editText = passCodeView.editText;
            if (editText != null) {
                // The code field gets focus and the keyboard opens, so the user can type the code
                // right away.
                editText.requestFocus();

                EditText editText2 = passCodeView.editText;
                UiUtilsKt.showKeyboard(editText2, editText2.getContext());
            }
        }

        boolean isPhone = this.authCodeData != null && authCodeData.kind == 1;

        String contactInfo;

        if (isPhone) {
            String localText = getMlString(R.string.ML_Code_Sent_To_Phone);
            TaggedText taggedText = this.authCodeData;
            String maskText = UiUtilsKt.nullToEmpty(taggedText != null ? taggedText.text : null);

            // For a phone, the masked number is formatted to the "(###) ###-####" pattern and
            // replaces "[phone]". For e-mail, the raw mask replaces "[email]".
            String formattedPhone = AppTheme.IconStyles.formatPhoneNumber(maskText, "(###) ###-####");
            contactInfo = StringsKt.replace(localText, "[phone]", formattedPhone, false);
        } else {
            String localText1 = getMlString(R.string.ML_Code_Sent_To_Email);
            TaggedText taggedText = this.authCodeData;
            String mask = UiUtilsKt.nullToEmpty(taggedText != null ? taggedText.text : null);
            contactInfo = StringsKt.replace(localText1, "[email]", mask, false);
        }

        TextView mfaText = (SCMTextView) findCachedView(R.id.tvHeader);
        if (mfaText != null) {
            mfaText.setText(contactInfo);
        }
        SCMButton submitButton = (SCMButton) findCachedView(R.id.btnNext);
        if (submitButton != null) {
            submitButton.setText(getMlString(R.string.ML_OTP_Btn_Submit));
        }

        // The resend countdown starts as soon as the screen appears, so the link begins disabled.
        startResendTimer();

        SCMTextView tvResendAuthCode = (SCMTextView) findCachedView(R.id.tvResendAuthCode);
        if (tvResendAuthCode != null) {
            tvResendAuthCode.setOnClickListener(new ClickHandler(this, 4));
        }

        SCMButton button1 = (SCMButton) findCachedView(R.id.btnNext);
        if (button1 != null) {
            button1.setOnClickListener(new ClickDispatcher(this, 3));
        }

        SCMButton button2 = (SCMButton) findCachedView(R.id.btnCancel);
        if (button2 != null) {
            button2.setOnClickListener(new ViewClickHandler(this, 6));
        }

        PassCodeView passCodeViewSet = (PassCodeView) findCachedView(R.id.passCodeView);
        if (passCodeViewSet != null) {
            // This fragment is registered for both the entered and changed events, and both
            // handlers here do nothing.
            passCodeViewSet.setPassCodeEnteredListener(this);
        }

        PassCodeView passCodeView4 = (PassCodeView) findCachedView(R.id.passCodeView);
        if (passCodeView4 != null) {
            passCodeView4.setPassCodeChangeListener(this);
        }
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        String mlString = getMlString(R.string.ML_2_Factor_Auth);
        // The toolbar title is the localized two-factor string, and the other arguments pass
        // through to BaseFragment.buildToolbar.
        return BaseFragment.buildToolbar(this, mlString, null, null, true, 6, null);
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it lives until the
        // fragment is destroyed for good.
        this.mfaAuthenticationViewModel = new ViewModelProvider(this).get(TwoFactorViewModel.class);
    }

    /**
     * Looks in the cache first, then in the current view. Only views that are found get cached, so
     * a miss is retried on each call, and the method returns null when there is no view or no
     * match.
     */
    public View findCachedView(int id) {
        View view = viewCache22.get(id);
        if (view == null) {
            View findViewById = getView();
            if (findViewById != null && (view = findViewById.findViewById(id)) != null) {
                viewCache22.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void onPassCodeEntered(String passCode) {
    }

    @Override
    public void onPassCodeChanged(String passCode, boolean iscomplete) {
    }

    @Override
    public void clearViews() {
        viewCache22.clear();
    }
}
