/*
 * Opens the full bill PDF once a network response arrives. It first saves any returned config
 * triple and token into the session. Then, whatever the result, it loads the app config to get the
 * PDF base URL. It builds a query for the current account, billing date and user, encrypts it with
 * the session key, and passes the resulting URL to the PDF viewer.
 */
package app.billing3;

import kotlin.text.StringsKt;

import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import com.pelnelio.ugi.R;

import result.ApiResult;
import app.config.AppSettings;
import app.loader.FetchTask;
import app.model3.AccountInfo;
import app.model3.AppConfig;
import app.model3.StringTriple;
import app.security.DataEncryptDecrypt;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.SessionManager;
import logging.ErrorLogger;
import network.ResponseListener;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingPdfOpener implements ResponseListener {

    public final BillingSummaryActivity activity;

    public BillingPdfOpener(BillingSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        // Progress is dismissed first, so it also closes on error results.
        activity.dismissProgressDialog();
        if (result instanceof ApiResult.Success) {
            ApiResult.Success success = (ApiResult.Success) result;
            Object data = success.data;
            // Only a success that carries a StringTriple updates the session, and its third
            // element is stored as the token.
            if (data instanceof StringTriple) {
                SessionManager sessionManager = SessionManager.INSTANCE;
                SessionManager.storeConfig((StringTriple) data);
                SessionManager.storeToken(((StringTriple) success.data).third);
            }
        }
        DataEncryptDecrypt dataEncryptDecrypt = new DataEncryptDecrypt();
        SessionManager sessionManager = SessionManager.INSTANCE;
        String encryptionKey = SessionManager.getEncryptionKey();
        // The calling thread blocks in get() until the task finishes. Calling shutdown() right
        // after submit still lets the queued task run and only stops the single thread afterwards.
        FetchTask fetchTask = new FetchTask(0);
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(fetchTask);
        service.shutdown();
        Object config;
        try {
            config = future.get();
        } catch (InterruptedException e) {
            // On interruption or task failure the config counts as absent, so pdfBaseUrl becomes
            // null.
            ErrorLogger.log(e);
            config = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            config = null;
        }
        AppConfig appConfig = (AppConfig) config;
        String pdfBaseUrl = appConfig != null ? appConfig.getPdfBillUrl() : null;

        CommonUtils.Helper helper = CommonUtils.HELPER;
        AccountInfo currentUser = helper.getCurrentUser();
        // The plain query has the form
        // AccountNo=<account>&BillingDate=<date>&UserId=<user>&ctype=inline, with the billing date
        // reformatted from yyyy-MM-dd'T'HH:mm:ss to MM/dd/yyyy.
        StringBuilder query = new StringBuilder("AccountNo=")
                .append(currentUser != null ? currentUser.getAccountNumber() : null)
                .append("&BillingDate=")
                .append(DateUtils.INSTANCE.convertDate(activity.billingDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy", false))
                .append("&UserId=");
        AccountInfo user = helper.getCurrentUser();
        String sb2 = query.append(user != null ? user.getUserId() : null).append("&ctype=inline").toString();
        DataEncryptDecrypt encryptor = new DataEncryptDecrypt();
        // The session encryption key gives the key bytes, and AppSettings.configValue gives the
        // second byte array passed to encryptData.
        byte[] keyBytes = dataEncryptDecrypt.toBytes(encryptionKey);
        String encryptedQuery = encryptor.encryptData(sb2, keyBytes, dataEncryptDecrypt.toBytes(AppSettings.configValue));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(encryptedQuery, "DataEncryptDecrypt().Enc\u2026                        )");

        // Each newline in the encrypted text becomes a carriage return before it is placed in the
        // EncQuery parameter.
        String backupUrl = pdfBaseUrl +
                "?EncQuery=" + StringsKt.replace(encryptedQuery, '\n', '\r', false) +
                "&EncpdfType=1";

        // The session key goes to the viewer along with the URL and the localized title.
        helper.openPdfViewer(activity, backupUrl, activity.getLocalizedString(R.string.ML_BILLING_Lbl_ViewFullBill), true, encryptionKey);
    }
}
