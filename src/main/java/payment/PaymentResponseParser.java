/*
 * Decides how to turn each payment-related API response into an ApiResult, keyed by the request
 * tag the call was made with. Most tags hand the response text, the status code and a one-argument
 * parser object to the inherited parseResponse. GET_PAYMENT_METHOD_TAG goes through
 * parseDataResponse instead, the auth-token tag is parsed inline, and any unknown tag is passed to
 * buildError.
 */
package payment;

import result.ApiResult;
import app.payment.TimestampHolder;
import app.network.ApiResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentResponseParser extends ApiResponseParser {

    @Override
    public ApiResult<Object> parseTaggedResponse(String apiResponse, String requestTag, int statusCode) throws JSONException {
        // A switch on a String throws NullPointerException when requestTag is null. Stacked case
        // labels fall through, so several tags share one parser class.
        switch(requestTag) {
            case "GET_CUSTOMER_PAYMENT_PLAN":
            case "SAVE_PAYMENT_PLAN":
            case "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN":
            // A new parser object is created for every call; none is cached or shared between
            // responses.
            case "GENERATE_BILL_SCHEDULE": return parseResponse(apiResponse, statusCode, new PaymentPlanParser(this));
            case "GET_UNPAID_BILLS": return parseResponse(apiResponse, statusCode, new UnpaidBillsParser(this));
            case "UPDATE_DEFAULT_CARD_TAG":
            case "DELETE_CREDIT_CARD_TAG":
            case "ADD_PAYMENT_METHOD_BANK":
            case "UPDATE_CREDIT_CARD_TAG": return parseResponse(apiResponse, statusCode, new PaymentModeParser(this));
            case "UPDATE_PAYMENT_METHOD_TAG": return parseResponse(apiResponse, statusCode, new PaymentMethodParser(this));
            case "CANCEL_PAYMENT_PLAN": return parseResponse(apiResponse, statusCode, new CancelPaymentPlanParser(this));
            case "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN": return parseResponse(apiResponse, statusCode, new PaymentPlanPaymentMethodParser(this));
            case "GET_PAYMENT_METHOD_TAG": return parseDataResponse(apiResponse, statusCode, new PaymentDataParser(this));
            case "GET_ROUTING_NUMBER": return parseResponse(apiResponse, statusCode, new RoutingNumberParser(this));

            case "GET_AUTHTOKEN_TAG":
                // Here malformed text throws JSONException straight out of this method, as
                // declared, instead of becoming a Failure.
                JSONObject jsonObject = new JSONObject(apiResponse);
                // Success requires the access_token key. The holder's name gets the token text,
                // and a body without that key yields Failure "Token not received".
                if (jsonObject.has("access_token")) {
                    TimestampHolder holder = new TimestampHolder();
                    holder.name = jsonObject.optString("access_token");
                    String token_type = jsonObject.optString("token_type");
                    long ttl = jsonObject.optLong("expires_in", 3600L);
                    return new ApiResult.Success<>(holder);
                } else return new ApiResult.Failure("Token not received");

            default: return buildError(statusCode, apiResponse);
        }
    }
}
