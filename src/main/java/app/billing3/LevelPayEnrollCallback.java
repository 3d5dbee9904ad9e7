/*
 * Handles confirmation of the LevelPay bottom sheet by building an enrollment request from the
 * current session and the owning BudgetBillingFragment, then posting it through the view model's
 * SAP request client. The fragment supplies the progress dialog, view model and billing
 * repository, and the session supplies the account numbers.
 */
package app.billing3;

import app.util.SessionManager;
import api.request.ApiRequest;
import app.billing.AverageBilling;
import app.billing.viewmodel.LevelPayViewModel;
import app.billing2.SapRequestClient;
import app.model3.AccountInfo;
import app.config.PreferenceHelper;
import java.util.HashMap;
import java.util.Objects;

public final class LevelPayEnrollCallback implements LevelPayBottomSheet.OnConfirmListener {
    public final BudgetBillingFragment fragment;
    /**
     * Contract number captured when the sheet is shown and sent unchanged as "Contracts".
     */
    public final String contractNo;

    public LevelPayEnrollCallback(BudgetBillingFragment fragment, String contractNo) {
        this.fragment = fragment;
        this.contractNo = contractNo;
    }

    @Override
    public void onConfirm() {
        BudgetBillingFragment fragment = this.fragment;
        String contractNo = this.contractNo;
        // The progress dialog is dismissed first, so it closes even when no request is sent below.
        fragment.dismissProgress();
        LevelPayViewModel viewModel = fragment.viewModel;
        // Without a view model nothing is posted and the confirmation has no further effect.
        if (viewModel != null) {
            // Defaults to true when the fragment has no billing repository; otherwise the
            // repository's flag is sent.
            boolean boolean1 = true;
            AverageBilling averageBilling = fragment.paymentRepository;
            if (averageBilling != null) {
                boolean1 = averageBilling.isAverageBilling;
            }
            SapRequestClient sapRequestModule = (SapRequestClient) viewModel.requestClient.getValue();
            // Throws NullPointerException if the request client LiveData holds no value yet.
            Objects.requireNonNull(sapRequestModule);
            HashMap logEnrollLevelPlanParams = new HashMap<>();
            AccountInfo accountInfo = SessionManager.getCurrentAccount();
            String accountNumber;
            // A missing account or account number is sent as an empty string rather than omitted.
            if (accountInfo == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
                accountNumber = "";
            }
            logEnrollLevelPlanParams.put("AccountNumber", accountNumber);
            AccountInfo accountInfo2 = SessionManager.getCurrentAccount();
            String utilityAccountNumber = "";
            if (accountInfo2 != null) {
                String value = accountInfo2.getUtilityAccountNumberValue();
                if (value != null) {
                    utilityAccountNumber = value;
                }
            }
            logEnrollLevelPlanParams.put("UtilityAccountNumber", utilityAccountNumber);
            logEnrollLevelPlanParams.put("Contracts", contractNo);
            // Language code comes from stored preferences and falls back to "EN".
            logEnrollLevelPlanParams.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
            logEnrollLevelPlanParams.put("Mode", "1");
            logEnrollLevelPlanParams.put("IsAverageBilling", boolean1);
            // The response is reported under the "LEVEL_PAY_UN_ENROLL" tag to whatever listens on
            // this request client.
            ApiRequest.post(sapRequestModule, "https://billing-api.example/Service/Billing/EnrollLevelPlan", "LEVEL_PAY_UN_ENROLL", logEnrollLevelPlanParams, null, null, false, false, 0, null, false, null, false, 4088, null);
        }
    }
}
