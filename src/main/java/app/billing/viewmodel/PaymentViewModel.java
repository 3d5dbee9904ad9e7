/*
 * Drives the billing and payment screens. Each request method gathers values from its arguments,
 * SessionManager, the user profile and the current account into a parameter map, then posts it
 * under a tag. Requests go through a SapRequestClient created on first use, except the token
 * request, which uses a PaymentService created the same way. onResponse maps the tag of each
 * successful result to one LiveData field and routes every failure to the inherited messages
 * LiveData. The token reply is also stored in the shared SessionManager.authToken.
 */
package app.billing.viewmodel;

import app.model3.AccountInfo;

import androidx.lifecycle.MutableLiveData;

import api.request.ApiRequest;

import kotlin.jvm.internal.Intrinsics;

import com.pelnelio.scm.application.data.SecureConstant;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;

import app.util.CommonUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import app.config.PreferenceHelper;


import kotlin.jvm.functions.Function0;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import kotlin.LazyKt;

import app.billing.BillAccountDetails;
import app.billing.BillDetails;
import app.billing.BillSummary;
import app.billing.NameValue;
import app.billing.Notice;
import app.billing.ConvenienceFee;
import app.billing.PaymentInfo;
import app.billing.PaymentRecord;
import app.billing.ReceiptSummary;
import app.billing.StatusInfo;

import app.network.TransactionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import payment.PaymentService;


import app.billing2.BillingUtils;
import app.billing2.SapRequestClient;

import result.ApiResult;


import app.userdata.UserProfile;

import app.viewmodel.BaseViewModel;

import app.payment.PaymentCard;
import app.payment.TimestampHolder;

public final class PaymentViewModel extends BaseViewModel {

    /**
     * Both clients are created on first use and then reused; each is constructed with this view
     * model.
     */
    public final Lazy apiClient = LazyKt.lazy(new SapClientInit());
    /**
     * Only getAuthToken uses this client.
     */
    public final Lazy tokenClient = LazyKt.lazy(new PaymentServiceInit());
    public final MutableLiveData<List<PaymentCard>> paymentMethods = new MutableLiveData<>();
    public final MutableLiveData<List<NameValue>> configureBillingList = new MutableLiveData<>();
    /**
     * Shared by the PRE_LOGIN_PAYMENTS, MAKE_SCHEDULED_PAYMENT and MAKE_PAYMENT tags, so an
     * observer cannot tell from the value alone which request produced it.
     */
    public final MutableLiveData<Notice> paymentResult = new MutableLiveData<>();
    public final MutableLiveData<BillSummary> customerDetails = new MutableLiveData<>();
    public final MutableLiveData<UtilityBillingResponse> currentBill = new MutableLiveData<>();
    public final MutableLiveData<ReceiptSummary> prepaidBill = new MutableLiveData<>();
    public final MutableLiveData<BillDetails> billingPopupDetails = new MutableLiveData<>();
    public final MutableLiveData<TimestampHolder> authToken = new MutableLiveData<>();
    public final MutableLiveData<ConvenienceFee> convenienceFee = new MutableLiveData<>();
    public final MutableLiveData<BillAccountDetails> billingAuth = new MutableLiveData<>();
    public final MutableLiveData<String> paymentExtension = new MutableLiveData<>();
    public final MutableLiveData<Notice> oneTimePayment = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<app.billing.PaymentCard>> autoPay = new MutableLiveData<>();
    public final MutableLiveData<StatusInfo> paymentDetail = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<PaymentRecord>> scheduledPayments = new MutableLiveData<>();
    /**
     * Receives the reply of both cancel methods, which send the same tag to different endpoints.
     */
    public final MutableLiveData<String> cancelPaymentResult = new MutableLiveData<>();
    public final MutableLiveData<JSONObject> billSummary = new MutableLiveData<>();
    public final MutableLiveData<String> accountStatus = new MutableLiveData<>();

    /** The getters ScheduledPaymentsFragment observes through. */
    public final MutableLiveData<ArrayList<PaymentRecord>> getScheduledPayments() {
        return scheduledPayments;
    }

    public final MutableLiveData<String> getCancelPaymentResult() {
        return cancelPaymentResult;
    }

    /**
     * Each call goes through the Lazy, so the first caller creates the client and later callers
     * share it.
     */
    public final SapRequestClient getApiClient() {
        return (SapRequestClient) this.apiClient.getValue();
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> data) {
        // Only Success and Failure are handled; any other result type is ignored.
        if (data instanceof ApiResult.Success) {
            // On success, a null tag is dropped, as is any tag not listed below. Each listed case
            // casts the payload to its LiveData's type, so a mismatched payload throws
            // ClassCastException.
            if (tag != null) {
                switch (tag) {
                    case "GET_PAYMENT_CUSTOMER_DETAILS":
                        this.customerDetails.postValue((BillSummary) ((ApiResult.Success) data).data);
                        break;
                    case "GET_PREPAID_BILL":
                        this.prepaidBill.postValue((ReceiptSummary) ((ApiResult.Success) data).data);
                        break;
                    case "PRE_LOGIN_PAYMENTS":
                        this.paymentResult.postValue((Notice) ((ApiResult.Success) data).data);
                        break;
                    case "GET_PAYMENT_METHOD_TAG":
                        this.paymentMethods.postValue((List) ((ApiResult.Success) data).data);
                        break;
                    case "CANCEL_SCHEDULED_PAYMENT":
                        this.cancelPaymentResult.postValue((String) ((ApiResult.Success) data).data);
                        break;
                    case "PRE_LOGIN_BILLING_AUTH":
                        this.billingAuth.postValue((BillAccountDetails) ((ApiResult.Success) data).data);
                        break;
                    case "GET_AUTHTOKEN_TAG": {
                        Object d2 = ((ApiResult.Success) data).data;
                        // Unlike the other cases, this one checks the type, so a payload of
                        // another type is dropped without touching the session or the LiveData.
                        if (d2 instanceof TimestampHolder) {
                            // The session copy is set at once, while postValue reaches observers
                            // later on the main thread, so the session holds the token first.
                            SessionManager.authToken = (TimestampHolder) d2;
                            this.authToken.postValue((TimestampHolder) d2);
                        }
                        break;
                    }
                    // This tag contains a space, unlike the others, and must match the string
                    // requestConvenienceFee sends.
                    case "CONVENIENCE FEE":
                        this.convenienceFee.postValue((ConvenienceFee) ((ApiResult.Success) data).data);
                        break;
                    case "GET_NET_CONFIGURE_BILLING":
                        this.configureBillingList.postValue((List) ((ApiResult.Success) data).data);
                        break;
                    case "GET_SCHEDULED_PAYMENT_LIST":
                        this.scheduledPayments.postValue((ArrayList) ((ApiResult.Success) data).data);
                        break;
                    case "GET_BILLING_POPUP_DETAILS":
                        this.billingPopupDetails.postValue((BillDetails) ((ApiResult.Success) data).data);
                        break;
                    case "MAKE_SCHEDULED_PAYMENT":
                        this.paymentResult.postValue((Notice) ((ApiResult.Success) data).data);
                        break;
                    case "MAKE_PAYMENT":
                        this.paymentResult.postValue((Notice) ((ApiResult.Success) data).data);
                        break;
                    case "BILL_SUMMARY":
                        this.billSummary.postValue((JSONObject) ((ApiResult.Success) data).data);
                        break;
                    case "GET_CURRENT_BILL":
                        this.currentBill.postValue((UtilityBillingResponse) ((ApiResult.Success) data).data);
                        break;
                    case "PAYMENT_EXTENSION":
                        this.paymentExtension.postValue((String) ((ApiResult.Success) data).data);
                        break;
                    case "ONE_TIME_PAYMENT":
                        this.oneTimePayment.postValue((Notice) ((ApiResult.Success) data).data);
                        break;
                    case "GET_AUTOPAY":
                        this.autoPay.postValue((ArrayList) ((ApiResult.Success) data).data);
                        break;
                    case "GET_PAYMENT_DETAIL":
                        this.paymentDetail.postValue((StatusInfo) ((ApiResult.Success) data).data);
                        break;
                    case "GET_ACCOUNT_STATUS_TAG":
                        this.accountStatus.postValue((String) ((ApiResult.Success) data).data);
                        break;
                    default:
                        break;
                }
            }

        } else if (data instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) data;
            // The same failure handling covers every tag, and a null tag is passed through as is.
            this.messages.postValue(new TransactionResponse(tag, failure.code, failure.message, 0, 0, 24));
        }

    }

    /**
     * Cancels a scheduled payment by its id for the current account; a missing account, account
     * number or user id is sent as an empty string rather than omitted.
     */
    public final void cancelScheduledPayment(int futurePayId) {
        SapRequestClient client = this.getApiClient();
        HashMap params = new HashMap<>();
        AccountInfo account = SessionManager.getCurrentAccount();
        String userId = "";
        String accountNumber;
        if (account == null || (accountNumber = account.getUtilityAccountNumberValue()) == null) {
            accountNumber = "";
        }
        params.put("UtilityAccountNumber", accountNumber);
        // The account is read again rather than reused, so the user id comes from whichever
        // account is current at this point.
        account = SessionManager.getCurrentAccount();
        if (account != null) {
            String id = account.getUserId();
            if (id != null) {
                userId = id;
            }
        }
        params.put("UserID", userId);
        // Hands the language code, read with "EN" as the preference default, and futurePayId under
        // the key FuturePayId to BillingUtils.putPair.
        BillingUtils.putPair(params, "LanguageCode",
                (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4), futurePayId,
                "FuturePayId");
        // The reply arrives in onResponse under CANCEL_SCHEDULED_PAYMENT and is posted to
        // cancelPaymentResult.
        ApiRequest.post$default(client, "https://api.utility.example/API/Billing/CancelSchedulePayment",
                "CANCEL_SCHEDULED_PAYMENT", params, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Cancels a scheduled payment described by a PaymentRecord. It sends the record's over-payment
     * flag, its future-pay id, its order number as invoiceNumber and its transaction reference as
     * paymentGlobalUniqueId. It uses a different endpoint from cancelScheduledPayment but the same
     * tag. A null record throws NullPointerException at the first field read.
     */
    public final void cancelScheduledPaymentRecord(PaymentRecord record) {
        SapRequestClient client = this.getApiClient();
        HashMap params = new HashMap<>();
        params.put("IsOverPayment", record.isOverPayment);
        AccountInfo account = SessionManager.getCurrentAccount();
        String accountNumber = "";
        String userId;
        if (account == null || (userId = account.getUserId()) == null) {
            userId = "";
        }
        params.put("UserID", userId);
        account = SessionManager.getCurrentAccount();
        if (account != null) {
            String number = account.getUtilityAccountNumberValue();
            if (number != null) {
                accountNumber = number;
            }
        }
        params.put("UtilityAccountNumber", accountNumber);
        params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        params.put("FuturePayId", record.futurePayId);
        params.put("invoiceNumber", record.orderNumber);
        // Hands putPair the key paymentGlobalUniqueId with txnRefNum and the key type with the
        // value 2.
        BillingUtils.putPair(params, "paymentGlobalUniqueId", record.txnRefNum, 2, "type");
        ApiRequest.post$default(client, "https://api.utility.example/Service/Billing/CancelSchedulePayment",
                "CANCEL_SCHEDULED_PAYMENT", params, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Asks the payment adapter for the convenience fee on an amount. The amount and type strings
     * are passed through as given, and the utility id is fixed at "1"; the reply is posted to
     * convenienceFee.
     */
    public final void requestConvenienceFee(String paymentMethodType, String amount, String accountType,
            String paymentMethodSubType, String accessToken) {
        SapRequestClient client = this.getApiClient();
        HashMap params = new HashMap<>();
        params.put("paymentMethodType", paymentMethodType);
        params.put("amount", amount);
        params.put("AccounType", accountType);
        params.put("PaymentMethodSubType", paymentMethodSubType);
        params.put("AccountUtilityID", "1");
        // Unlike the plain billing requests, the payment-adapter calls pass this options map, with
        // isTFAEnable set to "false", in a slot the others leave null.
        HashMap options = new HashMap<>();
        options.put("isTFAEnable", "false");
        ApiRequest.post$default(client,
                "https://api.utility.example/SCM_10.0_S-PaymentAdapter/api/Payment/ConvenienceFee", "CONVENIENCE FEE",
                params, null, null, false, false, 0, options, false, null, false, 3832, null);
    }

    /**
     * Verifies an account for a one-time payment before login: account number, mobile phone and
     * zip code go out with Mode "0", and the reply lands in billingAuth under
     * PRE_LOGIN_BILLING_AUTH.
     */
    public final void requestOneTimePaymentVerification(String accountNumber, String mobileNumber, String zipCode) {
        SapRequestClient client = this.getApiClient();
        HashMap params = new HashMap<>();
        params.put("UtilityAccountNumber", accountNumber);
        params.put("MobilePhone", mobileNumber);
        params.put("Zipcode", zipCode);
        params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        params.put("Mode", "0");
        ApiRequest.post$default(client, "https://api.utility.example/Service/Billing/OneTimePaymentVerification",
                "PRE_LOGIN_BILLING_AUTH", params, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Fetches payment details for a service account and amount through the payment adapter; the
     * reply is posted to paymentDetail.
     */
    public final void getPaymentDetail(String accountNumber, String amount) {
        SapRequestClient client = this.getApiClient();
        HashMap param = android.support.v4.media.DataHelpers.mapOf("ServiceAccountNumber", accountNumber);
        param.put("Amount", "" + amount);
        HashMap options = new HashMap<>();
        options.put("isTFAEnable", "false");
        ApiRequest.post$default(client,
                "https://api.utility.example/SCM_10.0_S-PaymentAdapter/api/Payment/GetPaymentDetails",
                "GET_PAYMENT_DETAIL", param, null, null, false, false, 0, options, false, null, false, 3832, null);
    }

    /**
     * Requests an access token with the OAuth 2.0 client-credentials grant, reading the client id
     * and secret from SecureConstant. The reply is handled under GET_AUTHTOKEN_TAG, which stores
     * it in SessionManager.authToken and posts it to authToken.
     */
    public final void getAuthToken() {
        PaymentService service = (PaymentService) this.tokenClient.getValue();
        HashMap params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        SecureConstant secureConstant = SecureConstant.instance;
        params.put("client_id", secureConstant.getUci());
        params.put("client_secret", secureConstant.getUcs());
        // Uses ApiRequest.request rather than post, with its own flag values, unlike every other
        // request here.
        ApiRequest.request$default(service,
                "https://api.utility.example/SCM_10.0_S-PaymentIdentityServer/connect/token", "GET_AUTHTOKEN_TAG",
                params, null, null, false, true, 2, null, false, null, false, 7448, null); // the null maps take their defaults
    }

    /**
     * Loads the scheduled payments for the current account and user. Missing values are sent as
     * empty strings, and the list reaches scheduledPayments through GET_SCHEDULED_PAYMENT_LIST.
     */
    public final void getScheduledPaymentList() {
        SapRequestClient client = this.getApiClient();
        HashMap params = new HashMap<>();
        AccountInfo account = SessionManager.getCurrentAccount();
        String userId = "";
        String accountNumber;
        if (account == null || (accountNumber = account.getUtilityAccountNumberValue()) == null) {
            accountNumber = "";
        }
        params.put("UtilityAccountNumber", accountNumber);
        account = SessionManager.getCurrentAccount();
        if (account != null) {
            String id = account.getUserId();
            if (id != null) {
                userId = id;
            }
        }
        params.put("UserID", userId);
        params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        ApiRequest.post$default(client, "https://api.utility.example/Service/Billing/GetSchedulePayment",
                "GET_SCHEDULED_PAYMENT_LIST", params, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Builds and posts the full payment request under MAKE_PAYMENT. Most customer fields are read
     * from SessionManager.userProfile and the CommonUtils current user, each re-read for every
     * field. Card fields come from paymentCard and the due amount from one_click_data. A missing
     * source mostly becomes an empty string, and the reply is posted to paymentResult.
     */
    public final void makePayment(UserProfile userProfile, AccountInfo accountInfo, PaymentCard paymentCard,
            double totalAmount, PaymentInfo data, JSONObject one_click_data, boolean duplicate, boolean overPayment,
            boolean isScheduled) throws JSONException {
        SapRequestClient client = this.getApiClient();
        HashMap params = new HashMap<>();
        // IsOverPayment and IsDuplicateAllowed go in as Booleans, while several flags below are
        // ints, such as IsPreLogin 0 and BankEnable.
        params.put("IsOverPayment", overPayment);
        UserProfile profile = SessionManager.userProfile;
        String mobilePhone;
        boolean hasMobilePhone;
        // hasMobilePhone is true only when a profile exists, its mobile number is non-null and
        // UiUtilsKt.isNotBlank accepts it.
        if (profile != null && (mobilePhone = profile.mobilePhone) != null && UiUtilsKt.isNotBlank(mobilePhone)) {
            hasMobilePhone = true;
        } else {
            hasMobilePhone = false;
        }
        String userType = "";
        String phone;
        // the mobile number is sent when present, otherwise the other phone number
        if (hasMobilePhone) {
            profile = SessionManager.userProfile;
            if (profile != null) {
                phone = profile.mobilePhone;
                if (phone == null) {
                    phone = "";
                }
            } else {
                phone = "";
            }
        } else {
            profile = SessionManager.userProfile;
            if (profile != null) {
                phone = profile.phone;
                if (phone == null) {
                    phone = "";
                }
            } else {
                phone = "";
            }
        }
        params.put("phone", phone);
        String balance;
        Double remainBalance;
        // getString throws JSONException when remain_Balance is absent, and parseDouble throws
        // NumberFormatException on non-numeric text; both propagate to the caller. A value of
        // "12.5" becomes "12.50" in DueAmount.
        if (one_click_data != null && (balance = one_click_data.getString("remain_Balance")) != null) {
            remainBalance = Double.parseDouble(balance);
        } else {
            remainBalance = null;
        }
        params.put("DueAmount", String.format("%.2f", remainBalance));
        // Today's date in the default locale and time zone, written as month/day/year.
        params.put("PaymentDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        params.put("IsDuplicateAllowed", duplicate);
        params.put("SaveProfileAfterPayment", false);
        CommonUtils.Helper helper = CommonUtils.HELPER;
        AccountInfo currentUser = helper.getCurrentUser();
        String bpNumber;
        if (currentUser == null || (bpNumber = currentUser.getCustomerNumber()) == null) {
            bpNumber = "";
        }
        params.put("BpNumber", bpNumber);
        currentUser = helper.getCurrentUser();
        String accountNumber;
        if (currentUser == null || (accountNumber = currentUser.getAccountNumber()) == null) {
            accountNumber = "";
        }
        params.put("AccountNumber", accountNumber);
        // UserID is a string for a logged-in user, empty if the profile or its id is missing, and
        // the integer 0 otherwise, so the map holds a String or an Integer depending on login
        // state.
        Object userId;
        if (SessionManager.isLoggedIn()) {
            profile = SessionManager.userProfile;
            if (profile != null) {
                userId = profile.USERID;
                if (userId == null) {
                    userId = "";
                }
            } else {
                userId = "";
            }
        } else {
            userId = 0;
        }
        params.put("UserID", userId);
        // ModuleID, IsPreLogin and PayID are always 0, and Notify and TransactionStatus always
        // false, for this request.
        params.put("ModuleID", 0);
        params.put("IsPreLogin", 0);
        params.put("Notify", false);
        params.put("PayID", 0);
        params.put("TotalPayment", totalAmount);
        params.put("TransactionStatus", false);
        // A scheduled payment needs data with a non-null date, or checkNotNull throws. That date
        // is formatted with Locale.US, while the unscheduled branch formats today in the default
        // locale.
        if (isScheduled) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            Date paymentDate;
            if (data != null) {
                paymentDate = data.date;
            } else {
                paymentDate = null;
            }
            Intrinsics.checkNotNull(paymentDate);
            params.put("ScheduledPaymentDate", format.format(paymentDate));
        } else {
            params.put("ScheduledPaymentDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        }
        // Hands the helper, the map, the keys LanguageCode and PaymentMode, and the value "2" to
        // TextHelpers.putWithLanguage.
        android.support.v4.media.TextHelpers.putWithLanguage(helper, params, "LanguageCode", "PaymentMode", "2");
        profile = SessionManager.userProfile;
        String firstName;
        if (profile == null || (firstName = profile.firstName) == null) {
            firstName = "";
        }
        params.put("FirstName", firstName);
        profile = SessionManager.userProfile;
        String lastName;
        if (profile == null || (lastName = profile.lastName) == null) {
            lastName = "";
        }
        params.put("LastName", lastName);
        currentUser = helper.getCurrentUser();
        String cityName;
        if (currentUser == null || (cityName = currentUser.getCityName()) == null) {
            cityName = "";
        }
        params.put("CityName", cityName);
        currentUser = helper.getCurrentUser();
        String zipCode;
        CharSequence zipPrefix;
        // Keeps at most the first five characters: "123456789" becomes "12345", and "123" stays
        // "123".
        if (currentUser == null || (zipCode = currentUser.getZipCode()) == null
                || (zipPrefix = zipCode.subSequence(0, Math.min(5, zipCode.length()))) == null) {
            zipPrefix = "";
        }
        params.put("ZipCode", zipPrefix);
        currentUser = helper.getCurrentUser();
        String address;
        if (currentUser == null || (address = currentUser.getAddress()) == null) {
            address = "";
        }
        params.put("Address1", address);
        currentUser = helper.getCurrentUser();
        String stateName;
        if (currentUser == null || (stateName = currentUser.getStateName()) == null) {
            stateName = "";
        }
        params.put("StateName", stateName);
        String profileId;
        // UserProfileId is taken from the card's address field; a missing card gives an empty
        // string.
        if (paymentCard == null || (profileId = paymentCard.address) == null) {
            profileId = "";
        }
        params.put("UserProfileId", profileId);
        // Name joins the first and last name with a space; the last name falls back to an empty
        // string.
        StringBuilder nameBuilder = new StringBuilder();
        profile = SessionManager.userProfile;
        StringBuilder namePrefix = nameBuilder.append(profile != null ? profile.firstName : null).append(' ');
        profile = SessionManager.userProfile;
        String nameSuffix;
        if (profile == null || (nameSuffix = profile.lastName) == null) {
            nameSuffix = "";
        }
        params.put("Name", namePrefix.append(nameSuffix).toString());
        // A card whose accountType equals "BANK" is sent as a bank payment; every other card, and
        // a null card, takes the card branch.
        if (Intrinsics.areEqual(paymentCard != null ? paymentCard.accountType : null, "BANK")) {
            String bankAccountNumber = paymentCard.accountNumber;
            Integer length;
            if (bankAccountNumber != null) {
                length = bankAccountNumber.length();
            } else {
                length = null;
            }
            // A BANK card must have an account number, or checkNotNull throws.
            Intrinsics.checkNotNull(length);
            // the last four digits are computed but not sent
            if (length.intValue() > 4) {
                String number = paymentCard.accountNumber;
                if (number != null) {
                    number.substring(number.length() - 4);
                }
            } else {
                paymentCard.accountNumber.length();
            }
            // For bank payments, CustomerRefNum comes from the card's email field and BankName
            // from bankCode, which may be null.
            String refNum = paymentCard.email;
            params.put("CustomerRefNum", refNum == null ? "" : refNum);
            params.put("BankName", paymentCard.bankCode);
            // Hands PaymentTypeId "2" and BankEnable 1 to BillingUtils.putPair.
            BillingUtils.putPair(params, "PaymentTypeId", "2", 1, "BankEnable");
        } else {
            // For cards, CustomerRefNum comes from the card's firstName field; a null card gives
            // an empty string.
            String refNum;
            if (paymentCard == null || (refNum = paymentCard.firstName) == null) {
                refNum = "";
            }
            params.put("CustomerRefNum", refNum);
            String cardNumber;
            int length;
            if (paymentCard != null && (cardNumber = paymentCard.cardNumber) != null) {
                length = cardNumber.length();
            } else {
                length = 0;
            }
            // the last four digits are computed but not sent
            if (length > 4) {
                if (paymentCard != null) {
                    String number = paymentCard.cardNumber;
                    if (number != null) {
                        number.substring(number.length() - 4);
                    }
                }
            } else if (paymentCard != null) {
                String number = paymentCard.cardNumber;
                if (number != null) {
                    number.length();
                }
            }
            // Card payments are sent as type "1", with bank disabled and expiry year and month
            // both 0.
            params.put("PaymentTypeId", "1");
            params.put("BankEnable", 0);
            params.put("ExpYear", 0);
            params.put("ExpMonth", 0);
            String bankName;
            if (paymentCard == null || (bankName = paymentCard.bankName) == null) {
                bankName = "";
            }
            // The card type comes from CommonUtils, given the card's bankName field, or an empty
            // string when it is missing.
            params.put("PaymentSubType", helper.getCardType(bankName));
        }
        profile = SessionManager.userProfile;
        String email;
        if (profile == null || (email = profile.email) == null) {
            email = "";
        }
        params.put("EmailID", email);
        params.put("chkRememberPaymentInfo", false);
        currentUser = helper.getCurrentUser();
        String utilityAccountNumber;
        if (currentUser == null || (utilityAccountNumber = currentUser.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("ChannelType", 2);
        // CustomerFullName is built the same way as Name above: the first name, a space, then the
        // last name or an empty string.
        StringBuilder fullNameBuilder = new StringBuilder();
        profile = SessionManager.userProfile;
        String firstNamePart = fullNameBuilder.append(profile != null ? profile.firstName : null).append(' ').toString();
        String customerFullName;
        if (firstNamePart != null) {
            StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder(firstNamePart);
            profile = SessionManager.userProfile;
            String lastNamePart;
            if (profile == null || (lastNamePart = profile.lastName) == null) {
                lastNamePart = "";
            }
            customerFullName = builder.append(lastNamePart).toString();
        } else {
            // Kept for a null first-name part, which the builder above never gives.
            customerFullName = null;
        }
        params.put("CustomerFullName", customerFullName);
        params.put("UtilityId", "1");
        params.put("IsEnterpriseUser", false);
        params.put("CurrencySymbols", helper.getCurrencyFormat());
        params.put("GroupId", 0);
        // UserType comes from the current user's customer type, keeping the empty string set
        // earlier when none is found.
        currentUser = helper.getCurrentUser();
        if (currentUser != null) {
            String customerType = currentUser.getCustomerType();
            if (customerType != null) {
                userType = customerType;
            }
        }
        params.put("UserType", userType);
        params.put("IP", CommonUtils.Helper.getIpAddress$default(helper, false, 1));
        // The reply arrives under MAKE_PAYMENT and is posted to paymentResult.
        ApiRequest.post$default(client, "https://api.utility.example/Service/Billing/SetPaymentInfo", "MAKE_PAYMENT",
                params, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Builds the PaymentService behind tokenClient, bound to this view model; it runs once, on the
     * first getValue.
     */
    private final class PaymentServiceInit extends Lambda implements Function0 {

        PaymentServiceInit() {
            super(0);
        }

        @Override
        public final PaymentService invoke() {
            return new PaymentService(PaymentViewModel.this);
        }
    }

    /**
     * Builds the SapRequestClient behind apiClient the same way; it also runs only once per view
     * model.
     */
    private final class SapClientInit extends Lambda implements Function0 {

        SapClientInit() {
            super(0);
        }

        @Override
        public final SapRequestClient invoke() {
            return new SapRequestClient(PaymentViewModel.this);
        }
    }
}
