/*
 * Submits billing queries from the contact screen and carries the answers back. submitBillingQuery
 * fills a parameter map from its arguments, fixed flags and the current account, and posts it
 * through a lazily built SapRequestClient under tag BILLING_QUERIES. A second lazy object, an
 * AttachmentUploadRequest, is exposed under three field names. onResponse posts a BILLING_QUERIES
 * answer as a FormValue to billingQueries and an UPLOAD_ATTACHMENT answer to attachmentUpload, and
 * wraps any failure in a TransactionResponse on the inherited client LiveData.
 */
package app.billing.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.model3.AccountInfo;
import result.ApiResult;
import app.notifications.AttachmentUploadRequest;
import app.billing2.BillingUtils;
import app.billing2.SapRequestClient;
import kotlin.jvm.internal.Intrinsics;
import app.config.PreferenceHelper;
import app.form.model.FormValue;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import app.network.TransactionResponse;
import api.request.ApiRequest;
import app.util.SessionManager;
import app.viewmodel.BaseViewModel;

import java.util.HashMap;

public final class ContactUsViewModel extends BaseViewModel {

    public final Lazy apiClient$delegate = LazyKt.lazy(new SapRequestClientFactory());

    /**
     * repository and attachmentUploadRequest point to this same Lazy, so getValue on any of the
     * three returns one AttachmentUploadRequest, built once on first use.
     */
    public final Lazy contactRepository$delegate = LazyKt.lazy(new AttachmentUploadRequestFactory());
    /** The same upload client under the names the billing queries screen and its callback read. */
    public final Lazy repository = contactRepository$delegate, attachmentUploadRequest = contactRepository$delegate;

    public final MutableLiveData<FormValue> billingQueries;

    public final MutableLiveData<String> attachmentUpload;

    public ContactUsViewModel() {
        this.billingQueries = new MutableLiveData<>();
        this.attachmentUpload = new MutableLiveData<>();
    }

    @Override
    public void onResponse(String requestId, ApiResult<?> result) {
        if (result instanceof ApiResult.Success) {
            // Intrinsics.areEqual is used so that a null requestId matches neither tag.
            if (Intrinsics.areEqual(requestId, "BILLING_QUERIES")) {
                billingQueries.postValue((FormValue) ((ApiResult.Success) result).data);

            } else if (Intrinsics.areEqual(requestId, "UPLOAD_ATTACHMENT")) {

                Object data = ((ApiResult.Success) result).data;
                // Only a String payload is posted; anything else under UPLOAD_ATTACHMENT is
                // dropped without notice.
                if (data instanceof String) {
                    attachmentUpload.postValue((String) data);
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            client.postValue(new TransactionResponse(
                    requestId,
                    ((ApiResult.Failure) result).message,
                    ((ApiResult.Failure) result).code,
                    0, 0, 24
            ));
        }
    }

    /**
     * The arguments map crosswise to the keys: topic is sent as Subject and subject as
     * MessageBody. requestId is handed to BillingUtils.putPair together with the key names
     * ResponseXML and TemplateTypeId.
     */
    public final void submitBillingQuery(
            String topic,
            String subject,
            String attachmentName,
            String xmlData,
            String requestId) {
        SapRequestClient apiClient = (SapRequestClient) this.apiClient$delegate.getValue();
        HashMap<String, Object> params = new HashMap<>();

        params.put("Reason", "Billing");
        params.put("Subject", topic);
        String accountNumber;
        AccountInfo accountInfo = SessionManager.getCurrentAccount();
        // The account number is the default one; it and the utility account number and user id
        // below fall back to an empty string when the account or value is null.
        if (accountInfo == null || (accountNumber = accountInfo.getDefaultAccountNumber()) == null) {
            accountNumber = "";
        }
        params.put("AccountNumber", accountNumber);

        params.put("MessageBody", subject);

        params.put("TopicId", "1");
        params.put("AttachmentName", attachmentName);
        params.put("IsPreLogin", "false");
        String utilityAccountNumber;
        AccountInfo accountInfo2 = SessionManager.getCurrentAccount();
        if (accountInfo2 == null || (utilityAccountNumber = accountInfo2.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        params.put("UtilityAccountNumber", utilityAccountNumber);

        params.put("LanguageCode", PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // xmlData must not be null, since length() is called on it; an empty string leaves the
        // AttachmentXML key out of the map altogether instead of sending an empty value.
        if (xmlData.length() > 0) {
            params.put("AttachmentXML", xmlData);
        }
        String userId;
        AccountInfo accountInfo3 = SessionManager.getCurrentAccount();
        if (accountInfo3 == null || (userId = accountInfo3.getUserId()) == null) {
            userId = "";
        }
        params.put("UserID", userId);
        params.put("IsBillingQuery", "1");
        params.put("UtilityId", "0");
        BillingUtils.putPair(params, "ResponseXML", requestId, 252, "TemplateTypeId");

        // The answer comes back in onResponse under BILLING_QUERIES and, on success, is posted to
        // billingQueries.
        ApiRequest.post(apiClient,
                "https://gateway.example/API/ContactUs/SetConnectMeRequest",
                "BILLING_QUERIES",
                params,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Function0 for the contactRepository$delegate lazy; it binds the upload client to this view
     * model.
     */
    private class AttachmentUploadRequestFactory extends Lambda implements Function0 {
        public AttachmentUploadRequestFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new AttachmentUploadRequest(ContactUsViewModel.this);
        }
    }

    private class SapRequestClientFactory extends Lambda implements Function0 {
        public SapRequestClientFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new SapRequestClient(ContactUsViewModel.this);
        }
    }
}
