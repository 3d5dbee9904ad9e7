/*
 * Handles a profile lookup response and then requests the invoice PDF. A StringTriple payload is
 * saved as the profile, and its first element becomes the user ID. Whatever the outcome, it posts
 * an InvoicePDFSet request with the bill's invoice ID, and that answer goes to
 * BillPdfFetchCallback.
 */
package app.billing3;

import org.json.JSONObject;

import result.ApiResult;
import app.billing2.SapRequestClient;
import app.model3.StringTriple;
import app.util.SessionManager;
import network.ResponseListener;

public final class InvoicePdfUpdateCallback implements ResponseListener {
    public final CurrentBillFragment fragment;

    public InvoicePdfUpdateCallback(CurrentBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> result) {
        try {
            // Stores a returned profile, then requests the invoice PDF
            if (result instanceof ApiResult.Success) {
                ApiResult.Success success = (ApiResult.Success) result;
                Object data = success.mObject;
                // Only StringTriple payloads are stored; other success payloads and failures skip
                // the save but still reach the PDF request.
                if (data instanceof StringTriple) {
                    SessionManager.saveProfile((StringTriple) data);
                    SessionManager.setUserId(((StringTriple) success.mObject).first);
                }
            }
            // Runs on every response, so a failed profile lookup still requests the PDF.
            JSONObject paramObj = new JSONObject();
            JSONObject billData = this.fragment.billJson;
            // putOpt adds nothing when the value is null, so without billJson the request carries
            // no invoiceID. A billJson lacking "invid" sends an empty string.
            paramObj.putOpt("invoiceID", (billData != null ? billData.optString("invid") : null));
            SapRequestClient client = new SapRequestClient(new BillPdfFetchCallback(this.fragment));
            JSONObject modelEndPointObj = new JSONObject();
            SessionManager.isSapUser();
            // The request goes out with the given tag and POST method and an empty endpoint
            // object; BillPdfFetchCallback receives the answer.
            client.postSapRequest("UPDATE_SAP_PRIMARY_EMAIL_TAG", "InvoicePDFSet", "POST", paramObj, modelEndPointObj);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
