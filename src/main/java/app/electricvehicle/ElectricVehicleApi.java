/*
 * Routes a raw server response to the parser that matches its request tag, and returns that
 * parser's ApiResult. buildRequest switches on the value from tagHashCode and confirms the exact
 * tag with equals. It then hands the text and request code to an inherited parse method, together
 * with a parser function bound to this instance. A tag with no match yields buildError.
 */
package app.electricvehicle;

import android.support.v4.media.TextHelpers;

import app.network.ApiResponseParser;

import result.ApiResult;

public final class ElectricVehicleApi extends ApiResponseParser {
    @Override // app.network.ApiResponseParser
    public ApiResult<Object> buildRequest(String apiResponse, String requestTag, int requestCode) {
        // The switch only narrows the choice by the value from tagHashCode. Each case still
        // compares the full tag string, so a different tag that lands on the same value falls
        // through to buildError rather than reaching the wrong parser.
        switch (TextHelpers.tagHashCode(apiResponse, "apiResponse", requestTag, "requestTag")) {
            case -1980001149:
                if (requestTag.equals("GET_GPS_CHARGING_STATION_SEARCH")) {
                    // This tag is the only one sent through parseDataResponse; every other case
                    // here uses parseResponse.
                    return parseDataResponse(apiResponse, requestCode, new ParseSearchedChargingStationFunction(this));
                }
                break;
            case -31240970:
                if (requestTag.equals("SEARCH_CHARGING_STATIONS")) {
                    return parseResponse(apiResponse, requestCode, new ParseSearchChargingStationFunction(this));
                }
                break;
            case 184352516:
                if (requestTag.equals("GET_CHARGING_STATIONS")) {
                    return parseResponse(apiResponse, requestCode, new ParseChargingStationFunction(this));
                }
                break;
            case 505493073:
                if (requestTag.equals("GET_ALL_ELECTRIC_VEHICLE")) {
                    return parseResponse(apiResponse, requestCode, new ParseElectricVehicleMasterFunction(this));
                }
                break;
            case 681642210:
                if (requestTag.equals("ADD_UPDATE_ELECTRIC_VEHICLE")) {
                    return parseResponse(apiResponse, requestCode, new ParseAddUpdateVehicleFunction(this));
                }
                break;
            case 1529970116:
                if (requestTag.equals("GET_GPS_CHARGING_STATION")) {
                    return parseResponse(apiResponse, requestCode, new ParseGpsStationFunction(this));
                }
                break;
            case 1549884371:
                if (requestTag.equals("GET_ELECTRIC_VEHICLE")) {
                    return parseResponse(apiResponse, requestCode, new ParseElectricVehicleFunction(this));
                }
                break;
        }
        // Reached both for unknown tags and for tags whose equals check failed; the request code
        // and raw response are passed along unchanged.
        return buildError(requestCode, apiResponse);
    }
}
