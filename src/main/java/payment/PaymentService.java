/*
 * Builds and sends payment API requests. requestBillPayMode posts the bill pay mode query. The two
 * fill methods write request parameters for a bank account or a card into a map supplied by the
 * caller. Both fill methods block the calling thread while a single-use executor runs the
 * logged-in user query, then take the payment mode from that profile and the account type from the
 * current user. createHandler returns a PaymentResponseParser built lazily through
 * ApiServiceFactory.
 */
package payment;

import api.request.ApiRequest;

import app.loader.UserQueryTask;
import app.model3.AccountInfo;
import app.network.ApiResponseParser;
import app.payment.PaymentCard;
import app.userdata.UserProfile;
import app.util.CommonUtils;
import app.util.UiUtilsKt;

import kotlin.Lazy;

import kotlin.LazyKt;

import logging.ErrorLogger;

import network.ResponseListener;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentService extends ApiRequest {
    /**
     * Initialized once, on first access, then returned by every later createHandler call on this
     * instance.
     */
    public final Lazy apiLazy = LazyKt.lazy(ApiServiceFactory.INSTANCE);

    public PaymentService(ResponseListener callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) this.apiLazy.getValue();
    }

    /**
     * Writes into params, overwriting any keys with the same names; card-only keys get empty
     * strings or zeros, so the map still holds every key.
     */
    public final void fillBankAccountParams(String userId, String utilityAccountNumber, String accountNumber, PaymentCard paymentCard, HashMap<String, Object> params) {
        params.put("AccountNumber", accountNumber);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("BankAccount", paymentCard.accountNumber);
        params.put("UserID", userId);
        // StateName comes from getStateCode, falling back from lastUpdated to the first two
        // characters of maskedNumber.
        params.put("StateName", getStateCode(paymentCard));
        params.put("CityName", paymentCard.displayText);
        params.put("ZipCode", paymentCard.updatedAt);
        params.put("FirstName", paymentCard.status);
        params.put("LastName", paymentCard.message);
        params.put("Address1", paymentCard.bankAccountId);
        params.put("UserProfileId", paymentCard.address);
        params.put("ExpiryYear", "0");
        params.put("ExpiryMonth", "0");
        params.put("CardType", "");
        params.put("CardName", "");
        params.put("CardNumber", "");
        params.put("GroupId", 0);
        params.put("PaymentToken", "");
        params.put("IsEnterprise", Boolean.FALSE);
        android.support.v4.media.DataHelpers.putWithInt(params, "AccountHolderName", paymentCard.branchName, 1, "IsBankAccount");
        params.put("CustomerRefNum", paymentCard.email);
        params.put("PayTypeId", 0);
        params.put("ChannelType", 0);
        params.put("SecurityCode", "");
        params.put("BankName", paymentCard.bankCode);
        params.put("BankRouting", paymentCard.ifscCode);
        // Runs the login user query on a new single-thread executor. shutdown still lets the
        // submitted task finish, and future.get blocks until it does.
        UserQueryTask task = UserQueryTask.LOGIN_USER_INSTANCE;
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        service.shutdown();
        Object result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            result = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            result = null;
        }
        UserProfile userProfile = (UserProfile) result;
        String paymentMode = "";
        if (userProfile != null) {
            String mode = userProfile.getPaymentMode();
            if (mode != null) {
                paymentMode = mode;
            }
        }
        params.put("PaymentMode", paymentMode);
        CommonUtils.Helper helper = CommonUtils.HELPER;
        AccountInfo currentUser = helper.getCurrentUser();
        String customerTypeDesc;
        // Falls back to "Residential" when there is no current user or the user has no customer
        // type description.
        if (currentUser == null || (customerTypeDesc = currentUser.getCustomerTypeDesc()) == null) {
            customerTypeDesc = "Residential";
        }
        params.put("AccountType", customerTypeDesc);
        params.put("UserProfileId", paymentCard.address);
        // isPrimary is sent as the string "1" or "0".
        params.put("MakePrimary", paymentCard.isPrimary ? "1" : "0");
        params.put("LanguageCode", helper.getLanguageCode());
        params.put("IP", CommonUtils.Helper.getIpAddress$default(helper, false, 1));
        params.put("AchType", paymentCard.pinCode);
    }

    /**
     * Card counterpart of fillBankAccountParams: bank keys are blanked, card data is filled in and
     * IsBankAccount is "0". The same blocking profile query and "Residential" fallback apply.
     */
    public final void fillCardParams(String userId, String utilityAccountNumber, String accountNumber, PaymentCard paymentCard, HashMap<String, Object> params) {
        params.put("CustomerRefNum", paymentCard.firstName);
        params.put("UserID", userId);
        params.put("IsEnterprise", Boolean.FALSE);
        params.put("BankAccount", "");
        UserQueryTask task = UserQueryTask.LOGIN_USER_INSTANCE;
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        service.shutdown();
        Object result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            result = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            result = null;
        }
        UserProfile userProfile = (UserProfile) result;
        String paymentMode;
        if (userProfile == null || (paymentMode = userProfile.getPaymentMode()) == null) {
            paymentMode = "";
        }
        params.put("PaymentMode", paymentMode);
        params.put("CardType", paymentCard.bankName);
        params.put("PayTypeId", paymentCard.holderName);
        android.support.v4.media.DataHelpers.putWithInt(params, "AchType", "", 0, "GroupId");
        CommonUtils.Helper helper = CommonUtils.HELPER;
        AccountInfo currentUser = helper.getCurrentUser();
        String customerTypeDesc;
        if (currentUser == null || (customerTypeDesc = currentUser.getCustomerTypeDesc()) == null) {
            customerTypeDesc = "Residential";
        }
        params.put("AccountType", customerTypeDesc);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("accountNumber", accountNumber);
        params.put("ExpiryMonth", paymentCard.zipCode);
        params.put("ExpiryYear", paymentCard.countryCode);
        params.put("SecurityCode", paymentCard.stateId);
        params.put("CardName", paymentCard.cardBrand);
        params.put("CardNumber", paymentCard.cardNumber);
        params.put("AccountHolderName", "");
        android.support.v4.media.DataHelpers.putWithInt(params, "BankRouting", "", 0, "ChannelType");
        params.put("BankName", "");
        params.put("UserProfileId", paymentCard.address);
        params.put("MakePrimary", paymentCard.isPrimary ? "1" : "0");
        params.put("IsBankAccount", "0");
        params.put("LanguageCode", helper.getLanguageCode());
        params.put("StateName", getStateCode(paymentCard));
        params.put("CityName", paymentCard.displayText);
        params.put("ZipCode", paymentCard.updatedAt);
        params.put("FirstName", paymentCard.status);
        params.put("LastName", paymentCard.message);
        params.put("Address1", paymentCard.bankAccountId);
        params.put("IP", CommonUtils.Helper.getIpAddress$default(helper, false, 1));
    }

    /**
     * Posts the user and account identifiers with LiveCard always true and the caller's
     * expired-card flag, tagging the request with requestTag.
     */
    public final void requestBillPayMode(String requestTag, String userId, String utilityAccountNumber, String accountNumber, String extraParam, boolean hideExpiredCard) {
        HashMap params = new HashMap<>();
        params.put("UserID", userId);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("AccountNumber", accountNumber);
        params.put("LiveCard", Boolean.TRUE);
        params.put("IsHideExpiredCard", hideExpiredCard);
        ApiRequest.post$default(this, "https://utility-prod.example/Service/Billing/GetBillPayMode", requestTag, params, null, null, false,
                false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Prefers lastUpdated when it is not blank. Otherwise it takes the first two characters of
     * maskedNumber, so "TX123" gives "TX", while a one-character or blank maskedNumber is returned
     * whole.
     */
    public final String getStateCode(PaymentCard paymentCard) {
        if (UiUtilsKt.isNotBlank(paymentCard.lastUpdated)) {
            return paymentCard.lastUpdated;
        }
        if (UiUtilsKt.isNotBlank(paymentCard.maskedNumber) && paymentCard.maskedNumber.length() >= 2) {
            return paymentCard.maskedNumber.subSequence(0, 2).toString();
        }
        return paymentCard.maskedNumber;
    }
}
