/*
 * Collects a household's energy assistance details through three picker fields (average monthly
 * bill, household size, annual income) and a Next button, and shows the account zip code. The
 * constructor creates the option lists and the three click listeners. onViewCreated builds each
 * picker with InputFieldBuilder, attaches its listener and a not-blank validator, then posts the
 * GetAllMastersMob request with account and session values. observeViewModel subscribes to
 * allMasters and eligibilityResult. Selection listeners such as ItemSelectionListener write
 * choices back into the selected fields and picker text.
 */
package app.savings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.clicks.ClickDispatcher;
import app.efficiency.api.AppDataApi;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.model3.AccountInfo;
import app.observers.ObserverDispatcher;
import app.observers.ScreenObserver;
import app.pdf.ColorSchemeConfig;
import mellavex.ClickHandler;
import app.payment2.ViewClickHandler;
import api.request.ApiRequest;
import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.userdata.UserProfile;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.validation.NotBlankValidator;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.ugi.R;
import efficiency.EfficiencyViewModel;
import picker.FieldValidator;
import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class EnergyAssistanceFragment extends BaseFragment {

    /**
     * Final and created empty, so whatever fills these lists must add to them in place rather than
     * replace them.
     */
    public final ArrayList<OptionBase> monthlyBillOptions;
    public final ArrayList<OptionBase> householdSizeOptions;
    public final ArrayList<OptionBase> incomeOptions;
    /**
     * Built once in the constructor, so the same listener instance is attached each time the view
     * is recreated.
     */
    public final View.OnClickListener monthlyBillClickListener;
    public final View.OnClickListener householdSizeClickListener;
    public final View.OnClickListener incomeClickListener;
    /**
     * Null whenever no activity was attached during onViewCreated. Every reader must null-check,
     * as ItemSelectionListener does for householdSizePicker.
     */
    public InputFieldBuilder monthlyBillPicker;
    public InputFieldBuilder householdSizePicker;
    public InputFieldBuilder incomePicker;
    /**
     * The current choices, null until the user picks one. selectedItem holds the household size
     * choice, set by ItemSelectionListener.
     */
    public OptionBase selectedMonthlyBill;
    public OptionBase selectedItem;
    public OptionBase selectedIncome;
    /**
     * Null until initViewModel assigns it.
     */
    public EfficiencyViewModel viewModel;
    public Map<Integer, View> viewCache;

    public static final int DEFAULT_SELECTION = 0;

    public EnergyAssistanceFragment() {
        super();
        monthlyBillOptions = new ArrayList<>();
        householdSizeOptions = new ArrayList<>();
        incomeOptions = new ArrayList<>();
        monthlyBillClickListener = new ClickHandler(this, 16);
        householdSizeClickListener = new app.clicks.ClickHandler(this, 11);
        incomeClickListener = new ClickDispatcher(this, 14);
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public void observeViewModel() {
        EfficiencyViewModel viewModel;

        EfficiencyViewModel viewModel1 = this.viewModel;

        // An unset viewModel breaks a precondition: the Kotlin helper throws
        // UninitializedPropertyAccessException, so the throw null after it is never reached.
        if (viewModel1 != null)

        {
            viewModel = viewModel1;
        } else

        {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        viewModel.allMasters.observe(this, new ScreenObserver(this, 23));

        EfficiencyViewModel viewModel2 = this.viewModel;
        if (viewModel2 != null) {
            viewModel = viewModel2;
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.eligibilityResult.observe(this, new ObserverDispatcher(this, 26));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_energy_assistance, container, false);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes tvZipCode is an SCMTextView. With no account info, setText(null) leaves
        // the field showing empty text.
        TextView zipCodeView = (SCMTextView) getCachedView(R.id.tvZipCode);
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        zipCodeView.setText(accountInfo != null ? accountInfo.getZipCode() : null);

        // Each picker is built only while the fragment has an activity. Without one the picker
        // field becomes null, and its hint, icon, validator and listener are never attached.
        FragmentActivity activity = getActivity();
        InputFieldBuilder inputMonthlyBill;
        if (activity != null) {
            ExSCMTextView monthlyBillView = (ExSCMTextView) getCachedView(R.id.tvAverageMonthlyBill);
            // This check throws if tvAverageMonthlyBill is missing from the layout, so a missing
            // field fails here rather than inside InputFieldBuilder.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(monthlyBillView, "tvAverageMonthlyBill");
            inputMonthlyBill = new InputFieldBuilder(activity, monthlyBillView);
            inputMonthlyBill.setKeyboardType(1, 1);
            // The arrow glyph is read from the application-wide resources, while its color is
            // resolved against the activity.
            String arrowIcon = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(arrowIcon, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            int iconColor = androidx.core.content.ContextCompat.getColor(activity, R.color.textColorBlack1);
            ColorSchemeConfig colors = ColorSchemeConfig.DEFAULT;
            InputFieldBuilder.setEndIcon$default(inputMonthlyBill, arrowIcon, null, iconColor, ColorSchemeConfig.ICON_STYLE, 2);
            inputMonthlyBill.setItemHint(getMlString(R.string.ML_Typical_monthly_energy));

            // A single validator per field, built with that field's own selection message.
            FieldValidator[] validators = new FieldValidator[1];
            String validationMessage = getMlString(R.string.ML_Select_Monthly_Bill);
            validators[0] = new NotBlankValidator(validationMessage, true);

            inputMonthlyBill.addValidations(validators);
            // The click action is the listener made in the constructor, so it is the same instance
            // across view recreations.
            inputMonthlyBill.setClickAction(monthlyBillClickListener);
        } else {
            inputMonthlyBill = null;
        }
        monthlyBillPicker = inputMonthlyBill;

        // The household size and income pickers follow the same steps, each with its own view,
        // hint, message and listener.
        FragmentActivity activity1 = getActivity();
        InputFieldBuilder inputHouseHoldSize;
        if (activity1 != null) {
            ExSCMTextView houseHoldSizeView = (ExSCMTextView) getCachedView(R.id.tvHouseHoldSize);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(houseHoldSizeView, "tvHouseHoldSize");
            inputHouseHoldSize = new InputFieldBuilder(activity1, houseHoldSizeView);
            inputHouseHoldSize.setKeyboardType(1, 1);
            String arrowIcon = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(arrowIcon, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            int iconColor = androidx.core.content.ContextCompat.getColor(activity1, R.color.textColorBlack1);
            ColorSchemeConfig colors = ColorSchemeConfig.DEFAULT;
            InputFieldBuilder.setEndIcon$default(inputHouseHoldSize, arrowIcon, null, iconColor, ColorSchemeConfig.ICON_STYLE, 2);
            inputHouseHoldSize.setItemHint(getMlString(R.string.ML_lowincome_householdsizes));

            FieldValidator[] validators = new FieldValidator[1];
            String validationMessage = getMlString(R.string.ML_Select_HouseHold_Size);
            validators[0] = new NotBlankValidator(validationMessage, true);

            inputHouseHoldSize.addValidations(validators);
            inputHouseHoldSize.setClickAction(householdSizeClickListener);
        } else {
            inputHouseHoldSize = null;
        }
        householdSizePicker = inputHouseHoldSize;

        FragmentActivity activity2 = getActivity();
        InputFieldBuilder inputHouseHoldIncome;
        if (activity2 != null) {
            ExSCMTextView houseHoldIncomeView = (ExSCMTextView) getCachedView(R.id.tvAnnualHouseHoldIncome);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(houseHoldIncomeView, "tvAnnualHouseHoldIncome");
            inputHouseHoldIncome = new InputFieldBuilder(activity2, houseHoldIncomeView);
            inputHouseHoldIncome.setKeyboardType(1, 1);
            String arrowIcon = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(arrowIcon, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            int iconColor = androidx.core.content.ContextCompat.getColor(activity2, R.color.textColorBlack1);
            ColorSchemeConfig colors = ColorSchemeConfig.DEFAULT;
            InputFieldBuilder.setEndIcon$default(inputHouseHoldIncome, arrowIcon, null, iconColor, ColorSchemeConfig.ICON_STYLE, 2);
            inputHouseHoldIncome.setItemHint(getMlString(R.string.ML_lowincome_Householdinc));

            FieldValidator[] validators = new FieldValidator[1];
            String validationMessage = getMlString(R.string.ML_Select_Income_Range);
            validators[0] = new NotBlankValidator(validationMessage, true);

            inputHouseHoldIncome.addValidations(validators);
            inputHouseHoldIncome.setClickAction(incomeClickListener);
        } else {
            inputHouseHoldIncome = null;
        }

        // Assigned after all three builds, so each picker field holds either a fully configured
        // builder or null.
        incomePicker = inputHouseHoldIncome;

        ((SCMButton) getCachedView(R.id.btnNext)).setOnClickListener(new ViewClickHandler(this, 13));

        dismissProgress();

        EfficiencyViewModel efficiencyViewModel = viewModel;
        if (efficiencyViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // The request goes through the view model's repository. requireNonNull throws
        // NullPointerException if there is none.
        AppDataApi repository = efficiencyViewModel.getRepository();

        Objects.requireNonNull(repository);

        // Every parameter is a non-null string, with each missing account or profile value sent as
        // an empty string. For example, with no AccountInfo at all, AccountNumber, ZipCode and
        // UserId are all "".
        HashMap<String, String> params = new HashMap<>();

        String token = "";
        AccountInfo accountInfo1 = SessionManager.getAccountInfo();
        String accountNumber;
        if (accountInfo1 == null || (accountNumber = accountInfo1.getAccountNumber()) == null) {
            accountNumber = "";
        }
        params.put("AccountNumber", accountNumber);

        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        String zipCode;
        if (accountInfo2 == null || (zipCode = accountInfo2.getZipCode()) == null) {
            zipCode = "";
        }
        params.put("ZipCode", zipCode);

        // SessionCode and Token both carry the user profile's token. One is read from the
        // SessionManager.userProfile field and the other through getUserProfile(), and each is ""
        // when there is no profile or token.
        SessionManager sessionManager = SessionManager.INSTANCE;
        UserProfile sessionProfile = SessionManager.userProfile;
        params.put("SessionCode", UiUtilsKt.nullToEmpty(sessionProfile != null ? sessionProfile.token : null));

        AccountInfo accountInfo3 = SessionManager.getAccountInfo();
        String userId;
        if (accountInfo3 == null || (userId = accountInfo3.getUserId()) == null) {
            userId = "";
        }
        params.put("UserId", userId);

        UserProfile userProfile = SessionManager.getUserProfile();
        if (userProfile != null) {
            String profileToken = userProfile.token;
            if (profileToken != null) {
                token = profileToken;
            }
        }
        params.put("Token", token);

        // The call is tagged GetAllMastersMob, and the other arguments go through the $default
        // helper. No response is read here, so any result must come back through the observers set
        // in observeViewModel.
        ApiRequest.post$default(repository, "https://api.utility.example/API/UserLogin/GetAllMastersMob",
                "GetAllMastersMob", params, null, null, false, false, 0, null, false, null, false, 4088, null);

    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The title is the ML_ENERGY_ASSISTANCE string, and the remaining toolbar settings take
        // their defaults.
        return BaseFragment.buildToolbar$default(this, ResourceStrings.getString(R.string.ML_ENERGY_ASSISTANCE), null, null, false, 14, null);
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the provider returns the same instance across configuration
        // changes while the fragment lives.
        viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    // Looks up a view under the fragment's root, caching found views by id.
    public View getCachedView(int id) {
        Map<Integer, View> viewcached = viewCache;
        View cached = viewcached.get(id);
        if (cached == null) {
            View root = getView();
            if (root != null) {
                cached = root.findViewById(id);
                if (cached != null) {
                    viewcached.put(id, cached);
                    return cached;
                }
            }
            // Misses are not cached, so a lookup made before the view exists returns null and is
            // tried again later.
            cached = null;
        }
        return cached;
    }

    @Override
    public void clearViews() {
        // Empties the cache so the next lookups search the current root.
        viewCache.clear();
    }
}
