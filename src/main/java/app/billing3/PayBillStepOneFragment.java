/*
 * Runs the first step of a logged-in bill payment. It reads the bill passed in its arguments,
 * offers the remaining balance as the amount, and lets the user change the amount and choose a
 * saved payment method. The result is exposed to the surrounding stepper through getData and
 * setData. Requests are started here and answered through the LiveData observers registered in
 * observeViewModel; the payment token comes first, and selectedIndex is set before each token
 * request. Views are looked up once and cached in viewCache, which is emptied when the view is
 * destroyed.
 */
package app.billing3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.pelnelio.ugi.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.billing.NameValue;
import app.billing.PaymentInfo;
import app.billing.viewmodel.PaymentViewModel;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.model3.AccountInfo;
import app.payment.PaymentCard;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiUtilsKt;
import callbacks.ActionHandler;
import callbacks.DataReceiver;
import callbacks.PayBillDataProvider;
import payment.PaymentService;

/**
 * Step one of Pay_Bill (PayBillFragment adds it under the tag "PayBillStepOneFragment"): the amount
 * to pay (the balance by default, or one chosen in PaymentAmountFragment or typed) and the saved
 * payment method (the account's default one, loaded with the payment token). Its Next button
 * (PaymentButtonListener 0) checks them and hands over to the stepper, which reads getData().
 * Its observers: PaymentStateObserver (payment methods, duplicate check), PaymentLimitObserver
 * (configured limits, convenience fee) and ReviewResultObserver (token, failures).
 */
public final class PayBillStepOneFragment extends BaseFragment
        implements DataReceiver, PayBillDataProvider, DuplicatePaymentSheet.ActionListener, PaymentAmountFragment.PaymentAmountListener {
    public static final int ZERO_VALUE = 0;
    public static int classInit;

    /** What the token answer goes on to: 1 loads the payment methods, 2 asks for the convenience fee. */
    public static final int AFTER_TOKEN_METHODS = 1;
    public static final int AFTER_TOKEN_FEE = 2;

    public PaymentViewModel viewModel;
    public final ArrayList<PaymentCard> paymentMethods = new ArrayList<>();
    public final ArrayList<NameValue> paymentMethodItems = new ArrayList<>();
    public PaymentCard selectedPaymentMethod;
    /**
     * Starts with no date. onViewCreated uses the missing date to tell a first start from a return
     * where setData already supplied the payment.
     */
    public PaymentInfo paymentData = new PaymentInfo();
    /**
     * Kept equal to paymentData.amount by setPaymentAmount, and getData copies it back again
     * before handing paymentData out.
     */
    public double paymentAmount;
    /** "Card" or "Bank" once Next passed its checks. */
    public String billNumber;
    /** "0" for a bank account, else the card's type. */
    public String paymentReference;
    public ActionHandler navigationCallback;
    public JSONObject billDataJson;
    public UtilityBillingResponse billingResponse;
    /** The amount choice of PaymentAmountFragment (3: credit balance). */
    public int paymentMode = 2;
    public boolean isAmountEditable = true;
    public DuplicatePaymentSheet duplicatePaymentSheet;
    /**
     * Holds one of the AFTER_TOKEN values; onViewCreated sets it to AFTER_TOKEN_METHODS just
     * before asking for the token.
     */
    public int selectedIndex;
    /** The date type last chosen in PaymentDateDialogFragment (1 pay now, 3 later), passed back to it by app.clicks2.CancelClickListener 20. */
    public int paymentDateOption = 1;
    /**
     * Maps view ids to views already found in the current view hierarchy, which is why
     * onDestroyView clears it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Updates both copies of the amount, so getData and anything reading paymentData directly
     * agree.
     */
    public final void setPaymentAmount(double amount) {
        this.paymentAmount = amount;
        this.paymentData.amount = amount;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // Only an ActionHandler parent can move the stepper on. Otherwise navigationCallback stays
        // null, and onContinue only collapses the sheet.
        if (parent instanceof ActionHandler) {
            this.navigationCallback = (ActionHandler) parent;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_bill_step_one, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            Bundle arguments = getArguments();
            // The current bill is parsed with Gson into the response type, while KEY_BILL_DATA is
            // kept as raw JSON for the balance and due-date reads.
            if (arguments != null && UiUtilsKt.isNotBlank(arguments.getString("KEY_CURRENT_BILL_DATA"))) {
                this.billingResponse = new Gson().fromJson(arguments.getString("KEY_CURRENT_BILL_DATA"), UtilityBillingResponse.class);
            }
            if (arguments != null && arguments.getString("KEY_BILL_DATA") != null) {
                this.billDataJson = new JSONObject(arguments.getString("KEY_BILL_DATA"));
            }
            // The balance is the amount offered first.
            if (this.paymentData.date == null) {
                this.paymentData.date = new Date();
                String balance = this.billDataJson != null ? this.billDataJson.optString("remain_Balance") : null;
                // Math.max clamps a negative balance to 0, so -12.40 offers 0 while 85.20 offers
                // 85.20; 0.0 is also the fallback passed to parseDoubleOr.
                setPaymentAmount(Math.max(UiUtilsKt.parseDoubleOr(balance, 0.0), 0.0));
            }
        } catch (Exception e) {
            // Any failure while reading the arguments, such as malformed KEY_BILL_DATA JSON, stops
            // the screen with an unchecked exception instead of showing an empty bill.
            throw new IllegalStateException(e);
        }
        SCMEditText amountField = (SCMEditText) findCachedView(R.id.edtPrepaidAmount);
        if (amountField != null) {
            amountField.addTextChangedListener(new PrepaidAmountWatcher(this));
        }
        View next = findCachedView(R.id.btnNext);
        if (next != null) {
            // Kind 0 serves the Next button and kind 1 the amount card; the kind chooses what the
            // listener does.
            next.setOnClickListener(new PaymentButtonListener(this, 0));
        }
        View amountCard = findCachedView(R.id.layPaymentAmount);
        if (amountCard != null) {
            amountCard.setOnClickListener(new PaymentButtonListener(this, 1));
        }
        bindBillDetails();
        bindPaymentMethodCell();
        // The saved payment methods need the payment token first.
        this.selectedIndex = AFTER_TOKEN_METHODS;
        dismissProgress();
        // Relies on initViewModel having run already, or viewModel is null here. The answer
        // arrives through the authToken observer.
        this.viewModel.getAuthToken();
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the view model survives configuration changes together with
        // the fragment.
        this.viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    @Override
    public void observeViewModel() {
        // The fragment, not its view, is the lifecycle owner of every observer, and the second
        // argument chooses what each observer does with its value.
        this.viewModel.paymentMethods.observe(this, new PaymentStateObserver(this, 0));
        this.viewModel.paymentDetail.observe(this, new PaymentStateObserver(this, 1));
        this.viewModel.configureBillingList.observe(this, new PaymentLimitObserver(this, 0));
        this.viewModel.convenienceFee.observe(this, new PaymentLimitObserver(this, 1));
        this.viewModel.authToken.observe(this, new ReviewResultObserver(this, 0));
        this.viewModel.messages.observe(this, new ReviewResultObserver(this, 1));
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The stepper screen around this step owns the toolbar.
        return null;
    }

    /** The amount due, its due date and the amount to pay. */
    public final void bindBillDetails() {
        // With no bill JSON an empty balance is parsed, which falls back to 0.0 in the amount-due
        // text.
        String balance = this.billDataJson != null ? this.billDataJson.optString("remain_Balance") : "";
        TextView amountDue = (TextView) findCachedView(R.id.tvAmountDue);
        if (amountDue != null) {
            amountDue.setText(CommonUtils.HELPER.getCurrencyFormat() + UiUtilsKt.formatDoubleDefault(UiUtilsKt.parseDoubleOr(balance, 0.0), 0, 1));
        }
        TextView dueDate = (TextView) findCachedView(R.id.tvDueDate);
        if (dueDate != null && this.billDataJson != null) {
            // The due date arrives as yyyyMMdd and is shown as MM/dd/yyyy.
            dueDate.setText(DateUtils.INSTANCE.convertDate(this.billDataJson.optString("dueDate"), "yyyyMMdd", "MM/dd/yyyy", false));
        }
        SCMEditText amountField = (SCMEditText) findCachedView(R.id.edtPrepaidAmount);
        if (amountField != null) {
            // Shows the amount to pay, which may differ from the balance once the user chose or
            // typed another.
            amountField.setText(UiUtilsKt.formatDoubleDefault(this.paymentAmount, 0, 1));
        }
    }

    /** The chosen payment method, or the prompt to choose one. */
    public final void bindPaymentMethodCell() {
        TextView method = (TextView) findCachedView(R.id.tvPaymentMethod);
        if (method != null) {
            // Falls back to the localized prompt while no method is chosen.
            method.setText(this.selectedPaymentMethod != null ? this.selectedPaymentMethod.getDisplayLabel() : getMlString(R.string.ML_Select_Payment_Method));
        }
    }

    /** The account's saved cards and bank accounts (GET_PAYMENT_METHOD_TAG, with the payment token). */
    public final void fetchPaymentMethods() {
        dismissProgress();
        AccountInfo account = CommonUtils.HELPER.getCurrentUser();
        // Without a current user, every id is sent as "".
        String userId = account != null ? UiUtilsKt.nullToEmpty(account.getUserId()) : "";
        String utilityAccountNumber = account != null ? UiUtilsKt.nullToEmpty(account.getUtilityAccountNumberValue()) : "";
        String accountNumber = account != null ? UiUtilsKt.nullToEmpty(account.getAccountNumber()) : "";
        // The token is the name of the last authToken value, or "" before any arrived. The request
        // tag GET_PAYMENT_METHOD_TAG is what handleApiTag matches to retry it.
        String token = this.viewModel.authToken.getValue() != null ? this.viewModel.authToken.getValue().name : "";
        ((PaymentService) this.viewModel.tokenClient.getValue()).requestBillPayMode("GET_PAYMENT_METHOD_TAG", userId, utilityAccountNumber, accountNumber, token, true);
    }

    /** The convenience fee and amount limits for the chosen method and amount. */
    public final void submitConvenienceFee() {
        dismissProgress();
        PaymentCard method = this.selectedPaymentMethod;
        // Only a method whose accountType is exactly "BANK" is sent as ACH; any card, or no method
        // yet, is sent as CC.
        String type = method != null && "BANK".equals(method.accountType) ? "ACH" : "CC";
        String subType = method != null ? UiUtilsKt.nullToEmpty(method.bankName) : "";
        AccountInfo account = CommonUtils.HELPER.getCurrentUser();
        String accountType = account != null ? UiUtilsKt.nullToEmpty(account.getCustomerTypeDesc()) : "";
        String token = this.viewModel.authToken.getValue() != null ? this.viewModel.authToken.getValue().name : "";
        // The amount is sent as the double's Java text, so 85.2 goes as "85.2" and 100 as "100.0".
        this.viewModel.requestConvenienceFee(type, String.valueOf(this.paymentAmount), accountType, subType, token);
    }

    /** Sends again the request whose tag failed (retry of a failure snackbar or dialog). */
    public final void handleApiTag(String tag) {
        // A null tag is ignored, and an unknown tag falls through the switch and does nothing.
        if (tag == null) {
            return;
        }
        switch (tag) {
            case "GET_AUTHTOKEN_TAG":
                dismissProgress();
                // Retrying the token leaves selectedIndex as it is, so the answer goes on to
                // whatever step was pending before the failure.
                this.viewModel.getAuthToken();
                return;
            case "GET_PAYMENT_METHOD_TAG":
                fetchPaymentMethods();
                return;
            case "CONVENIENCE FEE":
                submitConvenienceFee();
                return;
            default:
        }
    }

    @Override
    public Object getData() {
        // Copies the current choice into paymentData on every read, so the stepper gets the latest
        // method and amount. The reference is overwritten only once paymentReference has been set.
        this.paymentData.account = this.selectedPaymentMethod;
        this.paymentData.amount = this.paymentAmount;
        if (this.paymentReference != null) {
            this.paymentData.reference = this.paymentReference;
        }
        // Returns the same object rather than a copy, so the stepper and this step share it.
        return this.paymentData;
    }

    @Override
    public void setData(Object data) {
        // Anything that is not a PaymentInfo is ignored. If the given payment already has a date,
        // onViewCreated keeps its amount instead of resetting it to the balance.
        if (data instanceof PaymentInfo) {
            this.paymentData = (PaymentInfo) data;
            this.selectedPaymentMethod = this.paymentData.account;
            this.paymentAmount = this.paymentData.amount;
        }
    }

    @Override
    public String getTitle() {
        return getMlString(R.string.ML_Pay_Amt);
    }

    @Override
    public void onAmountSelected(double amount, int selectedMethod) {
        // selectedMethod is the amount choice mode, for example 3 for the credit balance, and the
        // bill details are redrawn to show the new amount.
        this.paymentMode = selectedMethod;
        setPaymentAmount(amount);
        bindBillDetails();
    }

    @Override
    public void onContinue() {
        // Collapses the duplicate-payment sheet first, then advances the stepper when a parent
        // handler exists.
        if (this.duplicatePaymentSheet != null) {
            this.duplicatePaymentSheet.collapse();
        }
        if (this.navigationCallback != null) {
            this.navigationCallback.onNextStep();
        }
    }

    @Override
    public void onCancel() {
        // Cancel only collapses the sheet, and the step stays where it is.
        if (this.duplicatePaymentSheet != null) {
            this.duplicatePaymentSheet.collapse();
        }
    }

    public View findCachedView(int id) {
        // Checks the cache first, then the current view. A view that is not found is not cached,
        // so a later call searches again, and while getView is null the result is null.
        View view = this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    this.viewCache.put(id, view);
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache keeps a new view from being handed views of the destroyed hierarchy.
        this.viewCache.clear();
    }
}
