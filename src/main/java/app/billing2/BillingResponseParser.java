/*
 * Maps each billing request tag to a parser and turns a raw response string plus its HTTP status
 * into an ApiResult. Most tags hand the string to the inherited parseResponse or
 * parseDataResponse, together with a Function1 parser built around this instance. A few tags
 * unwrap the JSON inline: they check the HTTP status and a status field in the body before
 * invoking the parser, and otherwise build the failure text from an error or message field. The
 * UPDATE_SAP_PRIMARY_EMAIL_TAG branch also waits on background paperless-update calls and writes
 * several preferences before it succeeds. Tags with no case fall through to buildError, and the
 * static parseTransaction reads a Status/TransactionID/Message object into a Notice or a failure.
 */
package app.billing2;

import kotlin.text.StringsKt;

import logging.ErrorLogger;
import app.loader.UpdatePaperlessCallable;
import app.network.ApiResponseParser;
import app.billing.Notice;
import app.config.PreferenceHelper;
import app.util.UiUtilsKt;


import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import kotlin.jvm.functions.Function1;

import app.util.SessionManager;

/*
 * Turns raw billing API responses into results, choosing the parser by request tag.
 */
public final class BillingResponseParser extends ApiResponseParser {

    public BillingResponseParser() {
    }

    /**
     * The parser is chosen by exact, case-sensitive string match on requestTag, and a null tag
     * makes the String switch throw NullPointerException.
     */
    @Override
    public ApiResult<Object> parseApiResponse(String apiResponse, String requestTag, int statusCode) throws JSONException {
        // Holds the nested result object and is assigned only in the UPDATED_SAP_VALUE case.
        JSONObject responseObject1;

        switch (requestTag) {
            case "GET_CURRENT_BILL":
                // Each parser object is constructed with this instance, so it is tied to this
                // response parser when parseResponse or parseDataResponse invokes it.
                return parseResponse(apiResponse, statusCode, new CurrentBillDetailsParser(this));
            case "BILL_SUMMARY":
                return parseResponse(apiResponse, statusCode, new CustomSapBillSummaryParser(this));
            case "LEVEL_PAY":
                return parseResponse(apiResponse, statusCode, new GetAvgBillParser(this));
            case "GET_BUDGET_MY_BILL_DATA":
                return parseResponse(apiResponse, statusCode, new MyBudgetBillParser(this));
            case "SET_BUDGET_MY_BILL_DATA":
                return parseResponse(apiResponse, statusCode, new SetBudgetParser(this));
            case "LEVEL_PAY_ENROLL":
                return parseResponse(apiResponse, statusCode, new EnrollLevelPayParser(this));
            case "LEVEL_PAY_UN_ENROLL":
                return parseResponse(apiResponse, statusCode, new UnEnrollLevelPayParser(this));
            case "GET_BILLING_POPUP_DETAILS":
                return parseResponse(apiResponse, statusCode, new BillingPopupParser(this));
            case "GET_NET_CONFIGURE_BILLING":
                return parseDataResponse(apiResponse, statusCode, new BillConfigParser(this));
            case "GET_BANNER_DATA":
                return parseResponse(apiResponse, statusCode, new BannerListParser(this));
            case "GET_AUTOPAY":
                return parseDataResponse(apiResponse, statusCode, new AutoPayListParser(this));
            case "ENROLL_AUTOPAY":
            // ENROLL_AUTOPAY and DELETE_AUTOPAY share one case, so both responses go through the
            // same EnrollAutoPayParser.
            case "DELETE_AUTOPAY":
                return parseDataResponse(apiResponse, statusCode, new EnrollAutoPayParser(this));
            case "GET_BILL_HISTORY":
                return parseResponse(apiResponse, statusCode, new BillingHistoryParser(this));
            case "GET_E_BILL":
                return parseResponse(apiResponse, statusCode, new EBillDetailsParser(this));
            case "ONE_TIME_PAYMENT":
                return parseDataResponse(apiResponse, statusCode, new MakePaymentParser(this));
            case "GET_DIRECT_DEBIT":
                return parseResponse(apiResponse, statusCode, new DirectDebitListParser(this));
            case "GET_PAYMENT_DETAILS_PREPAID":
                return parseResponse(apiResponse, statusCode, new PrePaidPaymentSummaryParser(this));
            case "PAYMENT_LOCATION":
                return parseResponse(apiResponse, statusCode, new MellaVexDataParser(this));
            case "PAYMENT_EXTENSION":
                return parseResponse(apiResponse, statusCode, new PaymentExtensionParser(this));
            case "DASHBOARD_BILL_COMPARISION":
                return parseDataResponse(apiResponse, statusCode, new DashboardBillComparisonParser(this));
            // This tag contains a space rather than an underscore, so callers must pass exactly
            // this string for the case to match.
            case "CONVENIENCE FEE": {
                // The parser is held as a raw Function1, which is why its invoke result is cast to
                // ApiResult below.
                Function1 Model = new ConvenienceFeeDataParser(this);

                // There are two status gates: the HTTP status must be 2xx, and then the numeric
                // statusCode field inside the body must be too.
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        // The body's statusCode string goes through parseIntOr with 0 as the
                        // fallback argument, and the result must lie in 200..299, the same range
                        // as the HTTP check.
                        if (UiUtilsKt.parseIntOr(responseJSON.optString("statusCode"), 0) >= 200 && UiUtilsKt.parseIntOr(responseJSON.optString("statusCode"), 0) < 300) {
                            // When content exists, its value is taken as a string from a second
                            // parse of the response; without it the parser receives the empty
                            // object text {}.
                            String data = responseJSON.has("content") ? new JSONObject(apiResponse).optString("content") : "{}";
                            return (ApiResult) Model.invoke(data);
                        } else {
                            // The failure text prefers error.message and falls back to the
                            // top-level message only when there is no error object; an error
                            // object without a message yields an empty string, not the fallback.
                            JSONObject errorObject = responseJSON.optJSONObject("error");
                            String errorMessage = errorObject != null
                                    ? errorObject.optString("message")
                                    : null;
                            String str = errorMessage;
                            if (errorMessage == null) {
                                str = responseJSON.optString("message");
                            }
                            return new ApiResult.Failure(str);
                        }
                    } catch (Exception ex) {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject errorObject = responseJSON.optJSONObject("error");
                        String errorMessage = errorObject != null
                                ? errorObject.optString("message")
                                : null;
                        String message = errorMessage == null ? responseJSON.optString("message") : errorMessage;
                        return new ApiResult.Failure(message);
                    }
                } else {
                    // For a non-2xx status, the body is only searched for an error message, and
                    // the catch runs the same extraction again.
                    try {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject errorObject = responseJSON.optJSONObject("error");
                        String errorMessage = errorObject != null
                                ? errorObject.optString("message")
                                : null;
                        String message = errorMessage == null ? responseJSON.optString("message") : errorMessage;
                        return new ApiResult.Failure(message);
                    } catch (Exception e) {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject errorObject = responseJSON.optJSONObject("error");
                        String errorMessage = errorObject != null
                                ? errorObject.optString("message")
                                : null;
                        String message = errorMessage == null ? responseJSON.optString("message") : errorMessage;
                        return new ApiResult.Failure(message);
                    }
                }
            }
            // The raw response text is returned unparsed as the success value.
            case "UPDATE_PAPERLESS":
                return new ApiResult.Success(apiResponse);
            case "SET_BILLING_INFO":
                return parseResponse(apiResponse, statusCode, new SetBillingInfoParser(this));
            // GET_BILL_SUMMERY and GET_BILL_SUMMARY differ by one letter and map to different
            // parsers, so the exact spelling decides which one runs.
            case "GET_BILL_SUMMERY":
                return parseDataResponse(apiResponse, statusCode, new BillSummaryListParser(this));
            case "GET_BILL_SUMMARY":
                return parseDataResponse(apiResponse, statusCode, new BillingSummaryParser(this));
            case "ACCOUNT_VALIDATE_SAP":
                // The raw response text is returned unparsed as the success value.
                return new ApiResult.Success(apiResponse);
            case "BILLING_QUERIES": {

                return parseResponse(apiResponse, statusCode, new BillingQueriesParser(this));
            }
            case "GET_SCHEDULED_PAYMENT_LIST":
                return parseDataResponse(apiResponse, statusCode, new ScheduledPaymentListParser(this));
            case "GET_PAYMENT_CUSTOMER_DETAILS":
                return parseResponse(apiResponse, statusCode, new PaymentCustomerDetailsParser(this));
            // Success requires a top-level status_code of 200 and a result.status.code of 200;
            // optInt gives 0 for a missing code, so a missing code gets the fixed failure text.
            case "UPDATED_SAP_VALUE":
                JSONObject responseObject = new JSONObject(apiResponse);

                responseObject1 = responseObject.optJSONObject("result");
                if (responseObject.optInt("status_code") == 200) {
                    if (responseObject1.optJSONObject("status").optInt("code") == 200) {
                        return new ApiResult.Success(apiResponse);
                    } else {
                        return new ApiResult.Failure("Some Error Occurred");
                    }
                } else {
                    return new ApiResult.Failure("Some Error Occurred");
                }


            // Uses the same two-level 200 check as the case above and also requires a non-null
            // status; on success it syncs the paperless state and stores preferences before
            // returning the raw response.
            case "UPDATE_SAP_PRIMARY_EMAIL_TAG":
                JSONObject Object = new JSONObject(apiResponse);
                JSONObject result = Object.optJSONObject("result");
                if (Object.optInt("status_code") == 200) {
                    // isNull is true both when status is absent and when it is JSON null, so
                    // either case fails.
                    if (!result.isNull("status")) {
                        if (result.optJSONObject("status").optInt("code") == 200) {
                            JSONObject DataObject = result.optJSONObject("Data");

                            // paperlessBill and email come from result.Data, and optString turns a
                            // missing key into an empty string, so neither value is null here.
                            String mCommunicationEmail = DataObject.optString("paperlessBill");
                            String mPreferredEmail = DataObject.optString("email");

                            // The trimmed email and paperlessBill values decide the code sent
                            // through UpdatePaperlessCallable: both non-blank sends "1", both
                            // empty sends "0", and email non-blank with paperlessBill empty sends
                            // "2".
                            if (UiUtilsKt.isNotBlank(StringsKt.trim((CharSequence) mPreferredEmail).toString()) && UiUtilsKt.isNotBlank(StringsKt.trim((CharSequence) mCommunicationEmail).toString())) {
                                // Each update uses the current account's utility account number
                                // from SessionManager and runs on a new single-thread executor,
                                // while this thread blocks on get(), so the parse does not return
                                // until the update has finished or failed.
                                UpdatePaperlessCallable updatePaperlessCallable = new UpdatePaperlessCallable(SessionManager.getCurrentAccount().getUtilityAccountNumberValue(), "1");
                                ExecutorService executorService = Executors.newSingleThreadExecutor();
                                Future result1 = executorService.submit(updatePaperlessCallable);
                                // Calling shutdown right after submit still lets the queued task
                                // run to completion, and it lets the executor's thread end
                                // afterwards.
                                executorService.shutdown();
                                try {
                                    result1.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                            }
                            if (StringsKt.trim((CharSequence) mPreferredEmail).toString().isEmpty() && StringsKt.trim((CharSequence) mCommunicationEmail).toString().isEmpty()) {
                                // Both trimmed values are empty, so code "0" is sent, with the
                                // same blocking wait as above.
                                UpdatePaperlessCallable updatePaperlessCallable = new UpdatePaperlessCallable(SessionManager.getCurrentAccount().getUtilityAccountNumberValue(), "0");
                                ExecutorService executorService = Executors.newSingleThreadExecutor();
                                Future result1 = executorService.submit(updatePaperlessCallable);
                                executorService.shutdown();
                                try {
                                    result1.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                            }
                            if (UiUtilsKt.isNotBlank(StringsKt.trim((CharSequence) mPreferredEmail).toString()) && StringsKt.trim((CharSequence) mCommunicationEmail).toString().isEmpty()) {
                                // Email is non-blank while paperlessBill is empty, so code "2" is
                                // sent.
                                UpdatePaperlessCallable updatePaperlessCallable = new UpdatePaperlessCallable(SessionManager.getCurrentAccount().getUtilityAccountNumberValue(), "2");
                                ExecutorService executorService = Executors.newSingleThreadExecutor();
                                Future result1 = executorService.submit(updatePaperlessCallable);
                                executorService.shutdown();
                                try {
                                    result1.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                            }
                            // Each flag preference stores "1" when its field is non-blank and an
                            // empty string otherwise, so an earlier value is overwritten either
                            // way.
                            if (UiUtilsKt.isNotBlank(DataObject.optString("bPdispctrl", ""))) {
                                PreferenceHelper.setPreference("COMMUNICATION_EMAIl", "1", null, 4);
                            } else {
                                PreferenceHelper.setPreference("COMMUNICATION_EMAIl", "", null, 4);
                            }
                            if (UiUtilsKt.isNotBlank(DataObject.optString("noConsent", ""))) {
                                PreferenceHelper.setPreference("NO_CONSENT", "1", null, 4);
                            } else {
                                PreferenceHelper.setPreference("NO_CONSENT", "", null, 4);
                            }
                            // The businessPartner value goes through the encrypted preference
                            // setter, and an empty string is stored when the field is missing.
                            PreferenceHelper.setEncryptedPreference("CUSTOMER_NUMBER", DataObject.optString("businessPartner", ""), null, 4);
                            if (UiUtilsKt.isNotBlank(DataObject.optString("mktPreference", ""))) {
                                PreferenceHelper.setPreference("MARKET_PREFERENCE", "1", null, 4);
                            } else {
                                PreferenceHelper.setPreference("MARKET_PREFERENCE", "", null, 4);
                            }

                            return new ApiResult.Success(apiResponse);
                        } else {
                            return new ApiResult.Failure("Some Error Occurred");
                        }
                    } else {
                        return new ApiResult.Failure("Some Error Occurred");
                    }
                } else {
                    return new ApiResult.Failure("Some Error Occurred");
                }

            case "MAKE_PAYMENT":
                return parseDataResponse(apiResponse, statusCode, new MakePaymentResponseParser(this));
            case "PRE_LOGIN_PAYMENTS":
                return parseDataResponse(apiResponse, statusCode, new PreLoginPaymentResponseParser(this));
            // Follows the same layered check as the convenience fee case, but reads status_code
            // and feeds the parser the first element of
            // result.objOneTimePaymentVerificationResponse.
            case "PRE_LOGIN_BILLING_AUTH": {

                Function1 Model = new OneTimePaymentDataParser(this);

                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        if (UiUtilsKt.parseIntOr(responseJSON.optString("status_code"), 0) >= 200 && UiUtilsKt.parseIntOr(responseJSON.optString("status_code"), 0) < 300) {
                            // A missing array or an empty one makes this chain throw, and the
                            // catch below turns that into a failure built from the body's error or
                            // message.
                            String data = responseJSON.has("result") ? new JSONObject(apiResponse).optJSONObject("result").optJSONArray("objOneTimePaymentVerificationResponse").get(0).toString() : "{}";
                            return (ApiResult) Model.invoke(data);
                        } else {
                            JSONObject errorObject = responseJSON.optJSONObject("error");
                            String errorMessage = errorObject != null
                                    ? errorObject.optString("message")
                                    : null;
                            String str = errorMessage;
                            if (errorMessage == null) {
                                str = responseJSON.optString("message");
                            }
                            return new ApiResult.Failure(str);
                        }
                    } catch (Exception ex) {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject errorObject = responseJSON.optJSONObject("error");
                        String errorMessage = errorObject != null
                                ? errorObject.optString("message")
                                : null;
                        String message = errorMessage == null ? responseJSON.optString("message") : errorMessage;
                        return new ApiResult.Failure(message);
                    }
                } else {
                    try {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject errorObject = responseJSON.optJSONObject("error");
                        String errorMessage = errorObject != null
                                ? errorObject.optString("message")
                                : null;
                        String message = errorMessage == null ? responseJSON.optString("message") : errorMessage;
                        return new ApiResult.Failure(message);
                    } catch (Exception e) {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject errorObject = responseJSON.optJSONObject("error");
                        String errorMessage = errorObject != null
                                ? errorObject.optString("message")
                                : null;
                        String message = errorMessage == null ? responseJSON.optString("message") : errorMessage;
                        return new ApiResult.Failure(message);
                    }
                }
            }
            case "MAKE_SCHEDULED_PAYMENT":
                return parseDataResponse(apiResponse, statusCode, new MakePaymentResponseAltParser(this));
            case "GET_BANNERS":
                return parseResponse(apiResponse, statusCode, new BannerDetailsParser(this));
            case "GET_PREPAID_BILL":
                return parseResponse(apiResponse, statusCode, new PrePaidBillDataDetailsParser(this));
            case "GET_LEVEL_PAY_ACT_BILL":
                return parseResponse(apiResponse, statusCode, new ActualBillParser(this));
            case "CANCEL_SCHEDULED_PAYMENT":
                return parseDataResponse(apiResponse, statusCode, new CancelScheduledPaymentListParser(this));
            // Works like the convenience fee case, except that content is read as an array and []
            // is the default when it is absent.
            case "GET_ACH_TYPE": {
                Function1 Model = new AchTypeListParser(this);

                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        if (UiUtilsKt.parseIntOr(responseJSON.optString("statusCode"), 0) >= 200 && UiUtilsKt.parseIntOr(responseJSON.optString("statusCode"), 0) < 300) {
                            // If content exists but is not an array, optJSONArray returns null and
                            // toString throws, which the catch turns into a failure.
                            String data = responseJSON.has("content") ? new JSONObject(apiResponse).optJSONArray("content").toString() : "[]";
                            return (ApiResult) Model.invoke(data);
                        } else {
                            JSONObject errorObject = responseJSON.optJSONObject("error");
                            String errorMessage = errorObject != null
                                    ? errorObject.optString("message")
                                    : null;
                            String str = errorMessage;
                            if (errorMessage == null) {
                                str = responseJSON.optString("message");
                            }
                            return new ApiResult.Failure(str);
                        }
                    } catch (Exception ex) {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject errorObject = responseJSON.optJSONObject("error");
                        String errorMessage = errorObject != null
                                ? errorObject.optString("message")
                                : null;
                        String message = errorMessage == null ? responseJSON.optString("message") : errorMessage;
                        return new ApiResult.Failure(message);
                    }
                } else {
                    try {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject errorObject = responseJSON.optJSONObject("error");
                        String errorMessage = errorObject != null
                                ? errorObject.optString("message")
                                : null;
                        String message = errorMessage == null ? responseJSON.optString("message") : errorMessage;
                        return new ApiResult.Failure(message);
                    } catch (Exception e) {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject errorObject = responseJSON.optJSONObject("error");
                        String errorMessage = errorObject != null
                                ? errorObject.optString("message")
                                : null;
                        String message = errorMessage == null ? responseJSON.optString("message") : errorMessage;
                        return new ApiResult.Failure(message);
                    }
                }
            }
            // Only the HTTP status is checked here. A missing or non-object content becomes an
            // empty object, so the parser always receives object text.
            case "GET_PAYMENT_DETAIL": {
                Function1 Model = new PaymentDetailParser(this);

                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject requiredObject = responseJSON.optJSONObject("content");
                        if (requiredObject == null) {
                            requiredObject = new JSONObject();
                        }
                        return (ApiResult) Model.invoke(requiredObject.toString());
                    } catch (Exception ex) {
                        // An exception from parsing or from the parser falls back to buildError
                        // with the HTTP status and the raw body.
                        return buildError(statusCode, apiResponse);
                    }
                } else {
                    return buildError(statusCode, apiResponse);
                }
            }
            case "GET_LEVEL_PAY_STATUS":
                return parseResponse(apiResponse, statusCode, new LevelPayStatusParser(this));
            case "GET_BILLING_DETAIL_PREPAID":
                return parseResponse(apiResponse, statusCode, new PrePaidBillingSummaryParser(this));
            case "GET_ACCOUNT_STATUS_TAG":
                return parseResponse(apiResponse, statusCode, new AccountStatusParser(this));
        }
        // This is reached for any tag without a case, including a tag that differs only in letter
        // case.
        return buildError(statusCode, apiResponse);
    }

    /**
     * Reads a transaction reply into a Notice on success, or into a failure carrying the reply's
     * Message.
     */
    public static final ApiResult parseTransaction(BillingResponseParser billingResponseParser, String str) {
        try {
            // JSONTokener reads the first value so the body may be either an object or an array.
            // An array contributes its first object, and an empty array or any other value leaves
            // jSONObject null.
            Object nextValue = new JSONTokener(str).nextValue();
            JSONObject jSONObject = nextValue instanceof JSONObject ? new JSONObject(str) : nextValue instanceof JSONArray ? (((JSONArray) nextValue).length() <= 0 ? null : ((JSONArray) nextValue).getJSONObject(0)) : null;

            // Success needs Status read as 1 through parseIntOr. For example,
            // {"Status":"1","TransactionID":"T9"} yields a Notice whose text is T9.
            if (UiUtilsKt.parseIntOr(jSONObject == null ? null : jSONObject.optString("Status"), 0) == 1) {
                if (jSONObject == null) {
                    jSONObject = new JSONObject();
                }
                Notice notice = new Notice();
                // A missing TransactionID comes back from optString as an empty string, so the
                // notice text is empty rather than null.
                String transID = UiUtilsKt.nullToEmpty(jSONObject.optString("TransactionID"));
                notice.text = transID;
                return new ApiResult.Success(notice);
            } else {
                // With no object, message is null and requireNonNull throws NullPointerException,
                // which the catch below converts into the generic failure.
                String message = jSONObject == null ? null : jSONObject.optString("Message");
                Objects.requireNonNull(message);
                return new ApiResult.Failure(message);
            }
        } catch (Exception ex) {
            // Any parse error or thrown exception is passed to OutlinedHelpers.parseFailure with
            // the fixed fallback text.
            return androidx.activity.result.OutlinedHelpers.parseFailure(ex, "Some Error Occurred");
        }
    }

}
