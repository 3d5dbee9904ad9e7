/*
 * Routes a raw response body to the parser for its request tag, building each parser around this
 * provider. Every tag but the count tag is gated on a 2xx status by parseIfSuccessful. The count
 * tag goes through the inherited parseDataResponse, and an unknown tag gets buildError.
 */
package app.outage2;

import result.ApiResult;

import app.network.ApiResponseParser;

import kotlin.jvm.functions.Function1;

public final class OutageDataProvider extends ApiResponseParser {
    @Override
    public ApiResult<Object> parseResponse(String str, String str2, int i) {
        // A null tag makes the string switch throw NullPointerException.
        switch (str2) {
            case "OUTAGE_CURRENT_TAG":
                return parseIfSuccessful(str, i, new CurrentOutageParser(this));
            case "OUTAGE_PLANNED_TAG":
                return parseIfSuccessful(str, i, new PlannedOutageParser(this));
            case "OUTAGE_ZIPCODE_TAG":
                return parseIfSuccessful(str, i, new ZipCodeOutageParser(this));
            case "OUTAGE_COUNT_TAG":
                return parseDataResponse(str, i, new OutageCountParser(this));
            case "OUTAGE_COUNTRY_TAG":
                return parseIfSuccessful(str, i, new CountyOutageParser(this));
            default:
                return buildError(i, str);
        }
    }

    /**
     * Example: 200 and 299 invoke the parser; 199, 300 and 404 go straight to buildError. The
     * catch sees only exceptions that escape the parser, since each parser shown here catches its
     * own and returns parseFailure.
     */
    public final <T> ApiResult<T> parseIfSuccessful(String str, int i, Function1<? super String, ? extends ApiResult<? extends T>> function1) {
        if (200 <= i && i < 300) {
            try {
                return (ApiResult<T>) function1.invoke(str);
            } catch (Exception e) {
                return buildError(i, str);
            }
        } else {
            return buildError(i, str);
        }
    }
}
