/*
 * Routes each smart-home API response to a parser chosen by its request tag. Ten tags are handled.
 * Nine go through parseDataResponse with the raw response, the reference number and a new parser
 * function bound to this instance, and the thermostat-setting tag uses parseStatusCodeResponse.
 */
package app.smarthome;

import android.support.v4.media.TextHelpers;

import result.ApiResult;

import app.network.ApiResponseParser;

public final class SmartHomeResponseParser extends ApiResponseParser {
    @Override
    public ApiResult<Object> parseResponse(String response, String requestTag, int referenceNumber) {
        TextHelpers.tagHashCode(response, "apiResponse", requestTag, "requestTag");
        // Matching is an exact, case-sensitive string comparison. Any tag spelled differently
        // falls to the default branch.
        switch (requestTag) {
            case "GET_THERMOSTAT_URL":
                return parseDataResponse(response, referenceNumber, new UrlParser(this));
            case "GET_HONEYWELL_TOKEN_NET":
                return parseDataResponse(response, referenceNumber, new HoneywellTokenParser(this));

            case "HONEYWELL_SAVE_REFRESH_TOKEN":
                return parseDataResponse(response, referenceNumber, new SaveRefreshTokenParser(this));
            case "GET_SAVED_REFRESH_HONEY_TOKEN":
                return parseDataResponse(response, referenceNumber, new HoneywellTokensParser(this));

            case "GET_HONEYWELL_REFRESH_TOKEN":
                return parseDataResponse(response, referenceNumber, new RefreshedTokenParser(this));


            case "GET_ALL_LOCATION_HONEYWELL":
                return parseDataResponse(response, referenceNumber, new AllLocationsParser(this));

            case "GET_ECOBEE_PIN":
                return parseDataResponse(response, referenceNumber, new EcobeePinParser(this));

            case "GET_DEVICES":
                return parseDataResponse(response, referenceNumber, new DevicesParser(this));
            case "SET_HONEYWELL_THERMOSTAT":
                // This is the only tag routed through parseStatusCodeResponse; its parser decides
                // success from the reply's Status field.
                return parseStatusCodeResponse(response, referenceNumber, new SetThermostatParser(this));
            case "GET_THERMOSTATE_IN_DB":
                return parseDataResponse(response, referenceNumber, new CheckStateParser(this));
            default:
                // Unknown tags do not throw. They are handed to buildError with the reference
                // number and the raw response.
                return buildError(referenceNumber, response);
        }
    }
}
