/*
 * Finishes the bill PDF flow once attachment validation answers. On success it builds the file URL
 * from the file name, the BillPDF type and the response string, then opens the PDF viewer with the
 * full-bill title and an email address chosen by session type. On failure it only dismisses the
 * dialog.
 */
package app.billing3;

import android.content.Context;

import com.pelnelio.ugi.R;

import result.ApiResult;
import app.util.CommonUtils;
import app.util.SessionManager;
import network.ResponseListener;

public final class BillPdfValidateCallback implements ResponseListener {
    public final CurrentBillFragment fragment;
    public final String fileName;

    public BillPdfValidateCallback(CurrentBillFragment fragment1, String fileName1) {
        this.fragment = fragment1;
        this.fileName = fileName1;
    }

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            this.fragment.dismissDialog();
            CommonUtils.Helper helper = CommonUtils.HELPER;
            String url = helper.buildUploadUrl(this.fileName, "BillPDF", (String) ((ApiResult.Success) result).mObject);
            Context context = this.fragment.getContext();
            // Both checks throw if the fragment has lost its context or if buildUploadUrl returned
            // null.
            kotlin.jvm.internal.Intrinsics.checkNotNull(context);
            kotlin.jvm.internal.Intrinsics.checkNotNull(url);
            String title = this.fragment.getMlString(R.string.ML_BILLING_Lbl_ViewFullBill);
            // isSapUser picks getSapEmailAddress; otherwise getDefaultEmailAddress is passed to
            // the viewer.
            helper.openPdfViewer(context, url, title, true, (SessionManager.isSapUser() ? SessionManager.getSapEmailAddress() : SessionManager.getDefaultEmailAddress()));
        } else if (result instanceof ApiResult.Failure) {
            this.fragment.dismissDialog();
        }

    }
}
