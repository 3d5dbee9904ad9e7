/*
 * Handles the response to the invoice PDF request. A successful payload is parsed as JSON and its
 * "result" object is read. A missing status shows the bill-unavailable alert. A status code of 200
 * with a non-blank Data.path starts attachment validation, using the file name cut from the path,
 * through BillPdfValidateCallback. Any other code or a blank path ends with only the dialog
 * dismissed, and a Failure shows the same unavailable alert.
 */
package app.billing3;

import kotlin.text.StringsKt;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import result.ApiResult;
import app.service2.AttachmentService;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import network.ResponseListener;

public final class BillPdfFetchCallback implements ResponseListener {
    public final CurrentBillFragment fragment;

    public BillPdfFetchCallback(CurrentBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> result) {
        try {
            if (result instanceof ApiResult.Success) {
                this.fragment.dismissDialog();
                // The Success payload is expected to be a JSON string holding a "result" object.
                JSONObject fileObj = new JSONObject((String) ((ApiResult.Success) result).mObject).optJSONObject("result");
                JSONObject dataObj;
                String path;
                boolean hasPath;
                ScmAlertDialog.Companion companion;
                FragmentActivity activity;
                // isNull is true both when "status" is absent and when it is JSON null, so both
                // show the unavailable alert.
                if (fileObj.isNull("status")) {
                    companion = ScmAlertDialog.companion;
                    activity = this.fragment.requireActivity();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    String message = "Your bill is currently unavailable. Please try again after some time.";
                    ScmAlertDialog.Companion.show2(companion, message, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                } else {
                    // optInt yields 0 for a missing code, so such a response falls through
                    // silently like any other non-200 code.
                    if (fileObj.optJSONObject("status").optInt("code") == 200) {
                        dataObj = fileObj.optJSONObject("Data");
                        path = dataObj.optString("path");
                        // optString gives an empty string for a missing path, so a missing or
                        // blank path means no file to validate.
                        if (path != null && UiUtilsKt.isNotBlank(path)) {
                            hasPath = true;
                        } else {
                            hasPath = false;
                        }

                        if (hasPath) {
                            String filePath = path;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(path, "path");
                            // The file name follows the last backslash of the path
                            int beginIndex = StringsKt.lastIndexOf(path, "\\", StringsKt.getLastIndex(path), false) + 1;
                            String fileName = filePath.substring(beginIndex);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
                            // The progress view is cleared before validation starts; the
                            // validation callback handles the next step.
                            this.fragment.dismissProgress();
                            (new AttachmentService(new BillPdfValidateCallback(this.fragment, fileName))).validateAttachment("VALIDATE_ATTACHMENT", fileName, false, "BillPDF");
                        }
                    }
                }
            } else if (result instanceof ApiResult.Failure) {
                this.fragment.dismissDialog();
                ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                FragmentActivity activity = this.fragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                String message = "Your bill is currently unavailable. Please try again after some time.";
                ScmAlertDialog.Companion.show2(companion, message, activity, null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
            }
        } catch (Throwable thrown) {
            // JSON errors and any other throwable leave onResponse unchanged, even though the
            // method declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
