/*
 * Runs a three-step bill payment for a user who is not logged in. Each step is a child fragment
 * placed in one shared container, and a stepper widget shows the current position. The PaymentInfo
 * held here is the state the steps share, reading and replacing it through getData and setData.
 * onViewCreated styles the stepper and calls onNextStep, which raises currentStep and shows step
 * one, step two or a review screen built from that data. Back presses and review cancels lower
 * currentStep and pop the child back stack. A confirmed review recomputes the amounts, posts a
 * request map through the view model's API client and shows a confirmation dialog.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

import callbacks.ActionHandler;
import navigation.BackPressHandler;
import app.filepicker.BaseFragment;
import app.filepicker.StepperCommunicationListener;
import app.filepicker.ToolbarConfig;
import app.billing.PaymentInfo;
import app.billing.BillAccountDetails;
import app.billing.ConvenienceFee;
import app.payment.PaymentCard;
import app.billing.viewmodel.PaymentViewModel;
import app.billing2.BillingUtils;
import app.billing2.SapRequestClient;
import app.util.CommonUtils;
import app.util.UiUtilsKt;
import app.util.StepperLabelListener;
import app.observers.ObserverDispatcher;
import app.observers.ObserverDispatcher2;
import app.account2.DispatchingObserver;
import app.viewmodel.BaseViewModel;
import app.config.AppConfig;
import app.loader.MetricSystemLoader;
import logging.ErrorLogger;
import app.lorvitec.PreLoginLorviTecItem;
import app.success.PaymentConfirmationFragment;
import api.request.ApiRequest;

/**
 * Serves as step host, review callback and back handler at once. viewModel stays null until
 * initViewModel runs, and submitPaymentInfo, onActionClicked and observeViewModel dereference it
 * without a check, so that call has to come first.
 */
public final class BillPaymentFragment extends BaseFragment implements ActionHandler, StepperCommunicationListener, ReviewPreLoginBillDetailsFragment.ReviewPayBillCallback, BackPressHandler, callbacks.PayBillDataProvider {
    public static final int ZERO_VALUE = 0;
    /**
     * Written by updatePaymentAmounts from payBillData.amount. submitPaymentInfo sends it as
     * TotalPayment and compares it with amountDue to set IsOverPayment.
     */
    public double paymentAmount;
    /**
     * Written by updatePaymentAmounts as the amount plus a parsed fee when the contract flag is
     * the string "true", and as the bare amount otherwise. Nothing in this class reads it.
     */
    public double totalAmount;
    public PaymentViewModel viewModel;
    /**
     * The payment being assembled across the steps. It starts as an empty PaymentInfo, and setData
     * replaces the whole object. Many reads below null-check it, but the review branch of
     * onNextStep and submitPaymentInfo dereference its status directly.
     */
    public PaymentInfo payBillData = new PaymentInfo();

    /** The steps read and hand back the payment being built (BaseFragment.getNavigationData). */
    @Override
    public Object getData() {
        return payBillData;
    }

    @Override
    public void setData(Object data) {
        // Any object that is not a PaymentInfo fails this cast with ClassCastException. A null
        // passes the cast and is then met by the null checks in the readers.
        payBillData = (PaymentInfo) data;
    }
    /**
     * Zero-based index of the shown step. It is -1 until onViewCreated's first onNextStep, then 0
     * for step one, 1 for step two and 2 for the review. The stepper displays currentStep + 1.
     */
    public int currentStep = -1;
    public int pendingStep = -1;
    /** DispatchingObserver kind 7: 1 when the pay-bill flow was opened from a password reset, whose token result then leads back to login (nothing in the tree sets it yet). */
    public int isComingFromResetPassword;
    /**
     * Ignores keepSession and finishes the hosting activity.
     */
    public void proceedToLogin(boolean keepSession) { requireActivity().finish(); }
    /**
     * Views keyed by resource id, filled lazily by findCachedView. onDestroyView and clearViews
     * empty it so that views from an old hierarchy are not handed out again.
     */
    public Map<Integer, View> viewCache92 = new LinkedHashMap<>();


    /**
     * True only when status exists and reports a recharge. With no status, the value passed to
     * isTrue is null rather than false.
     */
    public final boolean isRechargeFlow() {
        BillAccountDetails billAccountDetails = this.payBillData.status;
        return UiUtilsKt.isTrue(billAccountDetails != null ? Boolean.valueOf(billAccountDetails.isRecharge()) : null);
    }


    /**
     * Builds the SetPaymentInfo body from status (account, contact and address data) and from
     * account (the payment method), then posts it. It shows the confirmation dialog straight away,
     * without waiting for the response. payBillData, its status and its account must all be
     * non-null, because their fields are read without checks.
     */
    public final void submitPaymentInfo(boolean isDuplicateAllowed) {
        PaymentViewModel paymentViewModel = this.viewModel;
        PaymentInfo paymentInfo = this.payBillData;
        BillAccountDetails billAccountDetails;
        if (paymentInfo != null) {
            billAccountDetails = paymentInfo.status;
        } else {
            billAccountDetails = null;
        }
        PaymentInfo paymentInfo2 = this.payBillData;
        PaymentCard paymentCard;
        if (paymentInfo2 != null) {
            paymentCard = paymentInfo2.account;
        } else {
            paymentCard = null;
        }
        // paymentAmount as text, so 45.5 becomes "45.5". The same text feeds TotalPayment and the
        // overpayment test.
        String valueOf3 = String.valueOf(this.paymentAmount);
        PaymentInfo paymentInfo3 = this.payBillData;
        String accessToken = (paymentInfo3 != null ? paymentInfo3.reference : null).toString();
        SapRequestClient sapRequestClient = paymentViewModel.getApiClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        // True when the payment exceeds the amount due: amountDue "40.00" with paymentAmount 45.5
        // gives true, and equal amounts give false. A non-numeric amountDue throws
        // NumberFormatException here.
        hashMap.put("IsOverPayment", Double.parseDouble(billAccountDetails.amountDue) < Double.parseDouble(valueOf3));
        CommonUtils.Helper helper = CommonUtils.Helper;
        hashMap.put("phone", helper.stripCharacters(billAccountDetails.phoneNumber, "(###) ###-####"));
        hashMap.put("DueAmount", billAccountDetails.amountDue);
        // Today's date in the device's default time zone, as month/day/year. ScheduledPaymentDate
        // gets the same value, so the payment is scheduled for the day it is made.
        String format = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        hashMap.put("PaymentDate", format);
        hashMap.put("SaveProfileAfterPayment", Boolean.FALSE);
        hashMap.put("BpNumber", billAccountDetails.bpNumber);
        hashMap.put("AccountNumber", billAccountDetails.accountNumber);
        // Uses the status userId when it is non-empty, otherwise the number 0, so the type of this
        // map value differs between the two cases.
        hashMap.put("UserID", UiUtilsKt.isNotEmpty(billAccountDetails.userId) ? billAccountDetails.userId : Integer.valueOf(0));
        hashMap.put("ModuleID", 0);
        hashMap.put("IsPreLogin", 1);
        hashMap.put("Notify", Boolean.FALSE);
        hashMap.put("PayID", 1);
        hashMap.put("TotalPayment", valueOf3);
        hashMap.put("TransactionStatus", Boolean.FALSE);
        String format2 = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        hashMap.put("ScheduledPaymentDate", format2);
        hashMap.put("LanguageCode", helper.getLanguageCode());
        hashMap.put("PaymentMode", "2");
        String str10 = billAccountDetails.firstName;
        // A non-empty own first name wins, and otherwise the account's first name is used. A null
        // firstName also falls back to the account's first name.
        hashMap.put("FirstName", Boolean.TRUE.equals(str10 != null ? Boolean.valueOf(UiUtilsKt.isNotEmpty(str10)) : null) ? billAccountDetails.firstName : billAccountDetails.accountFirstName);
        String str11 = billAccountDetails.lastName;
        hashMap.put("LastName", Boolean.TRUE.equals(str11 != null ? Boolean.valueOf(UiUtilsKt.isNotEmpty(str11)) : null) ? billAccountDetails.lastName : billAccountDetails.accountLastName);
        // The zip likewise prefers the first field and falls back to the second when the first is
        // empty; the city has one field.
        hashMap.put("CityName", billAccountDetails.cityName);
        hashMap.put("ZipCode", UiUtilsKt.isNotEmpty(billAccountDetails.zipCode) ? billAccountDetails.zipCode : billAccountDetails.zipFallback);
        hashMap.put("Address1", billAccountDetails.address1);
        hashMap.put("StateName", billAccountDetails.stateName);
        hashMap.put("IsDuplicateAllowed", isDuplicateAllowed);
        String str14 = billAccountDetails.firstName;
        String str4;
        String name;
        // Name is appendChar(firstName, ' ') followed by the last name. When the first name is
        // null, Name is null and the last name is not used.
        if (str14 != null && (str4 = BillingUtils.appendChar(str14, ' ')) != null) {
            name = android.support.v4.media.TextHelpers.newBuilder(str4).append(billAccountDetails.lastName).toString();
        } else {
            name = null;
        }
        hashMap.put("Name", name);
        // A card bankName of "0" marks a bank account rather than a card, and onNextStep picks its
        // review row with the same test. The branches send different fields, pass PaymentTypeId
        // "2" with 1 or "1" with 0 alongside BankEnable, and only the card branch sets
        // PaymentSubType.
        if (Objects.equals(paymentCard.bankName, "0")) {
            hashMap.put("AccountHolderName", paymentCard.branchName);
            hashMap.put("RoutingNumber", paymentCard.ifscCode);
            hashMap.put("BankName", paymentCard.bankCode);
            BillingUtils.putTwo(hashMap, "PaymentTypeId", "2", 1, "BankEnable");
            hashMap.put("BankAccountNumber", paymentCard.accountNumber);
            hashMap.put("AchType", paymentCard.pinCode);
        } else {
            hashMap.put("AccountHolderName", paymentCard.cardBrand);
            hashMap.put("CCNumber", paymentCard.cardNumber);
            hashMap.put("CVV", paymentCard.stateId);
            BillingUtils.putTwo(hashMap, "PaymentTypeId", "1", 0, "BankEnable");
            hashMap.put("ExpYear", paymentCard.cardId);
            hashMap.put("ExpMonth", paymentCard.zipCode);
            // In the card branch bankName is not "0", and getCardType turns it into
            // PaymentSubType.
            hashMap.put("PaymentSubType", helper.getCardType(paymentCard.bankName));
        }
        hashMap.put("EmailID", billAccountDetails.email);
        hashMap.put("chkRememberPaymentInfo", Boolean.FALSE);
        BillingUtils.putTwo(hashMap, "UtilityAccountNumber", billAccountDetails.utilityAccountNumber, 2, "ChannelType");
        String str15 = billAccountDetails.firstName;
        String str16;
        String customerFullName;
        // CustomerFullName is computed the same way as Name, with the same null result for a
        // missing first name.
        if (str15 != null && (str16 = BillingUtils.appendChar(str15, ' ')) != null) {
            customerFullName = android.support.v4.media.TextHelpers.newBuilder(str16).append(billAccountDetails.lastName).toString();
        } else {
            customerFullName = null;
        }
        hashMap.put("CustomerFullName", customerFullName);
        hashMap.put("PaymentToken", "");
        hashMap.put("UtilityId", "1");
        hashMap.put("IsEnterpriseUser", Boolean.FALSE);
        hashMap.put("CurrencySymbols", helper.getCurrencyFormat());
        hashMap.put("GroupId", 0);
        hashMap.put("UserType", billAccountDetails.userType);
        hashMap.put("IP", CommonUtils.Helper.getIpAddress$default(helper, false, 1));
        // Posted under the tag "PRE_LOGIN_PAYMENTS", which is the same string onActionClicked
        // answers by calling submitPaymentInfo again.
        ApiRequest.post$default(sapRequestClient, "https://payments-prod.example/Service/Billing/SetPaymentInfo", "PRE_LOGIN_PAYMENTS", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
        FragmentManager childFragmentManager = getChildFragmentManager();
        // The dialog goes into the child fragment manager, and the new instance is also stored in
        // the static PaymentConfirmationFragment.instance.
        PaymentConfirmationFragment paymentConfirmationFragment = new PaymentConfirmationFragment();
        PaymentConfirmationFragment.instance = paymentConfirmationFragment;
        paymentConfirmationFragment.show(childFragmentManager, "PaymentConfirmationDialogFragment");
    }

    @Override
    public Object getValue() {
        // Returns the same object as getData.
        return this.payBillData;
    }

    @Override
    public void onReviewConfirmed() {
        // Amounts are refreshed first so TotalPayment reflects the latest amount the steps stored.
        // Duplicates are not allowed on this path.
        updatePaymentAmounts();
        submitPaymentInfo(false);
    }

    @Override
    public void onReviewCancelled() {
        // Cancelling the review goes back one step, exactly as a back press would.
        navigateBack();
    }

    @Override
    public boolean onBackPressed() {
        // At step one (0) or before any step (-1) this returns false so the host handles back.
        // Otherwise it steps back and consumes the press.
        if (this.currentStep <= 0) {
            return false;
        }
        navigateBack();
        return true;
    }

    /**
     * Lowers currentStep before popping. When the child back stack is empty it calls goBack
     * instead and skips updateStepper. Later steps push a back-stack entry when child fragments
     * already exist, so one pop undoes one step.
     */
    public final void navigateBack() {
        this.currentStep--;
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            updateStepper();
            return;
        }
        goBack();
    }

    @Override
    public void onStepOneResult() {
        // Refreshes the amounts from whatever the step stored in payBillData, then moves back one
        // step through navigateBack.
        updatePaymentAmounts();
        navigateBack();
    }

    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    /**
     * "PRE_LOGIN_PAYMENTS" resubmits with duplicates not allowed. "GET_AUTHTOKEN_TAG" hides
     * progress and requests a new auth token, whose result reaches the observer registered on
     * authToken. Any other tag, including null, is ignored.
     */
    public final void onActionClicked(String str) {
        if (Objects.equals(str, "PRE_LOGIN_PAYMENTS")) {
            submitPaymentInfo(false);
        } else if (Objects.equals(str, "GET_AUTHTOKEN_TAG")) {
            dismissProgress();
            PaymentViewModel paymentViewModel = this.viewModel;
            paymentViewModel.getAuthToken();
        }
    }

    public final void updateStepper() {
        // Maps the zero-based currentStep onto the stepper's one-based state number. It does
        // nothing when there is no view or the view has no stepper.
        SCMStepper sCMStepper = (SCMStepper) findCachedView(R.id.stepper);
        if (sCMStepper != null) {
            sCMStepper.setCurrentStateNumber(SCMStepper.fromStateNumber(this.currentStep + 1));
        }
    }

    @Override
    public void onNextStep() {
        try {
            this.currentStep++;
            updatePaymentAmounts();
            int i = this.currentStep;
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        // Review rows. Type 2 rows are given only a title, and type 1 rows carry
                        // an icon string, a title and a value. Three sections are listed in order:
                        // contact info (the email), amount, and payment mode.
                        ArrayList<PreLoginLorviTecItem> arrayList = new ArrayList<>();
                        CommonUtils.Helper helper = CommonUtils.Helper;
                        String contactInfoTitle = helper.getString2(R.string.ML_SrvcRqust_div_ContactInfo);
                        String str = "";
                        arrayList.add(new PreLoginLorviTecItem(2, "", contactInfoTitle, ""));
                        String string = getString(R.string.scm_my_account);
                        String string2 = helper.getString2(R.string.ML_MYACCOUNT_Txt_EmailId);
                        PaymentInfo paymentInfo = this.payBillData;
                        BillAccountDetails billAccountDetails;
                        if (paymentInfo != null) {
                            billAccountDetails = paymentInfo.status;
                        } else {
                            billAccountDetails = null;
                        }
                        // Reached only with a non-null status, because its email is read directly.
                        String email = billAccountDetails.email;
                        arrayList.add(new PreLoginLorviTecItem(1, string, string2, email));
                        String amountHeader = isRechargeFlow() ? helper.getString2(R.string.ML_PrepayBill_Msg_AmountRecharge) : helper.getString2(R.string.ML_Pay_Amt);
                        arrayList.add(new PreLoginLorviTecItem(2, "", amountHeader, ""));
                        PaymentInfo paymentInfo2 = this.payBillData;
                        if (paymentInfo2 != null) {
                            double amount = paymentInfo2.amount;
                            String string3 = getString(R.string.scm_dollar);
                            // For a bill payment, the amount title gets the currency format
                            // appended in parentheses. A recharge keeps the plain recharge title.
                            String str2 = isRechargeFlow() ? helper.getString2(R.string.ML_PrepayBill_Msg_AmountRecharge)
                                    : helper.getString2(R.string.ML_Pay_Amt) + "(" + helper.getCurrencyFormat() + ")";
                            String amountText;
                            // A recharge amount is formatted with the NumberFormat from
                            // numberFormat(2, 2) and the configured CurrencyFormat. Any other
                            // amount goes through formatDoubleDefault.
                            if (isRechargeFlow()) {
                                NumberFormat p0 = android.support.v4.media.DataHelpers.numberFormat(2, 2);
                                StringBuilder sb = new StringBuilder();
                                AppConfig appConfig = AppConfig.INSTANCE;
                                // Load the configuration synchronously when it has not been loaded yet.
                                if (AppConfig.configMap.isEmpty()) {
                                    MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
                                    ArrayList<Object> fallbackList = new ArrayList<>();
                                    // The loader runs on a single-thread executor while this
                                    // thread blocks in future.get until it finishes. shutdown only
                                    // refuses new tasks; the submitted one still runs. On
                                    // interruption or failure the error is logged and the empty
                                    // fallback list becomes the result.
                                    ExecutorService service = Executors.newSingleThreadExecutor();
                                    Future<?> future = service.submit(loader);
                                    service.shutdown();
                                    Object result;
                                    try {
                                        result = future.get();
                                    } catch (InterruptedException e) {
                                        ErrorLogger.log(e);
                                        result = fallbackList;
                                    } catch (ExecutionException e) {
                                        ErrorLogger.log(e);
                                        result = fallbackList;
                                    }
                                    ArrayList loadedList = (ArrayList) result;
                                }
                                AppConfig appConfig2 = AppConfig.INSTANCE;
                                // Read after the load attempt. If configMap is still empty or
                                // lacks the key, the lookup returns null and "$" is used.
                                String str3 = AppConfig.configMap.get("CurrencyFormat");
                                amountText = androidx.activity.result.OutlinedHelpers.formatCurrency(sb, str3 == null ? "$" : str3, p0, amount);
                            } else {
                                amountText = UiUtilsKt.formatDoubleDefault(amount, 0, 1);
                            }
                            arrayList.add(new PreLoginLorviTecItem(1, string3, str2, amountText));
                        }
                        String paymentModeTitle = helper.getString2(R.string.ML_MYACCOUNT_Lbl_PaymentMode);
                        arrayList.add(new PreLoginLorviTecItem(2, "", paymentModeTitle, ""));
                        PaymentInfo paymentInfo3 = this.payBillData;
                        PaymentCard paymentCard;
                        String paymentType;
                        if (paymentInfo3 != null && (paymentCard = paymentInfo3.account) != null) {
                            paymentType = paymentCard.bankName;
                        } else {
                            paymentType = null;
                        }
                        // Same "0" test as submitPaymentInfo. A bank account shows the trimmed
                        // bank code, and a card shows the trimmed bankName, each joined by '-' to
                        // cardHolderId. For example, " 021 " and "6789" give "021-6789". A null
                        // part is appended by StringBuilder as the text "null".
                        if (Objects.equals(paymentType, "0")) {
                            String string4 = getString(R.string.scm_payment_method_bank);
                            String bankLabel = helper.getString2(R.string.ml_account_lbl_bankacount);
                            StringBuilder sb2 = new StringBuilder();
                            PaymentInfo paymentInfo4 = this.payBillData;
                            PaymentCard paymentCard4;
                            String bankCode;
                            String trimmedBankCode;
                            if (paymentInfo4 != null && (paymentCard4 = paymentInfo4.account) != null && (bankCode = paymentCard4.bankCode) != null) {
                                trimmedBankCode = StringsKt.trim((CharSequence) bankCode).toString();
                            } else {
                                trimmedBankCode = null;
                            }
                            StringBuilder sb2WithSeparator = sb2.append(trimmedBankCode).append('-');
                            PaymentInfo paymentInfo5 = this.payBillData;
                            PaymentCard paymentCard3;
                            String cardHolderId;
                            if (paymentInfo5 != null && (paymentCard3 = paymentInfo5.account) != null) {
                                cardHolderId = paymentCard3.cardHolderId;
                            } else {
                                cardHolderId = null;
                            }
                            String bankDetails = sb2WithSeparator.append(cardHolderId).toString();
                            arrayList.add(new PreLoginLorviTecItem(1, string4, bankLabel, bankDetails));
                        } else {
                            String string5 = getString(R.string.scm_payment_method_bank);
                            String string23 = helper.getString2(R.string.ML_card);
                            StringBuilder sb3 = new StringBuilder();
                            PaymentInfo paymentInfo6 = this.payBillData;
                            PaymentCard paymentCard2;
                            String cardType;
                            String trimmedCardType;
                            if (paymentInfo6 != null && (paymentCard2 = paymentInfo6.account) != null && (cardType = paymentCard2.bankName) != null) {
                                trimmedCardType = StringsKt.trim((CharSequence) cardType).toString();
                            } else {
                                trimmedCardType = null;
                            }
                            StringBuilder sb3WithSeparator = sb3.append(trimmedCardType).append('-');
                            PaymentInfo paymentInfo7 = this.payBillData;
                            PaymentCard paymentCard5;
                            String cardHolderId;
                            if (paymentInfo7 != null && (paymentCard5 = paymentInfo7.account) != null) {
                                cardHolderId = paymentCard5.cardHolderId;
                            } else {
                                cardHolderId = null;
                            }
                            String cardDetails = sb3WithSeparator.append(cardHolderId).toString();
                            String cardSubTitle = cardDetails != null ? cardDetails : str;
                            arrayList.add(new PreLoginLorviTecItem(1, string5, string23, cardSubTitle));
                        }
                        PaymentInfo paymentInfo8 = this.payBillData;
                        Fragment fragment = new ReviewPreLoginBillDetailsFragment();
                        Bundle bundle = new Bundle();
                        // The review fragment receives the payment as a Parcelable. It also
                        // receives the rows as a JSON array of objects with view_type, icon, title
                        // and sub_title keys.
                        bundle.putParcelable("pay bill data", paymentInfo8);
                        bundle.putString("com.pelnelio.scm.REVIEW_TYPE", "PAY_BILL_PRELOGIN");
                        JSONArray jsonArray = new JSONArray();
                        for (PreLoginLorviTecItem item : arrayList) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("view_type", item.viewType);
                            jsonObject.put("icon", item.icon);
                            jsonObject.put("title", item.title);
                            jsonObject.put("sub_title", item.subTitle);
                            jsonArray.put(jsonObject);
                        }
                        String reviewItems = jsonArray.toString();
                        bundle.putString("com.pelnelio.scm.REVIEW_ITEMS", reviewItems);
                        fragment.setArguments(bundle);
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
                        backStackRecord.add(R.id.fragmentContainer, fragment, "PreLoginLorviTecDetailsFragment");
                        // The review is put on the back stack only when isFragmentListEmpty
                        // reports false, which lets navigateBack pop to the previous step. A
                        // transaction that disallows the back stack throws IllegalStateException.
                        if (!BillingUtils.isFragmentListEmpty(childFragmentManager, "fragmentManager.fragments")) {
                            if (backStackRecord.isAddToBackStackAllowed()) {
                                backStackRecord.addToBackStack("PreLoginLorviTecDetailsFragment");
                            } else {
                                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                            }
                        }
                        backStackRecord.setTransition(4097);
                        backStackRecord.commit();
                    }
                } else {
                    // Step two gets a copy of this fragment's arguments, so both steps see the
                    // same launch extras.
                    FragmentManager childFragmentManager2 = getChildFragmentManager();
                    Bundle arguments = getArguments();
                    Fragment preLoginPayBillFragmentStepTwo = new PreLoginPaymentsStepTwoFragment();
                    Bundle bundle2 = new Bundle();
                    if (arguments != null) {
                        bundle2.putAll(arguments);
                    }
                    preLoginPayBillFragmentStepTwo.setArguments(bundle2);
                    FragmentTransaction backStackRecord2 = childFragmentManager2.beginTransaction();
                    backStackRecord2.add(R.id.fragmentContainer, preLoginPayBillFragmentStepTwo, "PreLoginPaymentsStepTwo");
                    if (!BillingUtils.isFragmentListEmpty(childFragmentManager2, "fragmentManager.fragments")) {
                        if (backStackRecord2.isAddToBackStackAllowed()) {
                            backStackRecord2.addToBackStack("PreLoginPaymentsStepTwo");
                        } else {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                    }
                    backStackRecord2.setTransition(4097);
                    backStackRecord2.commit();
                }
            } else {
                // Step one is added through helper.addFragment rather than a transaction built
                // here, again with a copy of the arguments.
                CommonUtils.Helper helper = CommonUtils.Helper;
                FragmentManager childFragmentManager3 = getChildFragmentManager();
                Bundle arguments = getArguments();
                Fragment preLoginPayBillFragmentStepOne = new PreLoginPaymentFragment();
                Bundle bundle3 = new Bundle();
                if (arguments != null) {
                    bundle3.putAll(arguments);
                }
                preLoginPayBillFragmentStepOne.setArguments(bundle3);
                helper.addFragment(childFragmentManager3, R.id.fragmentContainer, preLoginPayBillFragmentStepOne, "PreLoginPayBillStepOne", false, false);
            }
            updateStepper();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * When contract.cardName is the string "true", totalAmount is the amount plus the fee parsed
     * from contract.cardNumber, with parseDoubleOr given 0.0 as its default. For example, 50.0
     * with "2.95" gives 52.95. Otherwise totalAmount is the amount itself, and paymentAmount is
     * the bare amount in both branches.
     */
    public final void updatePaymentAmounts() {
        PaymentInfo paymentInfo = this.payBillData;
        Double d = null;
        ConvenienceFee paymentForm;
        String str;
        if (paymentInfo != null && (paymentForm = paymentInfo.contract) != null) {
            str = paymentForm.cardName;
        } else {
            str = null;
        }
        if (Objects.equals(str, "true")) {
            PaymentInfo paymentInfo2 = this.payBillData;
            Double d2;
            if (paymentInfo2 != null) {
                d2 = paymentInfo2.amount;
            } else {
                d2 = null;
            }
            double doubleValue = d2;
            PaymentInfo paymentInfo3 = this.payBillData;
            ConvenienceFee paymentForm2;
            String str2;
            if (paymentInfo3 != null && (paymentForm2 = paymentInfo3.contract) != null) {
                str2 = paymentForm2.cardNumber;
            } else {
                str2 = null;
            }
            this.totalAmount = UiUtilsKt.parseDoubleOr(str2, 0.0d) + doubleValue;
            PaymentInfo paymentInfo4 = this.payBillData;
            if (paymentInfo4 != null) {
                d = paymentInfo4.amount;
            }
            this.paymentAmount = d;
        } else {
            PaymentInfo paymentInfo5 = this.payBillData;
            if ((paymentInfo5 != null ? Double.valueOf(paymentInfo5.amount) : null) != null) {
                PaymentInfo paymentInfo6 = this.payBillData;
                Double valueOf2;
                if (paymentInfo6 != null) {
                    valueOf2 = paymentInfo6.amount;
                } else {
                    valueOf2 = null;
                }
                this.totalAmount = valueOf2;
                PaymentInfo paymentInfo7 = this.payBillData;
                if (paymentInfo7 != null) {
                    d = paymentInfo7.amount;
                }
                this.paymentAmount = d;
            }
        }
    }

    @Override
    public void observeViewModel() {
        // paymentResult, authToken and resultLiveData are observed with this fragment as lifecycle
        // owner, so delivery follows its lifecycle. Each dispatcher receives this fragment and an
        // integer kind.
        PaymentViewModel paymentViewModel = this.viewModel;
        paymentViewModel.paymentResult.observe(this, new ObserverDispatcher(this, 13));
        PaymentViewModel paymentViewModel2 = this.viewModel;
        paymentViewModel2.authToken.observe(this, new DispatchingObserver(this, 7));
        BaseViewModel baseViewModel = this.viewModel;
        baseViewModel.resultLiveData.observe(this, new ObserverDispatcher2(this, 15));
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The title follows isRechargeFlow, so it reflects payBillData as it stands when the
        // toolbar is built.
        return BaseFragment.buildToolbar$default(this, isRechargeFlow() ? getMlString(R.string.ML_Make_Recharge) : getMlString(R.string.ML_DASHBOARD_Lbl_PayBill), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_pay_bill, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy being destroyed. Clearing them stops
        // findCachedView from returning them after the view is recreated.
        this.viewCache92.clear();
    }

    @Override
    public void clearViews() {
        this.viewCache92.clear();
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SCMStepper.Step stepOne = SCMStepper.Step.ONE;
        SCMStepper.Step stepThree = SCMStepper.Step.THREE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        // Shows and styles the stepper, colors its container and title from theme attributes, then
        // calls onNextStep. That first call moves currentStep from -1 to 0 and shows step one.
        View findViewById = view.findViewById(R.id.layStepperContainer);
        if (findViewById != null) {
            UiUtilsKt.show(findViewById);
        }
        SCMStepper sCMStepper = (SCMStepper) view.findViewById(R.id.stepper);
        if (sCMStepper != null) {
            UiUtilsKt.styleStepper(sCMStepper, stepThree, stepOne, childFragmentManager);
        }
        if (sCMStepper != null) {
            sCMStepper.setOnStepChangedListener(new StepperLabelListener(view));
        }
        // findCachedView works here because getView already returns the created view, and the cast
        // assumes these ids are a LinearLayout and an SCMTextView in the layout.
        LinearLayout stepperContainer = (LinearLayout) findCachedView(R.id.layStepperContainer);
        FragmentActivity activity = requireActivity();
        TypedValue typedValue = androidx.activity.result.OutlinedHelpers.typedValueForActivity(activity, "requireActivity()");
        activity.getTheme().resolveAttribute(R.attr.uiBackgroundGrey, typedValue, true);
        int type = typedValue.type;
        // Use the resolved value only when the attribute is a color int.
        stepperContainer.setBackgroundColor(type >= 28 && type <= 31 ? typedValue.data : -1);
        TextView stepperTitle = (SCMTextView) findCachedView(R.id.txt_stepper_title);
        FragmentActivity activity2 = requireActivity();
        TypedValue typedValue2 = androidx.activity.result.OutlinedHelpers.typedValueForActivity(activity2, "requireActivity()");
        activity2.getTheme().resolveAttribute(R.attr.scmStepperTextColor, typedValue2, true);
        int type2 = typedValue2.type;
        // The title color uses the same color-int test and the same -1 default, which as an ARGB
        // int is opaque white.
        stepperTitle.setTextColor(type2 >= 28 && type2 <= 31 ? typedValue2.data : -1);
        onNextStep();
    }

    /**
     * Returns the cached view or else looks it up in the current view, caching only non-null
     * results. With no view yet, or after it is gone, it returns null and caches nothing.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache92;
        View view = map.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(i);
                if (view != null) {
                    map.put(i, view);
                }
            }
        }
        return view;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it raises no ClassCastException and the original throwable
        // propagates as is. The RuntimeException return type lets callers write throw
        // sneakyThrow(...), although the method never returns.
        throw (T) thrown;
    }
}
