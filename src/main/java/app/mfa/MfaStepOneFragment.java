/*
 * Drives the first step of two-factor sign-in, where the user picks email (selectedMethod 2) or
 * phone (selectedMethod 1) as the delivery channel. onCreate reads the user id, push token and
 * multi-factor flag from arguments. onViewCreated wires the listeners, renders the choice, then
 * requests the user's two-factor status through the view model's repository. viewModel is set only
 * in initViewModel, and getViewModel returns it unchecked, so the API calls need it first.
 * Listener classes in this package change selectedMethod and then call updateMethodSelection,
 * which keeps the radios, cards and terms box in step. ServiceCallListener feeds a request tag
 * back into onApiResponse to repeat that call.
 */
package app.mfa;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.lifecycle.ViewModelProvider;

import twofactor.TwoFactorAuthRequestHandler;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import app.twofactor.TwoFactorViewModel;

import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;

import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.UiUtilsKt;

import text.LinkifyHelper;

import app.account2.DispatchingObserver;

import api.request.ApiRequest;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import app.billing3.CheckedChangeListener;

import app.config.PreferenceHelper;

import app.model.mask.MaskedContact;

public final class MfaStepOneFragment extends BaseFragment {
    /**
     * The value 2 means email and 1 means phone, matching the checks in updateMethodSelection.
     * createAuthToken sends the same number as AuthenticationType and sends 0 for any other value.
     */
    public int selectedMethod = 2;
    public TwoFactorViewModel viewModel;
    /**
     * maskedEmail and phoneNumber are read by bindContactInfo to fill the [email] and [phone]
     * placeholders. Both start empty.
     */
    public String maskedEmail = "";
    public String phoneNumber = "";
    public String multiFactorAuth = "";
    public String userId = "";
    public String pushToken = "";
    /**
     * Gates token creation: while this is null, both the Next button and a
     * CreateUserTwoFactorAuthenticationToken retry do nothing.
     */
    public MaskedContact tokenHolder;
    public Map<Integer, View> viewCache21 = new LinkedHashMap<>();
    public static final int DEFAULT_FLAG = 0;

    /**
     * Hits come from viewCache21. Misses search the root view, and only non-null results are
     * stored. Returns null when there is no view yet or the id is absent.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = viewCache21;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                view = null;
            } else {
                view = root.findViewById(id);
                if (view == null) {
                    view = null;
                } else {
                    cache.put(id, view);

                }
            }
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache21.clear();
    }

    /**
     * Dismisses any progress UI, then posts GetUserTwoFactorAuthentication with the user id, the
     * stored language code (default EN) and fixed client fields. The request name is also the tag
     * that onApiResponse matches to retry this call.
     */
    public final void requestTwoFactorStatus() {
        dismissProgress();
        TwoFactorViewModel model = getViewModel();
        String id = userId;
        TwoFactorAuthRequestHandler handler = model.getTwoFactorRepo();
        // Throws NullPointerException right away if the view model has no repository.
        Objects.requireNonNull(handler);
        HashMap params = android.support.v4.media.DataHelpers.mapOf("UserId", id);
        String langCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        params.put("LanguageCode", langCode);
        params.put("OperatingSystem", "Android");
        params.put("Browser", "NA");
        params.put("Country", "");
        params.put("deviceType", "MobileApp");
        params.put("Client", "Android");
        String requestName = "GetUserTwoFactorAuthentication";
        ApiRequest.post$default(handler, "https://api.utility.example/API/TwoFactorAuthentication/GetUserTwoFactorAuthentication", requestName, params,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final TwoFactorViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Maps selectedMethod to AuthenticationType (1 to 1, 2 to 2, anything else to 0) and posts
     * CreateUserTwoFactorAuthenticationToken. The push token travels only inside CustomAttributes,
     * built by buildDeviceInfoJson, while the Token field is sent empty.
     */
    public final void createAuthToken() {
        dismissProgress();
        int authType;
        switch (selectedMethod) {
            case 1:
                authType = 1;
                break;
            case 2:
                authType = 2;
                break;
            default:
                authType = 0;
        }

        TwoFactorViewModel model = getViewModel();
        String id = userId;
        String token = pushToken;
        TwoFactorAuthRequestHandler handler = model.getTwoFactorRepo();
        Objects.requireNonNull(handler);
        HashMap params = android.support.v4.media.DataHelpers.mapOf("UserId", id);
        params.put("AuthenticationType", authType);
        CommonUtils.Helper helper = CommonUtils.HELPER;
        android.support.v4.media.TextHelpers.putWithLanguage(helper, params, "LanguageCode", "OperatingSystem", "Android");
        params.put("Browser", "NA");
        params.put("Country", "");
        params.put("Token", "");
        params.put("deviceType", "MobileApp");
        params.put("Client", "Android");
        params.put("CustomAttributes", helper.buildDeviceInfoJson(token));
        String requestName = "CreateUserTwoFactorAuthenticationToken";
        ApiRequest.post$default(handler, "https://api.utility.example/API/TwoFactorAuthentication/CreateUserTwoFactorAuthenticationToken", requestName, params,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Re-sends the request named by the tag. The status name repeats requestTwoFactorStatus, and
     * the token name repeats createAuthToken only while tokenHolder is set. Any other name,
     * including null, is ignored.
     */
    public final void onApiResponse(String name) {
        if (!Objects.equals(name, "GetUserTwoFactorAuthentication")) {
            if (!Objects.equals(name, "CreateUserTwoFactorAuthenticationToken")) {
                return;
            }
            if (this.tokenHolder == null) {
                return;
            }

            this.createAuthToken();
        } else {
            this.requestTwoFactorStatus();
        }
    }

    /**
     * Sets the Next label and both channel descriptions. The phone is passed through
     * keepMatchingChars with the (###) ###-#### pattern before it replaces [phone].
     */
    public final void bindContactInfo() {
        Button nextButton = (SCMButton) this.findCachedView(R.id.btnNext);
        if (nextButton != null) {
            nextButton.setText(this.getMlString(R.string.ML_Notification_div_Next));
        }

        String msg1 = StringsKt.replace(this.getMlString(R.string.ML_Send_Code_To_Email), "[email]", this.maskedEmail, false);
        String mobileText = this.getMlString(R.string.ML_Send_Code_To_Mobile);
        String phone = this.phoneNumber;
        String msg2 = StringsKt.replace(mobileText, "[phone]", AppTheme.INSTANCE.keepMatchingChars(phone, "(###) ###-####"), false);
        TextView emailView = (SCMTextView) this.findCachedView(R.id.tvEmail);
        if (emailView != null) {
            emailView.setText(msg1);
        }

        TextView phoneView = (SCMTextView) this.findCachedView(R.id.tvPhone);
        if (phoneView != null) {
            phoneView.setText(msg2);
        }

    }

    /**
     * Applies selectedMethod to the views: the email radio and card for 2, the phone radio and
     * card for 1, and the terms checkbox shown only for 1. Any value other than 1 or 2 leaves both
     * options unchecked and hides the box.
     */
    public final void updateMethodSelection() {
        RadioButton emailButton = (AppCompatRadioButton) this.findCachedView(R.id.rbEmail);
        if (emailButton != null) {
            emailButton.setChecked(this.selectedMethod == 2);
        }

        RadioButton phoneButton = (AppCompatRadioButton) this.findCachedView(R.id.rbPhone);
        if (phoneButton != null) {
            phoneButton.setChecked(this.selectedMethod == 1);
        }

        RelativeLayout emailLayout = (RelativeLayout) this.findCachedView(R.id.rlEmailCheckView);
        if (emailLayout != null) {
            emailLayout.setSelected(this.selectedMethod == 2);
        }

        RelativeLayout phoneLayout = (RelativeLayout) this.findCachedView(R.id.rlPhoneCheckView);
        if (phoneLayout != null) {
            phoneLayout.setSelected(this.selectedMethod == 1);
        }

        SCMCheckBox termsBox;
        if (this.selectedMethod == 1) {
            termsBox = (SCMCheckBox) this.findCachedView(R.id.chkTermsAndCond);
            if (termsBox != null) {
                UiUtilsKt.show(termsBox);
            }
        } else {
            termsBox = (SCMCheckBox) this.findCachedView(R.id.chkTermsAndCond);
            if (termsBox != null) {
                UiUtilsKt.hide(termsBox);
            }
        }

    }

    @Override
    public void observeViewModel() {
        // All three LiveData streams use this fragment as lifecycle owner, so their observers are
        // removed when it is destroyed. Codes 19, 11 and 19 select the handler inside each
        // dispatcher.
        this.getViewModel().twoFactorResult.observe(this, new ObserverDispatcher(this, 19));
        this.getViewModel().tokenResult.observe(this, new DispatchingObserver(this, 11));
        this.getViewModel().statusResult.observe(this, new ObserverDispatcher2(this, 19));
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the model survives configuration changes but is not shared
        // with other fragments.
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(TwoFactorViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments keep the empty defaults, and each missing key becomes an empty string
        // rather than null. USER_NAME is stored as userId and sent as UserId.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String value;
            value = arguments.getString("MULTI_FACT_AUTH");
            if (value == null) {
                value = "";
            }

            this.multiFactorAuth = value;
            value = arguments.getString("USER_NAME");
            if (value == null) {
                value = "";
            }

            this.userId = value;
            value = arguments.getString("PUSH_TOKEN");
            if (value == null) {
                value = "";
            }

            this.pushToken = value;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mfa_step1, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioButton emailButton = (AppCompatRadioButton) this.findCachedView(R.id.rbEmail);
        if (emailButton != null) {
            // Checking rbEmail here fires no listener, because the listeners are attached further
            // down.
            emailButton.setChecked(true);
        }
        // Puts a tappable span over the terms label in the checkbox text, which opens the terms
        // dialog through TermsSpanListener.
        SCMCheckBox termsBox = (SCMCheckBox) this.findCachedView(R.id.chkTermsAndCond);
        String agreeText = this.getMlString(R.string.ML_Agree_Terms_Cond);
        String termsText = this.getMlString(R.string.ML_CONNECTME_Lbl_Terms);
        TermsSpanListener termsListener = new TermsSpanListener(this);
        LinkifyHelper.linkify(termsBox, agreeText, termsText, termsListener);

        RelativeLayout phoneLayout = (RelativeLayout) this.findCachedView(R.id.rlPhoneCheckView);
        if (phoneLayout != null) {
            // Requires rbEmail to exist whenever the phone card does, because its context is read
            // without a null check. The next block needs rbPhone in the same way.
            Context context = ((AppCompatRadioButton) this.findCachedView(R.id.rbEmail)).getContext();
            phoneLayout.setBackground(AppTheme.INSTANCE.createCardBackground(context));
        }

        RelativeLayout emailLayout = (RelativeLayout) this.findCachedView(R.id.rlEmailCheckView);
        if (emailLayout != null) {
            Context context = ((AppCompatRadioButton) this.findCachedView(R.id.rbPhone)).getContext();
            emailLayout.setBackground(AppTheme.INSTANCE.createCardBackground(context));
        }

        // Renders the initial selection (email, value 2) and the contact texts before any listener
        // is attached. As a result, the programmatic changes below trigger none of them.
        this.updateMethodSelection();
        this.bindContactInfo();
        RadioButton emailRadio = (AppCompatRadioButton) this.findCachedView(R.id.rbEmail);
        if (emailRadio != null) {
            emailRadio.setChecked(this.selectedMethod == 2);
        }
        RadioButton phoneRadio = (AppCompatRadioButton) this.findCachedView(R.id.rbPhone);
        if (phoneRadio != null) {
            phoneRadio.setChecked(this.selectedMethod == 1);
        }
        RelativeLayout emailCheckView = (RelativeLayout) this.findCachedView(R.id.rlEmailCheckView);
        if (emailCheckView != null) {
            emailCheckView.setSelected(this.selectedMethod == 2);
        }
        RelativeLayout phoneCheckView = (RelativeLayout) this.findCachedView(R.id.rlPhoneCheckView);
        if (phoneCheckView != null) {
            phoneCheckView.setSelected(this.selectedMethod == 1);
        }
        RelativeLayout clickLayout = (RelativeLayout) this.findCachedView(R.id.rlEmailCheckView);
        if (clickLayout != null) {
            // Tapping a card selects its option: ActionClickListener code 0 picks email and
            // ChoiceClickListener code 0 picks phone.
            clickLayout.setOnClickListener(new ActionClickListener(this, 0));
        }

        clickLayout = (RelativeLayout) this.findCachedView(R.id.rlPhoneCheckView);
        if (clickLayout != null) {
            clickLayout.setOnClickListener(new ChoiceClickListener(this, 0));
        }

        RadioButton radioButton = (AppCompatRadioButton) this.findCachedView(R.id.rbEmail);
        if (radioButton != null) {
            // Checking the email radio re-selects email and enables Next. The phone radio goes to
            // CheckedChangeListener with code 2.
            radioButton.setOnCheckedChangeListener(new ToggleCheckListener(this, 0));
        }

        radioButton = (AppCompatRadioButton) this.findCachedView(R.id.rbPhone);
        if (radioButton != null) {
            radioButton.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));
        }

        SCMButton actionButton = (SCMButton) this.findCachedView(R.id.btnNext);
        if (actionButton != null) {
            // Next creates the token through ActionClickListener code 1. Cancel goes back through
            // ChoiceClickListener code 1.
            actionButton.setOnClickListener(new ActionClickListener(this, 1));
        }

        actionButton = (SCMButton) this.findCachedView(R.id.btnCancel);
        if (actionButton != null) {
            actionButton.setOnClickListener(new ChoiceClickListener(this, 1));
        }

        CheckBox termsCheckBox = (SCMCheckBox) this.findCachedView(R.id.chkTermsAndCond);
        if (termsCheckBox != null) {
            // The terms box enables Next when ticked, or at any time while email is selected.
            termsCheckBox.setOnCheckedChangeListener(new ToggleCheckListener(this, 1));
        }

        // The status request is sent last, once all views and listeners are in place.
        this.requestTwoFactorStatus();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return BaseFragment.buildToolbar$default(this, this.getMlString(R.string.ML_2_Factor_Auth), null, null, true, 6, null);
    }
}
