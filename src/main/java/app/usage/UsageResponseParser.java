/*
 * Routes each API response to a parser chosen by its request tag and returns the ApiResult that
 * parser builds. Most tags wrap a bound Function1 around this instance and pass it, with the body
 * and status code, to one of three inherited helpers; the weather tag checks the status and body
 * itself. The static graph and neighbour methods below are the shared targets the router classes
 * forward to, so several tags reach the same parsing code. Tags not listed fall through to
 * buildError.
 */
package app.usage;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import app.network.ApiResponseParser;
import org.json.JSONArray;
import org.json.JSONObject;
import result.ApiResult;
import usage.ComparisonData;
import usage.MeterReadingData;

public final class UsageResponseParser extends ApiResponseParser {

    /**
     * requestTag is matched by exact string equality; a null tag makes the switch throw a
     * NullPointerException.
     */
    @Override
    public ApiResult<Object> parseApiResponse(String apiResponse, String requestTag, int statusCode) {
        switch (requestTag) {

            // Usage history is the only tag handed to parseResponse, and its parser rethrows
            // errors instead of returning a failure.
            case "GET_USAGE_HISTORY": {
                return parseResponse(apiResponse, statusCode, new UsageHistoryParser(this));
            }
            case "GET_USAGE_METER": {
                return parseDataResponse(apiResponse, statusCode, new UsageMeterParser(this));
            }
            case "GET_USAGE": {
                return parseDataResponse(apiResponse, statusCode, new UsageParser(this));
            }
            case "GET_WEATHER_DATA": {
                Function1 weatherParser = new WeatherResponseParser(this);
                ApiResult weatherResult;
                // Only a 2xx response that holds a JSON array is handed to the parser.
                if (200 <= statusCode && statusCode < 300) {
                    try {
                        JSONArray responseJson = new JSONArray(apiResponse);
                        if (200 <= statusCode && statusCode < 300) {
                            weatherResult = (ApiResult) weatherParser.invoke(responseJson.toString());
                        } else {
                            weatherResult = new ApiResult.Failure("Some Error Occurred");
                        }
                    } catch (Exception e) {
                        weatherResult = new ApiResult.Failure("Some Error Occurred");
                    }
                } else {
                    weatherResult = new ApiResult.Failure("Some Error Occurred");
                }
                return weatherResult;
            }
            case "GET_USAGE_RATES": {
                return parseDataResponse(apiResponse, statusCode, new UsageRatesParser(this));
            }
            case "GET_DEMAND_RESPONSE": {
                return parseDataResponse(apiResponse, statusCode, new DemandResponseParser(this));
            }
            case "GET_HIGH_USAGE_DATA": {
                return parseDataResponse(apiResponse, statusCode, new HighUsageParser(this));
            }
            case "SET_HIGH_USAGE_DATA": {
                return parseDataResponse(apiResponse, statusCode, new SetHighUsageParser(this));
            }
            // GET_ELECTRIC and GET_DEMAND_ELECTRIC both reach parseElectricGraph, GET_WATER and
            // GET_DEMAND_WATER both reach parseWaterGraph, and GET_GENERATION and GET_NET_USAGE
            // both reach parseGenerationGraph.
            case "GET_ELECTRIC": {
                return parseStatusCodeResponse(apiResponse, statusCode, new ElectricGraphRouter(this));
            }
            case "GET_GAS": {
                return parseStatusCodeResponse(apiResponse, statusCode, new GasGraphParser(this));
            }
            case "GET_WATER": {
                return parseStatusCodeResponse(apiResponse, statusCode, new WaterGraphRouter(this));
            }
            case "GET_GENERATION": {
                return parseStatusCodeResponse(apiResponse , statusCode, new GenerationGraphRouter(this));
            }
            case "GET_NET_USAGE": {
                return parseStatusCodeResponse(apiResponse , statusCode, new NetUsageRouter(this));
            }
            case "GET_DEMAND_ELECTRIC": {
                return parseStatusCodeResponse(apiResponse, statusCode, new ElectricDemandRouter(this));
            }
            case "GET_DEMAND_WATER": {
                return parseStatusCodeResponse(apiResponse, statusCode, new WaterDemandRouter(this));
            }
            // All six neighbour tags, by utility or by zip for each utility, reach
            // parseCompareNeighbour, so they share one response shape.
            case "GET_COMPARE_UTILITY_ELECTRIC_NEIGHBOUR": {
                return parseStatusCodeResponse(apiResponse, statusCode, new CompareUtilityElectricRouter(this));
            }

            case "GET_COMPARE_ZIP_ELECTRIC_NEIGHBOUR": {
                return parseStatusCodeResponse(apiResponse, statusCode, new CompareZipElectricRouter(this));
            }
            case "GET_COMPARE_ZIP_WATER_NEIGHBOUR": {
                return parseStatusCodeResponse(apiResponse, statusCode, new CompareZipWaterRouter(this));
            }
            case "GET_COMPARE_UTILITY_WATER_NEIGHBOUR": {
                return parseStatusCodeResponse(apiResponse, statusCode, new CompareUtilityWaterRouter(this));
            }
            case "GET_COMPARE_UTILITY_GAS_NEIGHBOUR": {
                return parseStatusCodeResponse(apiResponse, statusCode, new CompareUtilityGasRouter(this));
            }
            case "GET_COMPARE_ZIP_GAS_NEIGHBOUR": {
                return parseStatusCodeResponse(apiResponse, statusCode, new CompareZipGasRouter(this));
            }
            // These per-utility comparisons read a nested object, while GET_COMPARE below reads
            // the whole body through parseDataResponse.
            case "GET_COMPARE_ELECTRIC": {
                return parseStatusCodeResponse(apiResponse, statusCode, new CompareElectricParser(this));
            }
            case "GET_COMPARE_WATER": {
                return parseStatusCodeResponse(apiResponse, statusCode, new CompareWaterParser(this));
            }
            case "GET_COMPARE_GAS": {
                return parseStatusCodeResponse(apiResponse, statusCode, new CompareGasParser(this));
            }
            case "GET_PROJECTED_ELECTRIC": {
                return parseStatusCodeResponse(apiResponse, statusCode, new ProjectedElectricParser(this));
            }
            case "GET_PROJECTED_WATER": {
                return parseStatusCodeResponse(apiResponse, statusCode, new ProjectedWaterParser(this));
            }
            case "GET_PROJECTED_GAS": {
                return parseStatusCodeResponse(apiResponse, statusCode, new ProjectedGasParser(this));
            }
            case "GET_COMPARE": {
                return parseDataResponse(apiResponse, statusCode, new CompareParser(this));
            }
            case "PROJECTED_USAGE_ALL": {
                return parseStatusCodeResponse(apiResponse, statusCode, new ProjectedUsageAllParser(this));
            }
            case "GET_METER_TYPE": {
                return parseDataResponse(apiResponse, statusCode, new MeterTypeParser(this));
            }
            case "GET_OPT_IN_CAMPAIGN": {
                return parseDataResponse(apiResponse, statusCode, new OptInCampaignParser(this));
            }
            // Unmatched tags return whatever buildError makes from the status code and body; no
            // parser runs.
            default: return buildError(statusCode, apiResponse);
        }
    }

    /**
     * Reads the "electricUsages" array into MeterReadingData and sorts the list in place with
     * ByNameComparator.instance before wrapping it in a success. The parser argument is not read.
     */
    public static final ApiResult parseElectricGraph(UsageResponseParser parser, final String apiResponse) {
        try {
            JSONArray jsonArray = new JSONObject(apiResponse).optJSONArray("electricUsages");
            // A missing or non-array key becomes an empty array, so the result is an empty
            // success.
            if (jsonArray == null) jsonArray = new JSONArray();
            ArrayList<MeterReadingData> meterReadingDataList = new ArrayList<>();
            // The do-while runs from index 0 through size2 inclusive: with three elements size2 is
            // 2, and the checks 0!=2, 1!=2, 2!=2 give exactly three passes; an empty array makes
            // size2 -1 and skips the loop.
            int size2 = jsonArray.length() - 1;
            if (0 <= size2) {
                int i = 0;
                do {
                    // A non-object element gives null, which fromJson receives as is.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    meterReadingDataList.add(MeterReadingData.fromJson(jsonObject));
                } while (i++ != size2);
            }
            CollectionsKt.sortWith(meterReadingDataList, ByNameComparator.instance);
            return new  ApiResult.Success<>(meterReadingDataList);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }


    }

    /**
     * Reads "waterUsages" the same way as the electric graph, with the same inclusive loop bounds,
     * but keeps array order with no sort.
     */
    public static final ApiResult parseWaterGraph(UsageResponseParser parser, final String apiResponse) {
        try {
            JSONArray jsonArray = new JSONObject(apiResponse).optJSONArray("waterUsages");
            if (jsonArray == null) jsonArray = new JSONArray();
            ArrayList<MeterReadingData> meterReadingDataList = new ArrayList<>();
            int size2 = jsonArray.length() - 1;
            if (0 <= size2) {
                int i = 0;
                do {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    meterReadingDataList.add(MeterReadingData.fromJson(jsonObject));
                } while (i++ != size2);
            }
            return new  ApiResult.Success<>(meterReadingDataList);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }

    }

    /**
     * Reads "generationUsages" with the same loop and empty-array fallback as the water graph, in
     * array order; both GET_GENERATION and GET_NET_USAGE end here.
     */
    public static final ApiResult parseGenerationGraph(UsageResponseParser parser, final String apiResponse) {
        try {
            JSONArray jsonArray = new JSONObject(apiResponse).optJSONArray("generationUsages");
            if (jsonArray == null) jsonArray = new JSONArray();
            ArrayList<MeterReadingData> meterReadingDataList = new ArrayList<>();
            int size2 = jsonArray.length() - 1;
            if (0 <= size2) {
                int i = 0;
                do {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    meterReadingDataList.add(MeterReadingData.fromJson(jsonObject));
                } while (i++ != size2);
            }
            return new  ApiResult.Success<>(meterReadingDataList);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }

    }

    /**
     * Builds ComparisonData from the whole top-level object rather than a nested key, unlike
     * CompareElectricParser and its siblings; a body that is not a JSON object, or a throw from
     * fromJson, goes to parseFailure.
     */
    public static final ApiResult parseCompareNeighbour(UsageResponseParser parser, final String apiResponse) {
        try {
            return new  ApiResult.Success<>(ComparisonData.fromJson(new JSONObject(apiResponse)));
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

}
