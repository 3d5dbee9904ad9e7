/*
 * Loads the account's app settings from the server and lets the user change paperless billing,
 * payment configuration and language through option dialogs, posting the full settings record back
 * after each change. fetchSettings and saveSettings both build a request map from the stored
 * language code and the session's default account number and user id. Each hands the map to the
 * view model's request handler under a tag that handleRequestTag uses to repeat the call.
 * saveSettings sends nothing until timeZoneData holds a first settings item, whose stored fields
 * it echoes back. The touch-ID switch is kept in step with a stored preference through
 * BiometricHelper and TouchIdCallback.
 */
package app.legal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import accountsettings.AccountSettingItem;
import accountsettings.AccountSettingsResponse;

import api.request.ApiRequest;

import app.login.ClickDispatcher;
import app.model3.AccountInfo;
import app.outage3.ChangeDispatcher;
import app.savings.ObserverDispatcher;
import app.savings.ResultObserver;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.ui.options.SimpleOption;
import app.util.NavigationMenuHelper;
import app.util.UiUtilsKt;

import biometric.BiometricHelper;

import kotlin.collections.CollectionsKt;

import app.config.PreferenceHelper;

import app.util.SessionManager;

import settings.SettingsRequestHandler;

import settings2.SettingsViewModel;

import kotlin.text.StringsKt;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

public final class AppSettingsFragment extends BaseFragment {
    public static final int SETTINGS_ID = 0;
    /**
     * Set to true by LanguageSelectListener whenever a language is picked.
     */
    public boolean isLanguageChanged;
    /**
     * Holds the mode argument of the last saveSettings call, so a retry through handleRequestTag
     * resends the same Mode value.
     */
    public boolean isLocationEnabled;
    public BiometricHelper biometricHelper;
    /**
     * Current choices, passed to the option dialogs as the preselected item; saveSettings reads
     * the payment and paperless choices by option id.
     */
    public OptionBase selectedLanguage;
    public OptionBase selectedPaperless;
    public OptionBase selectedPayment;
    /**
     * Last loaded settings response; saveSettings copies fields from its first item, and
     * getSettingsData exposes it.
     */
    public AccountSettingsResponse timeZoneData;
    public SettingsViewModel viewModel;
    /**
     * Id-to-view cache behind getViewById, emptied by clearViews when the view is destroyed.
     */
    public Map<Integer, View> viewCache25 = new LinkedHashMap<>();
    /**
     * Refilled by setupPaperlessOptions and setupPaymentOptions; SettingsClickListener hands the
     * paperless list to its dialog.
     */
    public final ArrayList<OptionBase> paperlessOptions = new ArrayList<>();
    public final ArrayList<OptionBase> paymentOptions = new ArrayList<>();
    /**
     * Turning the switch off clears the stored touch-ID flag at once; turning it on only starts
     * biometrics, and TouchIdCallback writes the flag once the outcome is known.
     */
    public final CompoundButton.OnCheckedChangeListener touchIdListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Reacts only when the event comes from the cached touch-ID switch.
            if (Objects.equals(button, (SCMSwitchButton) AppSettingsFragment.this.getViewById(R.id.switchTouchID))) {
                if (isChecked) {
                    // Turning touch ID on starts the biometric prompt; the switch stays off until it succeeds.
                    BiometricHelper authenticator = AppSettingsFragment.this.biometricHelper;
                    if (authenticator != null) {
                        authenticator.authenticate();
                    }
                    // Without detaching first, setChecked(false) would re-enter this listener
                    // through the off branch and store the flag as false.
                    CompoundButton detachedSwitch = (SCMSwitchButton) AppSettingsFragment.this.getViewById(R.id.switchTouchID);
                    if (detachedSwitch != null) {
                        detachedSwitch.setOnCheckedChangeListener(null);
                    }
                    SCMSwitchButton touchSwitch = (SCMSwitchButton) AppSettingsFragment.this.getViewById(R.id.switchTouchID);
                    if (touchSwitch != null) {
                        touchSwitch.setChecked(false);
                    }
                    // Reattaches this same listener so later user taps are handled again.
                    CompoundButton reattachedSwitch = (SCMSwitchButton) AppSettingsFragment.this.getViewById(R.id.switchTouchID);
                    if (reattachedSwitch != null) {
                        reattachedSwitch.setOnCheckedChangeListener(this);
                    }
                } else {
                    // Switching off needs no authentication, so the flag is cleared directly.
                    PreferenceHelper.setPreference("TOUCHENABBLED", Boolean.FALSE, null, 4);
                }
            }
        }
    };
    /**
     * Stores the picked paperless option and saves with mode false, so Mode is sent as "0".
     */
    public final OptionSelectListener paperlessListener = new OptionSelectListener() {
        @Override
        public void onOptionSelected(OptionBase item) {
            AppSettingsFragment fragment = AppSettingsFragment.this;
            fragment.selectedPaperless = item;
            fragment.saveSettings(false);
        }
    };
    /**
     * Stores the picked payment option and saves with mode true, so Mode is sent as "1".
     */
    public final OptionSelectListener paymentListener = new OptionSelectListener() {
        @Override
        public void onOptionSelected(OptionBase item) {
            AppSettingsFragment fragment = AppSettingsFragment.this;
            fragment.selectedPayment = item;
            fragment.saveSettings(true);
        }
    };

    /**
     * Posts the settings load request under GET_SETTINGS_TAG; the reply is not read here. Missing
     * session values are sent as empty strings, so the request goes out even without an account.
     */
    public final void fetchSettings() {
        dismissProgress();
        SettingsViewModel settingsViewModel = this.viewModel;
        SettingsRequestHandler lazyAdapter = (SettingsRequestHandler) settingsViewModel.lazyAdapter.getValue();
        HashMap hashMap = new HashMap();
        // The language falls back to "EN" when no code is stored.
        hashMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userId = "";
        String defaultAccountNumber;
        // A null session and a null account number both become "".
        if (accountInfo == null || (defaultAccountNumber = accountInfo.getDefaultAccountNumber()) == null) {
            defaultAccountNumber = "";
        }
        hashMap.put("AccountNumber", defaultAccountNumber);
        AccountInfo sessionAccountInfo = SessionManager.getAccountInfo();
        if (sessionAccountInfo != null) {
            String accountUserId = sessionAccountInfo.getUserId();
            if (accountUserId != null) {
                userId = accountUserId;
            }
        }
        hashMap.put("UserId", userId);
        ApiRequest.post$default(lazyAdapter, "https://service-api.example/API/Account/GetMyAccountSetting", "GET_SETTINGS_TAG", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Replays a request by its tag, as SettingsEventListener's retry does; a save reuses the mode
     * kept in isLocationEnabled, and any other tag is ignored.
     */
    public final void handleRequestTag(String tag) {
        if (Objects.equals(tag, "GET_SETTINGS_TAG")) {
            fetchSettings();
        } else if (Objects.equals(tag, "SAVE_SETTINGS_TAG")) {
            saveSettings(this.isLocationEnabled);
        }
    }

    /**
     * Sends the full settings record; mode picks Mode "1" or "0" and is remembered for retries.
     * Example: payment option "11", paperless option "0" and mode true send PaymentConfig "1",
     * Paperless 1 and Mode "1".
     */
    public final void saveSettings(boolean mode) {
        this.isLocationEnabled = mode;
        OptionBase payment = this.selectedPayment;
        // Kotlin's null-safe equals with case-sensitive matching, so no payment selection counts
        // as not monthly.
        boolean isMonthlyBilling = StringsKt.equals(payment != null ? payment.getOptionId() : null, "11", false);
        String modeValue = "0";
        String paymentConfig = isMonthlyBilling ? "1" : "0";
        OptionBase paperless = this.selectedPaperless;
        // Option id "0" is the enroll choice built in setupPaperlessOptions; "1" or no selection
        // sends Paperless 0.
        boolean isPaperless = StringsKt.equals(paperless != null ? paperless.getOptionId() : null, "0", false);
        if (mode) {
            modeValue = "1";
        }
        AccountSettingsResponse accountSettingsResponse = this.timeZoneData;
        // With no loaded response, a null list or an empty list, the method returns without a
        // request or any message.
        if (accountSettingsResponse != null) {
            ArrayList<AccountSettingItem> accountSettings = accountSettingsResponse.accountSettings;
            if (accountSettings != null) {
                AccountSettingItem accountSettingItem = CollectionsKt.firstOrNull(accountSettings);
                if (accountSettingItem != null) {
                    dismissProgress();
                    SettingsViewModel settingsViewModel = this.viewModel;
                    // Time zone, unit and graph settings are taken from the first stored item and
                    // sent back unchanged, so a save only alters the fields this screen edits.
                    String timeZoneId = String.valueOf(accountSettingItem.timeZoneId);
                    boolean showHcf = accountSettingItem.showHcf;
                    boolean showGallon = accountSettingItem.showGallon;
                    String loginMode = String.valueOf(accountSettingItem.loginMode);
                    boolean graphMode = accountSettingItem.graphMode;
                    SettingsRequestHandler lazyAdapter = (SettingsRequestHandler) settingsViewModel.lazyAdapter.getValue();
                    HashMap hashMap = new HashMap();
                    hashMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
                    AccountInfo accountInfo = SessionManager.getAccountInfo();
                    String userId = "";
                    String defaultAccountNumber;
                    if (accountInfo == null || (defaultAccountNumber = accountInfo.getDefaultAccountNumber()) == null) {
                        defaultAccountNumber = "";
                    }
                    hashMap.put("AccountNumber", defaultAccountNumber);
                    AccountInfo sessionAccountInfo = SessionManager.getAccountInfo();
                    if (sessionAccountInfo != null) {
                        String accountUserId = sessionAccountInfo.getUserId();
                        if (accountUserId != null) {
                            userId = accountUserId;
                        }
                    }
                    hashMap.put("UserId", userId);
                    hashMap.put("TimeZoneId", timeZoneId);
                    hashMap.put("PaymentConfig", paymentConfig);
                    hashMap.put("Mode", modeValue);
                    // Boolean settings are sent as the integers 1 and 0.
                    if (showHcf) {
                        hashMap.put("IsShowHCF", 1);
                    } else {
                        hashMap.put("IsShowHCF", 0);
                    }
                    if (showGallon) {
                        hashMap.put("IsShowGallon", 1);
                    } else {
                        hashMap.put("IsShowGallon", 0);
                    }
                    if (graphMode) {
                        hashMap.put("GraphMode", 1);
                    } else {
                        hashMap.put("GraphMode", 0);
                    }
                    // These three values are fixed on every save, whatever the stored settings
                    // hold.
                    hashMap.put("IsModernStyle", 1);
                    hashMap.put("IsCSR", 0);
                    hashMap.put("DashboardOption", "1");
                    if (isPaperless) {
                        hashMap.put("Paperless", 1);
                    } else {
                        hashMap.put("Paperless", 0);
                    }
                    ApiRequest.post$default(lazyAdapter, "https://service-api.example/API/Account/SetAddressProfile", "SAVE_SETTINGS_TAG", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
                }
            }
        }
    }

    /**
     * Rebuilds the two paperless choices and preselects one by comparing the displayed value text
     * with the localized enrolled label. Any other text selects id "1". The value view must
     * already exist, as its text is read without a null check.
     */
    public final void setupPaperlessOptions() {
        // Clearing first keeps repeated calls from adding the same options twice.
        if (this.paperlessOptions.size() > 0) {
            this.paperlessOptions.clear();
        }
        this.paperlessOptions.add(new SimpleOption("0", getMlString(R.string.ML_Enroll), null, false, 12));
        this.paperlessOptions.add(new SimpleOption("1", getMlString(R.string.ML_Msg_UnEnroll), null, false, 12));
        boolean isEnrolled = ((SCMTextView) getViewById(R.id.tv_paperlessbill_value)).getText().equals(getMlString(R.string.ML_ENROLL_PAPERLESS));
        OptionBase selectedOption = null;
        if (isEnrolled) {
            Iterator<OptionBase> iterator = this.paperlessOptions.iterator();
            while (iterator.hasNext()) {
                OptionBase next = iterator.next();
                if (Objects.equals(next.getOptionId(), "0")) {
                    selectedOption = next;
                    break;
                }
            }
            this.selectedPaperless = selectedOption;
            return;
        }
        Iterator<OptionBase> iterator = this.paperlessOptions.iterator();
        while (iterator.hasNext()) {
            OptionBase next = iterator.next();
            if (Objects.equals(next.getOptionId(), "1")) {
                selectedOption = next;
                break;
            }
        }
        this.selectedPaperless = selectedOption;
    }

    /**
     * Rebuilds the monthly ("11") and pay-as-you-go ("12") choices and preselects one by comparing
     * the displayed payment text with the localized monthly label; any other text selects "12".
     */
    public final void setupPaymentOptions() {
        if (this.paymentOptions.size() > 0) {
            this.paymentOptions.clear();
        }
        this.paymentOptions.add(new SimpleOption("11", getMlString(R.string.ML_MONTHLY_BILLING), null, false, 12));
        this.paymentOptions.add(new SimpleOption("12", getMlString(R.string.ML_PAY_AS_YOU_GO), null, false, 12));
        boolean isMonthlyBilling = ((SCMTextView) getViewById(R.id.tv_paymentdetail)).getText().equals(getMlString(R.string.ML_MONTHLY_BILLING));
        OptionBase selectedOption = null;
        if (isMonthlyBilling) {
            Iterator<OptionBase> iterator = this.paymentOptions.iterator();
            while (iterator.hasNext()) {
                OptionBase next = iterator.next();
                if (Objects.equals(next.getOptionId(), "11")) {
                    selectedOption = next;
                    break;
                }
            }
            this.selectedPayment = selectedOption;
            return;
        }
        Iterator<OptionBase> iterator = this.paymentOptions.iterator();
        while (iterator.hasNext()) {
            OptionBase next = iterator.next();
            if (Objects.equals(next.getOptionId(), "12")) {
                selectedOption = next;
                break;
            }
        }
        this.selectedPayment = selectedOption;
    }

    /**
     * Sets the switch from the stored touch-ID flag with its listener detached, so showing the
     * stored state never starts authentication or rewrites the flag. TouchIdCallback calls this
     * after each biometric outcome.
     */
    public final void updateTouchIdSwitch() {
        int switchId = R.id.switchTouchID;
        CompoundButton detachedSwitch = (SCMSwitchButton) getViewById(switchId);
        if (detachedSwitch != null) {
            detachedSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        }
        SCMSwitchButton touchSwitch = (SCMSwitchButton) getViewById(switchId);
        if (touchSwitch != null) {
            touchSwitch.setChecked(PreferenceHelper.getBoolean2("TOUCHENABBLED"));
        }
        CompoundButton reattachedSwitch = (SCMSwitchButton) getViewById(switchId);
        if (reattachedSwitch != null) {
            reattachedSwitch.setOnCheckedChangeListener(this.touchIdListener);
        }
    }

    @Override
    public void clearViews() {
        this.viewCache25.clear();
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment rather than its
        // view.
        this.viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // Each observer is a shared dispatcher class picked by its case number, bound to the
        // fragment's lifecycle.
        this.viewModel.settingsLiveData.observe(this, new ObserverDispatcher(this, 18));
        this.viewModel.saveStatusLiveData.observe(this, new ChangeDispatcher(this, 7));
        this.viewModel.messages.observe(this, new ResultObserver(this, 26));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_app_settings, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views after the hierarchy is gone keeps getViewById from returning views
        // of a destroyed layout.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ConstraintLayout constraintLayout = (ConstraintLayout) getViewById(R.id.clPreferredLanguage);
        if (constraintLayout != null) {
            UiUtilsKt.setRippleForeground(constraintLayout);
        }
        LinearLayout locationLayout = (LinearLayout) getViewById(R.id.llLocationSetting);
        if (locationLayout != null) {
            UiUtilsKt.setRippleForeground(locationLayout);
        }
        LinearLayout touchIdLayout = (LinearLayout) getViewById(R.id.llTouchID);
        if (touchIdLayout != null) {
            UiUtilsKt.setRippleForeground(touchIdLayout);
        }
        // Biometrics need a host activity; when detached, biometricHelper stays unset and the
        // touch-ID listener skips authenticate.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TouchIdCallback touchIdCallback = new TouchIdCallback(this);
            BiometricHelper helper = new BiometricHelper(activity, (LinearLayout) getViewById(R.id.llTouchID), touchIdCallback);
            this.biometricHelper = helper;
            // The helper is initialized before its support check runs.
            helper.initialize();
            BiometricHelper authenticator = this.biometricHelper;
            if (authenticator != null) {
                authenticator.checkSupport();
            }
        }
        // The load starts once the biometric helper is in place, whether or not one could be made.
        fetchSettings();
        LinearLayout locationSettingLayout = (LinearLayout) getViewById(R.id.llLocationSetting);
        if (locationSettingLayout != null) {
            // Tapping the row toggles the switch inside it, so the whole row acts as the switch.
            locationSettingLayout.setOnClickListener(new SwitchToggleListener(this, 0));
        }
        RelativeLayout paperlessLayout = (RelativeLayout) getViewById(R.id.ll_paperlessbill);
        if (paperlessLayout != null) {
            paperlessLayout.setOnClickListener(new SettingsClickListener(this, 0));
        }
        RelativeLayout paymentConfigLayout = (RelativeLayout) getViewById(R.id.ll_payment_config);
        if (paymentConfigLayout != null) {
            paymentConfigLayout.setOnClickListener(new ClickDispatcher(this, 25));
        }
        ConstraintLayout languageLayout = (ConstraintLayout) getViewById(R.id.clPreferredLanguage);
        if (languageLayout != null) {
            languageLayout.setOnClickListener(new app.messages.ClickDispatcher(this, 15));
        }
        LinearLayout touchIdSettingLayout = (LinearLayout) getViewById(R.id.llTouchID);
        if (touchIdSettingLayout != null) {
            touchIdSettingLayout.setOnClickListener(new SwitchToggleListener(this, 1));
        }
        // The listener is attached directly as well, so a tap on the switch itself starts the same
        // flow.
        SCMSwitchButton touchSwitch = (SCMSwitchButton) getViewById(R.id.switchTouchID);
        if (touchSwitch != null) {
            touchSwitch.setOnCheckedChangeListener(this.touchIdListener);
        }
    }

    // Looks a view up once and caches it until the view is destroyed.
    public View getViewById(int id) {
        View foundView;
        Map<Integer, View> map = this.viewCache25;
        View view = map.get(Integer.valueOf(id));
        // A miss is not cached, so a view not found yet is looked up again on the next call; with
        // no root view the result is null.
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (foundView = rootView.findViewById(id)) == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(id), foundView);
                return foundView;
            }
        }
        return view;
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Only a fragment without a parent builds a toolbar, titled from the navigation menu; a
        // nested one returns null.
        if (getParentFragment() == null) {
            return BaseFragment.buildToolbar$default(this, NavigationMenuHelper.instance.getTitle("APP_SETTING"), null, null, false, 14, null);
        }
        return null;
    }

    /** The loaded account settings (languages, time zones) under the name app.messages.ClickDispatcher case 15 reads. */
    public final AccountSettingsResponse getSettingsData() {
        return this.timeZoneData;
    }
}
