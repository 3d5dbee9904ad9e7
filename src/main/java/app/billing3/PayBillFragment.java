/*
 * Runs a two-step bill payment screen inside a child fragment container, with a stepper widget
 * tracking the current step. When the view is created, the arguments are parsed into billJson, the
 * stepper is styled and the autopay record is requested. The step one fragment is added by
 * showStepOne. onNextStep copies the chosen PaymentInfo from step one into billData, recomputes
 * the amounts and adds a review fragment. Confirming the review either sends a payment through the
 * view model or posts a one-time payment map through its API client, then shows a confirmation
 * dialog. initViewModel must run before observeViewModel or any request, since most uses of
 * viewModel throw when it is unset.
 */
package app.billing3;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import events.AnalyticsTracker;
import api.request.ApiRequest;
import app.billing.Notice;
import app.billing.PaymentInfo;
import app.billing.viewmodel.PaymentViewModel;
import app.billing2.BillingUtils;
import app.billing2.SapRequestClient;
import app.config.AppConfig;
import app.loader.MetricSystemLoader;
import app.loader.UserQueryTask;
import app.model3.AccountInfo;
import app.observers.ObserverDispatcher2;
import app.observers.ScreenObserver;
import app.payment.PaymentCard;
import app.success.AutoPaySuccessFragment;
import app.success.PaymentConfirmationFragment;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.userdata.UserProfile;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.StepperLabelListener;
import app.util.UiUtilsKt;
import callbacks.ActionHandler;
import navigation.BackPressHandler;
import navigation.ModuleNavigator;
import callbacks.PayBillDataProvider;
import logging.ErrorLogger;
import resources.ResourceStrings;

/**
 * Acts as the event handler for request tags, the review screen's callback, the back-press handler
 * and the listener for the autopay success screen, so the child fragments and dialogs report back
 * here.
 */
public final class PayBillFragment extends BaseFragment
        implements ActionHandler, ReviewPayBilDetailsFragment.ReviewPayBillCallback, BackPressHandler, AutoPaySuccessFragment.DoneListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * The payment chosen on step one. It stays null until onNextStep or onStepOneResult copies it
     * from the step one fragment, and several methods assert it is non-null and throw otherwise.
     */
    public PaymentInfo billData;
    /**
     * Set by updateAmounts to billData.amount without any fee. It is the amount both submission
     * paths send.
     */
    public double amountDue;
    /**
     * The bill amount plus the convenience fee when the contract flags one, computed by
     * updateAmounts.
     */
    public double payableAmount;
    /**
     * Copied from billData.isOverdue each time submitPayment runs.
     */
    public boolean isRecurring;
    /**
     * Parsed from the KEY_BILL_DATA argument in onViewCreated. Its remain_Balance string drives
     * the overpayment checks and the DueAmount field.
     */
    public JSONObject billJson;
    public PaymentViewModel viewModel;
    /**
     * Views found by id under the current root view. It is emptied in onDestroyView so a later
     * lookup never returns a view from a destroyed hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * One-based step shown by the stepper. onNextStep raises it and goBack2 lowers it, and
     * onBackPressed only consumes back presses while it is above 1.
     */
    public int step = 1;
    public boolean isVisible = true;
    public int pendingRequestCode = -1;
    /** Whether the payment's success screen offers autopay enrolment: no autopay record (ScheduledPaymentObserver kind 1). */
    public boolean enrollAutoPay;

    /** The account status request ScheduledPaymentObserver sends after the autopay check, as CurrentBillFragment sends it; its answer opens the payment step (step one), as a failed autopay check does. */
    public final void fetchAccountStatus() {
        // The hasObservers guard registers at most one observer, so repeated calls don't add step
        // one more than once per status update. Tying the observer to the view lifecycle removes
        // it when the view is destroyed.
        if (!viewModel.accountStatus.hasObservers()) viewModel.accountStatus.observe(getViewLifecycleOwner(), status -> showStepOne());
        viewModel.getApiClient().fetchAccountStatus("GET_ACCOUNT_STATUS_TAG");
    }

    /**
     * ScreenObserver kind 10 (a new auth token): the request that waited for it is sent
     * again: 1 the auto-pay record, 2 the payment step (step one loads the payment methods), 3 the
     * amounts.
     */
    public final int getMode() { return pendingRequestCode; }
    public final void loadAutoPay(boolean showProgress) { requestAutoPay(); }
    public final void loadPaymentMethods(boolean showProgress) { showStepOne(); }
    public final void loadSummary() { updateAmounts(); }

    /**
     * Builds the review rows shown after a payment. The rows are the account number, service
     * address, paid amount, transaction date, an optional transaction id taken from the notice,
     * and the payment method. It throws if billData or its amount is null.
     */
    public final ArrayList<ReviewItem> buildReviewItems(Notice notice) {
        ArrayList<ReviewItem> items = new ArrayList<>();

        AccountInfo accountUser = CommonUtils.HELPER.getCurrentUser();
        String utilityAccountNumber;
        // A missing user or account number gives an empty value instead of null.
        if (accountUser == null || (utilityAccountNumber = accountUser.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        items.add(new ReviewItem(getString(R.string.scm_my_account), CommonUtils.HELPER.getString2(R.string.ML_OTP_txt_AcctNo), utilityAccountNumber));
        AccountInfo zipUser = CommonUtils.HELPER.getCurrentUser();
        String zipCode;
        String zipPrefix = null;
        if (zipUser != null && (zipCode = zipUser.getZipCode()) != null) {
            // Only the first five characters of the zip code are shown. A zip code shorter than
            // five characters is shown whole.
            zipPrefix = zipCode.substring(0, Math.min(5, zipCode.length()));
        }
        // The address parts are joined with ", ". A missing user or field is concatenated as the
        // text "null", for example "null, null, null, null" when there is no current user.
        items.add(new ReviewItem(getString(R.string.scm_my_account), CommonUtils.HELPER.getString2(R.string.ML_SERVICE_ADDRESS),
                (CommonUtils.HELPER.getCurrentUser() != null ? CommonUtils.HELPER.getCurrentUser().getAddressDetails() : null) + ", " +
                        (CommonUtils.HELPER.getCurrentUser() != null ? CommonUtils.HELPER.getCurrentUser().getCityName() : null) + ", " +
                        (CommonUtils.HELPER.getCurrentUser() != null ? CommonUtils.HELPER.getCurrentUser().getStateCode() : null) + ", " +
                        zipPrefix));
        Double amount = billData != null ? billData.amount : null;
        // Throws before the amount row is added if there is no bill data or amount. The two rows
        // before it are already in the list at that point.
        Intrinsics.checkNotNull(amount);
        items.add(new ReviewItem(getString(R.string.scm_calendar), SessionManager.isPrepaid() ? CommonUtils.HELPER.getString2(R.string.ML_PrepayBill_Msg_AmountRecharge) : CommonUtils.HELPER.getString2(R.string.ML_Pay_Amt), CommonUtils.HELPER.getCurrencyFormat() + UiUtilsKt.formatDoubleDefault(amount.doubleValue(), 0, 1)));
        // The date row is empty text when billData carries no date.
        items.add(new ReviewItem(getString(R.string.scm_dollar), CommonUtils.HELPER.getString2(R.string.ML_BillingHistory_GridTransactionDate), billData != null && billData.date != null ? DateUtils.INSTANCE.formatLongDate(billData != null ? billData.date : null) : ""));
        // The transaction id row is added only for non-blank notice text. Its value is empty when
        // billData has no date.
        if (UiUtilsKt.isNotBlank(notice.text)) {
            items.add(new ReviewItem(getString(R.string.scm_dollar),
                    CommonUtils.HELPER.getString2(R.string.ML_Billing_Lbl_TransactionID),
                    billData != null && billData.date != null ? notice.text : ""));
        }
        PaymentCard card = billData != null ? billData.account : null;
        String bankName = card != null ? card.bankName : null;
        // Any bankName other than exactly "" (null included) picks a saved-method row: "0" means a
        // bank account, shown as trimmed bankCode-cardHolderId, for example " 021 " and "4421"
        // give "021-4421"; any other value is shown as a card named by the trimmed bankName. Only
        // an empty bankName falls through to accountType. CARD uses the display label and BANK
        // uses bankCode-accountNumber. Any other type adds no payment-method row.
        if (!Intrinsics.areEqual(bankName, "")) {
            if (Intrinsics.areEqual(bankName, "0")) {
                String bankCode = card != null && card.bankCode != null ? StringsKt.trim((CharSequence) card.bankCode).toString() : null;
                items.add(new ReviewItem(getString(R.string.scm_payment_method_bank), CommonUtils.HELPER.getString2(R.string.ml_account_lbl_bankacount), bankCode + '-' + (card != null ? card.cardHolderId : null)));
            } else {
                String cardName = card != null && card.bankName != null ? StringsKt.trim((CharSequence) card.bankName).toString() : null;
                items.add(new ReviewItem(getString(R.string.scm_payment_method_bank), CommonUtils.HELPER.getString2(R.string.ML_card), cardName + '-' + (card != null ? card.cardHolderId : null)));
            }
        } else if (Intrinsics.areEqual(card != null ? card.accountType : null, "CARD")) {
            String label = card != null ? card.getDisplayLabel() : null;
            items.add(new ReviewItem(getString(R.string.scm_payment_method_bank), CommonUtils.HELPER.getString2(R.string.ML_card), label != null ? label : ""));
        } else if (Intrinsics.areEqual(card != null ? card.accountType : null, "BANK")) {
            String bankCode = card != null && card.bankCode != null ? StringsKt.trim((CharSequence) card.bankCode).toString() : null;
            items.add(new ReviewItem(getString(R.string.scm_payment_method_bank), CommonUtils.HELPER.getString2(R.string.ml_account_lbl_bankacount), bankCode + '-' + (card != null ? card.accountNumber : null)));
        }
        return items;
    }

    /**
     * Hides any progress indicator, then asks for the recurring-payment record under the tag
     * GET_AUTOPAY. onViewCreated calls it, and so does handleEvent when that tag comes back.
     */
    public final void requestAutoPay() {
        dismissProgress();
        PaymentViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.getApiClient().fetchRecurringPayment("GET_AUTOPAY", "");
        } else {
            // Reached only if initViewModel has not run yet.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

    }

    /**
     * Builds step one's arguments from this fragment's own arguments. The current bill data is
     * copied only when it is non-blank, while the bill data is always copied, even as null. The
     * fragment is added under the tag that onNextStep and onStepOneResult later look it up by.
     */
    public final void showStepOne() {
        Bundle bundle = new Bundle();
        if (UiUtilsKt.isNotBlank(getArguments() != null ? getArguments().getString("KEY_CURRENT_BILL_DATA") : null)) {
            bundle.putString("KEY_CURRENT_BILL_DATA", getArguments() != null ? getArguments().getString("KEY_CURRENT_BILL_DATA") : null);
        }
        bundle.putString("KEY_BILL_DATA", getArguments() != null ? getArguments().getString("KEY_BILL_DATA") : null);
        PayBillStepOneFragment fragment = new PayBillStepOneFragment();
        Bundle args = new Bundle();
        args.putAll(bundle);
        fragment.setArguments(args);
        CommonUtils.Helper helper = CommonUtils.HELPER;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        helper.addFragment(
                childFragmentManager,
                R.id.fragmentContainer, fragment, "PayBillStepOneFragment",
                false,
                false);
        // step is not changed here; the stepper is only refreshed to show the current value.
        updateStepper();
    }

    /**
     * Sends a payment through the view model. It first works out whether the payment is an
     * overpayment, then fetches the logged-in profile, sends the request and shows the
     * confirmation dialog.
     */
    public final void submitPayment(boolean isDuplicateAllowed) {
        try {
            // A credit or negative balance, or an amount above the balance, counts as an overpayment
            boolean overPayment = true;
            // The "CR" and "-" checks run before parseDouble, so a credit marker never reaches the
            // parser. Example: remain_Balance "120.50" with an amount of 150 gives true, and with
            // 100 gives false; "-20" gives true without parsing.
            boolean creditBalance = billJson != null && StringsKt.contains((CharSequence) billJson.getString("remain_Balance"), (CharSequence) "CR", false);
            if (!creditBalance) {
                boolean negativeBalance = billJson != null && StringsKt.contains((CharSequence) billJson.getString("remain_Balance"), (CharSequence) "-", false);
                if (!negativeBalance) {
                    double amount = billData != null ? billData.amount : 0.0;
                    // With no billJson the balance is 0, so any positive amount counts as an
                    // overpayment. A missing remain_Balance key throws a JSONException, which is
                    // rethrown below.
                    double balance = billJson != null ? Double.parseDouble(billJson.getString("remain_Balance")) : 0.0;
                    overPayment = amount > balance;
                }
            }
            isRecurring = billData != null && billData.isOverdue;
            PaymentViewModel paymentViewModel = this.viewModel;
            if (paymentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Object userProfile = null;
            // The profile query runs on a single-thread executor, and future.get blocks the
            // calling thread until it finishes. Calling shutdown right after submit lets that
            // thread end once the task completes. If the wait is interrupted or the query fails,
            // the error is logged and a null profile is passed on.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(UserQueryTask.LOGIN_USER_INSTANCE);
            executorService.shutdown();
            try {
                userProfile = future.get();
            } catch (InterruptedException ex) {
                ErrorLogger.logError(ex);
            } catch (ExecutionException ex) {
                ErrorLogger.logError(ex);
            }
            PaymentInfo paymentInfo = billData;
            // billData must be set here; otherwise this throws before any request is made.
            Intrinsics.checkNotNull(paymentInfo);
            // Sends amountDue, not payableAmount, along with the overpayment and overdue flags
            // worked out above.
            paymentViewModel.makePayment((UserProfile) userProfile, CommonUtils.HELPER.getCurrentUser(), paymentInfo.account, amountDue, billData,
                    billJson, isDuplicateAllowed, overPayment, billData != null && billData.isOverdue);
            // The confirmation dialog opens as soon as the request is started, without waiting for
            // its answer. The new dialog is also stored in PaymentConfirmationFragment.instance.
            FragmentManager fragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            (PaymentConfirmationFragment.instance = new PaymentConfirmationFragment()).show(fragmentManager, "PaymentConfirmationDialogFragment");
        } catch (Throwable thrown) {
            // Every failure, including checked JSON errors, propagates unchanged to the caller.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * If the child back stack has an entry, pops it synchronously, lowers step and refreshes the
     * stepper. With nothing to pop, it leaves through the base class goBack instead.
     */
    public final void goBack2() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                step--;
                getChildFragmentManager().popBackStackImmediate();
                updateStepper();
        } else {
            goBack();
        }
    }

    @Override
    public boolean onBackPressed() {
        // On step one it returns false, so the host handles the back press itself.
        if (step > 1) {
            goBack2();
            return true;
        }
        return false;
    }

    /**
     * Routes request tags coming back to this screen. Null and unknown tags are ignored, and both
     * payment retries resend with duplicates disallowed.
     */
    public final void handleEvent(String code) {
        if (code != null) {
            switch (code) {
                case "MAKE_PAYMENT":
                    submitPayment(false);
                    return;
                // Hides progress, then asks for a new auth token, whose answer reaches the
                // authToken observer.
                case "GET_AUTHTOKEN_TAG":
                    dismissProgress();
                    PaymentViewModel paymentViewModel2 = this.viewModel;
                    if (paymentViewModel2 != null) {
                        paymentViewModel2.getAuthToken();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                case "GET_AUTOPAY":
                    requestAutoPay();
                    return;
                case "ONE_TIME_PAYMENT":
                    submitOneTimePayment(false);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Builds the one-time payment request as a flat map from the current user, the logged-in
     * profile, billJson and the saved payment account. It then posts the map through the view
     * model's API client and shows the confirmation dialog.
     */
    public final void submitOneTimePayment(boolean isDuplicateAllowed) {
        try {
            PaymentViewModel paymentViewModel = this.viewModel;
            Date date = null;
            if (paymentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // Throws before any work if no bill data is set.
            Intrinsics.checkNotNull(this.billData);
            // Same blocking profile fetch as in submitPayment. A null profile leaves out EmailID
            // and phone.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(UserQueryTask.LOGIN_USER_INSTANCE);
            executorService.shutdown();
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException ex) {
                ErrorLogger.logError(ex);
                result = null;
            } catch (ExecutionException ex) {
                ErrorLogger.logError(ex);
                result = null;
            }
            UserProfile userProfile = (UserProfile) result;
            PaymentCard account;
            PaymentInfo paymentInfo2 = this.billData;
            if (paymentInfo2 != null) {
                account = paymentInfo2.account;
            } else {
                account = null;
            }
            // The saved payment account is required, since every card or bank field below reads
            // from it.
            Intrinsics.checkNotNull(account);
            // amountDue as Java renders a double, for example 150.0 becomes "150.0". It serves
            // both as TotalPayment and as the overpayment comparison.
            String amountStr = String.valueOf(this.amountDue);
            String token = UiUtilsKt.nullToEmpty((String) null);
            DateUtils dateUtils = DateUtils.INSTANCE;
            PaymentInfo paymentInfo3 = this.billData;
            if (paymentInfo3 != null) {
                date = paymentInfo3.date;
            }
            // billData must carry a date; otherwise this throws before the request is sent.
            Intrinsics.checkNotNull(date);
            dateUtils.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            JSONObject jSONObject = this.billJson;
            Objects.requireNonNull(paymentViewModel);
            Intrinsics.checkNotNullParameter(amountStr, "paymentAmount");
            Intrinsics.checkNotNullParameter(token, "accessToken");
            SapRequestClient client = paymentViewModel.getApiClient();
            Objects.requireNonNull(client);
            HashMap<String, Object> param = new HashMap<>();
            Integer zero = 0;
            param.put("IsPreLogin", zero);
            // Unlike submitPayment, this only compares balance with amount. Example: "120.50"
            // against "150.0" gives true. A balance containing "CR" makes parseDouble throw a
            // NumberFormatException.
            double balance = jSONObject != null ? Double.parseDouble(jSONObject.getString("remain_Balance")) : 0.0;
            param.put("IsOverPayment", balance < Double.parseDouble(amountStr));
            AccountInfo accountUser = CommonUtils.HELPER.getCurrentUser();
            String utilityAccountNumber;
            if (accountUser == null || (utilityAccountNumber = accountUser.getUtilityAccountNumberValue()) == null) {
                utilityAccountNumber = "";
            }
            param.put("UtilityAccountNumber", utilityAccountNumber);
            AccountInfo numberUser = CommonUtils.HELPER.getCurrentUser();
            String accountNumber;
            if (numberUser == null || (accountNumber = numberUser.getAccountNumber()) == null) {
                accountNumber = "";
            }
            param.put("AccountNumber", accountNumber);
            if (userProfile != null) {
                param.put("EmailID", userProfile.email);
                param.put("phone", userProfile.phone);
            }
            param.put("LanguageCode", CommonUtils.HELPER.getLanguageCode());
            param.put("TotalPayment", amountStr);
            param.put("PaymentMode", "2");
            AccountInfo idUser = CommonUtils.HELPER.getCurrentUser();
            String userId;
            if (idUser == null || (userId = idUser.getUserId()) == null) {
                userId = "";
            }
            BillingUtils.putPair(param, "UserID", userId, 369, "PayID");
            // UserProfileId is sent only when logged in, and is empty when there is no account or
            // id.
            if (SessionManager.INSTANCE.isLoggedIn()) {
                UserProfile currentUser;
                String profileId;
                if (!SessionManager.INSTANCE.isLoggedIn() || (currentUser = SessionManager.getUserAccount()) == null || (profileId = currentUser.id) == null) {
                    profileId = "";
                }
                param.put("UserProfileId", profileId);
            }
            param.put("chkRememberPaymentInfo", Boolean.FALSE);
            param.put("SaveProfileAfterPayment", account.isVerified);
            // Today's date in the device's default time zone, formatted month/day/year.
            String format = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
            Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(\"MM/dd/yyyy\").format(Date())");
            param.put("PaymentDate", format);
            param.put("IsDuplicateAllowed", isDuplicateAllowed);
            // The balance rounded to two decimals in the default locale, for example "120.5"
            // becomes "120.50". Without billJson the null argument formats as "null".
            String finalString = String.format("%.2f", Arrays.copyOf(new Object[]{jSONObject != null ? Double.valueOf(jSONObject.getString("remain_Balance")) : null}, 1));
            Intrinsics.checkNotNullExpressionValue(finalString, "format(format, *args)");
            param.put("DueAmount", finalString);
            AccountInfo meterUser = CommonUtils.HELPER.getCurrentUser();
            String meterType;
            if (meterUser == null || (meterType = meterUser.getMeterType()) == null) {
                meterType = "";
            }
            param.put("BpNumber", meterType);
            // bankName "0" marks a bank account, as in the review rows: it sends routing and
            // holder fields with PaymentTypeId "2". Any other value is treated as a card: it sends
            // card number, expiry and CVV fields with PaymentTypeId "1", and a subtype derived
            // from bankName.
            if (Intrinsics.areEqual(account.bankName, "0")) {
                param.put("bankAccountNumber", account.accountNumber);
                param.put("accountHolderName", account.branchName);
                param.put("PaymentTypeId", "2");
                param.put("routingNumber", account.ifscCode);
                param.put("bankenable", "1");
                param.put("AccountHolderName", account.branchName);
                param.put("BankName", account.bankCode);
                param.put("name", account.branchName);
                BillingUtils.putPair(param, "AchType", account.pinCode, 1, "BankEnable");
            } else {
                param.put("CCNumber", account.cardNumber);
                param.put("CardCVV", account.stateId);
                param.put("CVV", account.stateId);
                param.put("PaymentTypeId", "1");
                param.put("ExpYear", account.cardId);
                param.put("ExpMonth", account.zipCode);
                CommonUtils.Helper helper = CommonUtils.HELPER;
                param.put("PaymentSubType", helper.getCardType(account.bankName));
                param.put("AccountHolderName", account.cardBrand);
                param.put("name", account.cardBrand);
                param.put("BankEnable", zero);
            }
            param.put("FirstName", account.status);
            param.put("LastName", account.message);
            param.put("ChannelType", "2");
            param.put("UtilityId", "1");
            param.put("FirstName", account.status);
            param.put("LastName", account.message);
            // The billing address fields are read from the saved payment account, not from the
            // current user.
            param.put("CityName", account.displayText);
            param.put("ZipCode", account.updatedAt);
            param.put("Address1", account.bankAccountId);
            param.put("StateName", account.lastUpdated);
            param.put("IsEnterpriseUser", Boolean.FALSE);
            param.put("CurrencySymbols", CommonUtils.HELPER.getCurrencyFormat());
            param.put("GroupId", zero);
            AccountInfo typeUser = CommonUtils.HELPER.getCurrentUser();
            String customerType;
            if (typeUser == null || (customerType = typeUser.getCustomerTypeDesc()) == null) {
                customerType = "";
            }
            param.put("UserType", customerType);
            String format2 = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
            Intrinsics.checkNotNullExpressionValue(format2, "SimpleDateFormat(\"MM/dd/yyyy\").format(Date())");
            param.put("ScheduledPaymentDate", format2);
            param.put("IP", CommonUtils.HELPER.getIpAddress$default(CommonUtils.HELPER, false, 1));
            // The map is posted under the tag ONE_TIME_PAYMENT; handleEvent resends on that same
            // tag with duplicates disallowed.
            ApiRequest.post(client, "https://payments-api.example/Service/Billing/SetPaymentInfo", "ONE_TIME_PAYMENT", param, null, null, false, false, 0, null, false, null, false, 4088, null);
            // As with submitPayment, the dialog opens right after posting, before any answer
            // arrives.
            FragmentManager fragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            (PaymentConfirmationFragment.instance = new PaymentConfirmationFragment()).show(fragmentManager, "PaymentConfirmationDialogFragment");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both branches set amountDue to the bill amount; only payableAmount differs. A contract
     * cardName of "true" adds the fee held in contract.cardNumber: amount 100 with fee "2.50"
     * gives payableAmount 102.5 and amountDue 100, and an unparsable fee adds 0.0. It throws when
     * billData or its amount is null.
     */
    public final void updateAmounts() {
        String feeFlag = billData != null && billData.contract != null ? billData.contract.cardName : null;
        if (Intrinsics.areEqual(feeFlag, "true")) {
            Double amount = billData != null ? billData.amount : null;
            Intrinsics.checkNotNull(amount);
            double baseAmount = amount;
            String fee = billData != null && billData.contract != null ? billData.contract.cardNumber : null;
            payableAmount = UiUtilsKt.parseDoubleOr(fee, 0.0) + baseAmount;
            Double dueAmount = billData != null ? billData.amount : null;
            Intrinsics.checkNotNull(dueAmount);
            amountDue = dueAmount;
        } else {
            Double amount = billData != null ? billData.amount : null;
            Intrinsics.checkNotNull(amount);
            payableAmount = amount;
            Double dueAmount = billData != null ? billData.amount : null;
            Intrinsics.checkNotNull(dueAmount);
            amountDue = dueAmount;
        }
    }

    /**
     * Maps step to the stepper's state. It does nothing when the stepper can't be found, for
     * example when there is no view.
     */
    public final void updateStepper() {
        SCMStepper stepper = (SCMStepper) findCachedView(R.id.stepper);
        if (stepper != null) {
            stepper.setCurrentStateNumber(SCMStepper.fromStateNumber(step));
        }
    }

    /**
     * Recomputes the amounts first, because step one may have changed billData. An overdue bill
     * above 50000 only shows an alert and sends nothing: 60000 stops here, while 40000 goes on.
     * Otherwise a paid bill takes the one-time path and any other bill goes through submitPayment.
     * The overdue check is made before isPaid.
     */
    @Override
    public void onReviewConfirmed() {
        updateAmounts();
        if (billData != null && billData.isOverdue && amountDue > 50000.0d) {
            ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
            String message = ResourceStrings.getText(R.string.ML_Card_Single_Transaction);
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            ScmAlertDialog.Companion.showAlert(companion, message, activity, null, false, null, null, null, null, null, null, null, null,
                    false, 0, 0, 0, 0, 0, false, 524284);
        } else if (billData != null && billData.isPaid) {
            submitOneTimePayment(false);
        } else {
            submitPayment(false);
        }
    }

    /**
     * Records the analytics event, then opens the autopay module only while attached to an
     * activity and when a navigator is available.
     */
    @Override
    public void onDone() {
        AnalyticsTracker.INSTANCE.trackEvent(6);
        if (getActivity() != null) {
            ModuleNavigator moduleNavigator = getFragmentCommListener();
            if (moduleNavigator != null) {
                moduleNavigator.openModule("BILLING_AUTO_PAY", null);
            }
        }
    }

    /**
     * Cancelling the review returns to the previous step, or leaves the screen when the back stack
     * is empty.
     */
    @Override
    public void onReviewCancelled() {
        goBack2();
    }

    /**
     * Shows the payment terms text in an alert with the terms title.
     */
    @Override
    public void onReviewEdited() {
        ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
        String message = ResourceStrings.getText(R.string.ML_lbl_Term_and_con_paymnet);
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ScmAlertDialog.Companion.showAlert(companion, message, activity, ResourceStrings.getText(R.string.ML_CONNECTME_Lbl_Terms), false, null, null, null, null, null, null,
                null, null, false, 0, 0, 0, 0, 0, false, 524280);
    }

    /**
     * Registers one observer per view model stream: payment result, one-time payment, convenience
     * fee, auth token, autopay record and messages. The fragment itself is the lifecycle owner, so
     * these observers outlive a destroyed view until the fragment is destroyed.
     */
    @Override
    public void observeViewModel() {
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel != null) {
            paymentViewModel.paymentResult.observe(this, new ScheduledPaymentObserver(this, 0));
            PaymentViewModel paymentViewModel2 = this.viewModel;
            if (paymentViewModel2 != null) {
                paymentViewModel2.oneTimePayment.observe(this, new BillPaymentObserver(this, 0));
                PaymentViewModel paymentViewModel3 = this.viewModel;
                if (paymentViewModel3 != null) {
                    paymentViewModel3.convenienceFee.observe(this, new ObserverDispatcher2(this, 13));
                    PaymentViewModel paymentViewModel4 = this.viewModel;
                    if (paymentViewModel4 != null) {
                        paymentViewModel4.authToken.observe(this, new ScreenObserver(this, 10));
                        PaymentViewModel paymentViewModel5 = this.viewModel;
                        if (paymentViewModel5 != null) {
                            paymentViewModel5.autoPay.observe(this, new ScheduledPaymentObserver(this, 1));
                            PaymentViewModel viewModel = this.viewModel;
                            if (viewModel != null) {
                                viewModel.messages.observe(this, new BillPaymentObserver(this, 1));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The container supplies layout parameters only; the fragment manager attaches the view.
        return inflater.inflate(R.layout.fragment_pay_bill, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cache after the view is gone, so findCachedView does not return views of the
        // old hierarchy.
        clearViews();
    }

    /**
     * Reads the arguments, styles and colours the stepper area, then requests the autopay record.
     * billJson is parsed before that request, so the payment paths that follow can read the
     * balance.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            Intrinsics.checkNotNullParameter(view, "view");
            super.onViewCreated(view, savedInstanceState);
            Bundle extras = getArguments();
            if (extras != null) {
                if (extras.containsKey("KEY_CURRENT_BILL_DATA")) {
                    new Gson().fromJson(extras.getString("KEY_CURRENT_BILL_DATA", "{}"), UtilityBillingResponse.class);
                }
                if (extras.containsKey("KEY_BILL_DATA")) {
                    Bundle arguments = getArguments();
                    // Malformed bill JSON throws a JSONException, which the catch below rethrows
                    // unchanged.
                    billJson = new JSONObject(arguments != null ? arguments.getString("KEY_BILL_DATA") : null);
                }
            }
            SCMStepper.Step stepOne = SCMStepper.Step.ONE;
            SCMStepper.Step stepTwo = SCMStepper.Step.TWO;
            FragmentManager fragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "this.childFragmentManager");
            View findViewById = view.findViewById(R.id.layStepperContainer);
            if (findViewById != null) {
                UiUtilsKt.show(findViewById);
            }
            SCMStepper stepper = (SCMStepper) view.findViewById(R.id.stepper);
            if (stepper != null) {
                UiUtilsKt.styleStepper(stepper, stepTwo, stepOne, fragmentManager);
            }
            if (stepper != null) {
                stepper.setOnStepChangedListener(new StepperLabelListener(view));
            }
            // getView already returns the root at this point, so the cached lookup works. A layout
            // without this container would throw on the next call.
            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.layStepperContainer);
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            TypedValue typedValue = new TypedValue();
            requireActivity.getTheme().resolveAttribute(R.attr.uiBackgroundGrey, typedValue, true);
            int type = typedValue.type;
            // types 28..31 are the color value types
            linearLayout.setBackgroundColor(type >= 28 && type <= 31 ? typedValue.data : -1);
            SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.txt_stepper_title);
            FragmentActivity requireActivity2 = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
            TypedValue typedValue2 = new TypedValue();
            requireActivity2.getTheme().resolveAttribute(R.attr.scmStepperTextColor, typedValue2, true);
            int type2 = typedValue2.type;
            sCMTextView.setTextColor(type2 >= 28 && type2 <= 31 ? typedValue2.data : -1);
            // Started last, after the views are set up.
            requestAutoPay();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the latest data from step one, recomputes the amounts and steps back.
     */
    @Override
    public void onStepOneResult() {
        Fragment stepOne = getChildFragmentManager().findFragmentByTag("PayBillStepOneFragment");
        // If step one is missing or is not a data provider, the previous billData is kept.
        if (stepOne instanceof PayBillDataProvider) {
            this.billData = (PaymentInfo) ((PayBillDataProvider) stepOne).getData();
        }
        updateAmounts();
        goBack2();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Picks the title: logged-in prepaid users see the recharge title, other logged-in users
        // the make-payment title, and logged-out users the pay-bill title.
        return SessionManager.INSTANCE.isLoggedIn() ? (SessionManager.isPrepaid() ? buildToolbar(this, ResourceStrings.getText(R.string.ML_Billing_Span_Recharge), null, null, false, 14, null) : buildToolbar(this, ResourceStrings.getText(R.string.ML_RecurringBill_lbl_MakePayment), null, null, false, 14, null)) : buildToolbar(this, ResourceStrings.getText(R.string.ML_BILLING_BTN_PayBill), null, null, false, 14, null);
    }

    /**
     * Moves from step one to review. It copies the chosen data, recomputes the amounts and raises
     * step, then builds review rows like buildReviewItems. The differences are that a missing
     * amount shows as 0, the date label depends on isOverdue, and there is no transaction-id row.
     * Finally it adds the review fragment.
     */
    @Override
    public void onNextStep() {
        Fragment stepOne = getChildFragmentManager().findFragmentByTag("PayBillStepOneFragment");
        if (stepOne instanceof PayBillDataProvider) {
            this.billData = (PaymentInfo) ((PayBillDataProvider) stepOne).getData();
        }
        updateAmounts();
        this.step++;
        ArrayList<ReviewItem> reviewItems = new ArrayList<>();
        AccountInfo accountUser = CommonUtils.HELPER.getCurrentUser();
        String utilityAccountNumber;
        if (accountUser == null || (utilityAccountNumber = accountUser.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        reviewItems.add(new ReviewItem(getString(R.string.scm_my_account), ResourceStrings.getText(R.string.ML_OTP_txt_AcctNo), utilityAccountNumber));
        AccountInfo zipUser = CommonUtils.HELPER.getCurrentUser();
        String zipCode;
        String zipPrefix = null;
        if (zipUser != null && (zipCode = zipUser.getZipCode()) != null) {
            zipPrefix = zipCode.substring(0, Math.min(5, zipCode.length()));
        }
        reviewItems.add(new ReviewItem(getString(R.string.scm_my_account), ResourceStrings.getText(R.string.ML_SERVICE_ADDRESS),
                (CommonUtils.HELPER.getCurrentUser() != null ? CommonUtils.HELPER.getCurrentUser().getAddressDetails() : null) + ", " +
                        (CommonUtils.HELPER.getCurrentUser() != null ? CommonUtils.HELPER.getCurrentUser().getCityName() : null) + ", " +
                        (CommonUtils.HELPER.getCurrentUser() != null ? CommonUtils.HELPER.getCurrentUser().getStateCode() : null) + ", " +
                        zipPrefix));
        Double amountValue = billData != null ? billData.amount : null;
        double amount = 0.0;
        if (amountValue != null) {
            amount = amountValue;
        }
        // Always two decimals with the default locale's grouping: 1234.5 gives "1,234.50" in a US
        // locale, which becomes "$1,234.50" with the default symbol.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        StringBuilder amountBuilder = new StringBuilder();
        if (AppConfig.settings.isEmpty()) {
            // settings are filled as a side effect of running the loader
            Object loaded = new ArrayList<>();
            // Runs the loader synchronously, blocking the calling thread. A failure is logged and
            // leaves the settings empty.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(MetricSystemLoader.INSTANCE);
            executorService.shutdown();
            try {
                loaded = future.get();
            } catch (InterruptedException ex) {
                ErrorLogger.logError(ex);
            } catch (ExecutionException ex) {
                ErrorLogger.logError(ex);
            }
            ArrayList loadedList = (ArrayList) loaded;
        }
        // Falls back to "$" when no CurrencyFormat setting exists.
        String currencySymbol = AppConfig.settings.get("CurrencyFormat");
        String formattedAmount = amountBuilder.append(currencySymbol == null ? "$" : currencySymbol).append(numberFormat.format(amount)).toString();
        reviewItems.add(new ReviewItem(getString(R.string.scm_dollar), SessionManager.isPrepaid() ? ResourceStrings.getText(R.string.ML_PrepayBill_Msg_AmountRecharge) : ResourceStrings.getText(R.string.ML_Pay_Amt), formattedAmount));
        // Overdue bills label the date as the schedule date; other bills label it as the payment
        // date.
        if (!(billData != null && billData.isOverdue)) {
            reviewItems.add(new ReviewItem(getString(R.string.scm_calendar), ResourceStrings.getText(R.string.ML_Billing_lbl_PayDate), billData != null && billData.date != null ? DateUtils.INSTANCE.formatLongDate(billData != null ? billData.date : null) : ""));
        } else {
            reviewItems.add(new ReviewItem(getString(R.string.scm_calendar), ResourceStrings.getText(R.string.ML_SCHEDULE_DATE), billData != null && billData.date != null ? DateUtils.INSTANCE.formatLongDate(billData != null ? billData.date : null) : ""));
        }
        PaymentCard card = billData != null ? billData.account : null;
        String bankName = card != null ? card.bankName : null;
        if (!Intrinsics.areEqual(bankName, "")) {
            if (Intrinsics.areEqual(bankName, "0")) {
                String bankCode = card != null && card.bankCode != null ? StringsKt.trim((CharSequence) card.bankCode).toString() : null;
                reviewItems.add(new ReviewItem(getString(R.string.scm_payment_method_bank), ResourceStrings.getText(R.string.ml_account_lbl_bankacount), bankCode + '-' + (card != null ? card.cardHolderId : null)));
            } else {
                String cardName = card != null && card.bankName != null ? StringsKt.trim((CharSequence) card.bankName).toString() : null;
                reviewItems.add(new ReviewItem(getString(R.string.scm_payment_method_bank), ResourceStrings.getText(R.string.ML_card), cardName + '-' + (card != null ? card.cardHolderId : null)));
            }
        } else if (Intrinsics.areEqual(card != null ? card.accountType : null, "CARD")) {
            String label = card != null ? card.getDisplayLabel() : null;
            reviewItems.add(new ReviewItem(getString(R.string.scm_payment_method_bank), ResourceStrings.getText(R.string.ML_card), label != null ? label : ""));
        } else if (Intrinsics.areEqual(card != null ? card.accountType : null, "BANK")) {
            String bankCode = card != null && card.bankCode != null ? StringsKt.trim((CharSequence) card.bankCode).toString() : null;
            reviewItems.add(new ReviewItem(getString(R.string.scm_payment_method_bank), ResourceStrings.getText(R.string.ml_account_lbl_bankacount), bankCode + '-' + (card != null ? card.accountNumber : null)));
        }
        PaymentInfo paymentInfo = billData;
        // Throws after the rows are built if step one supplied no data, so no review fragment is
        // added.
        Intrinsics.checkNotNull(paymentInfo);
        Fragment fragment = new ReviewPayBilDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("pay bill data", paymentInfo);
        args.putString("com.pelnelio.scm.REVIEW_TYPE", "Pay_Bill");
        // The rows travel to the review fragment as one JSON string.
        args.putString("com.pelnelio.scm.REVIEW_ITEMS", ReviewItem.Companion.toJsonList(reviewItems));
        fragment.setArguments(args);
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragmentContainer, fragment, "ReviewDetailsFragment");
        // Only pushes to the back stack when fragments already exist, so goBack2 can pop the
        // review and return to step one. Without an entry, goBack2 would leave the screen instead.
        if (!BillingUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
            transaction.addToBackStack("ReviewDetailsFragment");
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
        updateStepper();
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so it lives until the fragment is destroyed.
        this.viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    /**
     * Returns a cached view if present; otherwise looks it up under the current root and caches
     * any non-null result. It returns null when there is no root or the id is absent, and such
     * misses are not cached, so a later call looks again.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(viewId);
                if (view != null) {
                    cache.put(viewId, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as-is. The RuntimeException
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
