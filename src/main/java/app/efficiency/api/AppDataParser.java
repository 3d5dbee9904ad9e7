/*
 * Turns raw server response text into typed ApiResult values for the efficiency, goal, survey,
 * demand-response and promotion requests. parse picks a private parser by request tag and passes
 * it, with the text and status code, to one of the inherited helpers parseResponse or
 * parseDataResponse. Most parsers build a JSONObject and return Success holding a model object, a
 * Boolean, a message or the raw text, or Failure holding a server message. Every parser catches
 * any exception and hands it to parseFailure with "Some Error Occurred" as fallback text, so
 * malformed or incomplete JSON gives a result instead of an exception. The class keeps no fields
 * of its own.
 */
package app.efficiency.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.BudgetBillData;
import app.data.EnergyReport;
import app.data.EnergySavingReport;
import app.data.ListItem;
import app.data.ListItemCollection;
import app.data.NeighbourComparison;
import app.data.Promotion;
import app.data.PromotionEnrollStatus;
import app.data.PromotionLikeStatus;
import app.data.QuestionSet;
import app.data.TextPair;
import app.data.UtilityData;
import result.ApiResult;
import app.util.UiUtilsKt;

import resources.ResourceStrings;

public final class AppDataParser extends app.network.ApiResponseParser {

    @Override
    public ApiResult<Object> parse(String apiResponse, String requestTag, int statusCode) {
        switch (requestTag) {
            case "CAMPAIGN_OPT_IN_OUT":
                return parseResponse(apiResponse, statusCode, this::parseStatusCampaignOptData);
            case "GetMyYearlyGoal":
                return parseDataResponse(apiResponse, statusCode, this::parseGoalByYearData);
            case "GET_GOAL":
                return parseDataResponse(apiResponse, statusCode, this::parseGoalData);
            case "GetAllMastersMob":
                return parseResponse(apiResponse, statusCode, this::parseAllMaster);
            case "ValidateEligibilityMob":
                return parseResponse(apiResponse, statusCode,
                        this::parseValidateAllMaster);
            case "GET_HOUSE_HOLD_DATA":
                return parseResponse(apiResponse, statusCode, this::parseHouseHoldData);
            case "GetEfficiencyRank":
                return parseResponse(apiResponse, statusCode,  this::parseRankData);
            case "RECOMMENDATIONS":
                return parseDataResponse(apiResponse, statusCode, this::parseRecommendationResult);
            case "ADD_SAVING_TIP":
                return parseDataResponse(apiResponse, statusCode, this::parseAddTipData);
            case "GET_SURVEY_QUESTION":
                return parseDataResponse(apiResponse, statusCode, this::parseSurveyQuestion);
            case "SAVE_GET_SURVEY_QUESTION":
                return parseResponse(apiResponse, statusCode, this::parseSurveyResult);
            case "GET_SAVED_SURVEY":
                return parseDataResponse(apiResponse, statusCode, this::parseGetSurveyResult);
            case "GETDRDATA":
                return parseResponse(apiResponse, statusCode, this::parseDRData);
            case "GET_EFFICIENCY":
                return parseDataResponse(apiResponse, statusCode, this::parseWaysToSaveData);
            case "GET_ACCOUNT_TYPES":
                return parseDataResponse(apiResponse, statusCode, this::parseAccountTypes);
            case "VIEW_EFFICIENCY":
                return parseDataResponse(apiResponse, statusCode, this::parseViewsData);
            case "LIKE_EFFICIENCY":
                return parseDataResponse(apiResponse, statusCode, this::parseLikeData);
            case "UNENROLL_EFFICIENCY":
                return parseDataResponse(apiResponse, statusCode, this::parseUnenrollData);
            case "AddDeleteSavingTips":
                return parseResponse(apiResponse, statusCode, this::parseDeleteEnlistData);
            case "GET_ENERGY_EFFICIENCY_REPORT": // the report had no case
                return parseDataResponse(apiResponse, statusCode, this::parseEnergyReportData);
            // An unrecognised tag gives a Failure with an empty message, and the response text is
            // never read.
            default:
                return new ApiResult.Failure("");
        }
    }

    private ApiResult<Object> parseRankData(String apiResponse) {
        ApiResult<Object> result;
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            // optInt gives 0 when "Status" is missing or not numeric, so only an explicit 1 counts
            // as success.
            if (jsonObject.optInt("Status") == 1) {
                EnergyReport rankData = new EnergyReport();
                // getJSONObject throws when "Data" is absent or not an object, which sends a
                // Status 1 reply without Data into the catch.
                JSONObject data = new JSONObject(apiResponse).getJSONObject("Data");
                rankData.parse(data);
                result = new ApiResult.Success<>(rankData);
            } else {
                String message = jsonObject.optString("Message");
                result = new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseAllMaster(String apiResponse) {
        ApiResult<Object> result;
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            // UtilityData.parse receives the whole top-level object rather than a "Data" child.
            result = new ApiResult.Success<>(UtilityData.parse(jsonObject));
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseValidateAllMaster(String apiResponse) {
        ApiResult<Object> result;
        try {
            // Only checks that the response is valid JSON; the raw text is returned.
            new JSONObject(apiResponse);
            result = new ApiResult.Success<>(apiResponse);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseHouseHoldData(String apiResponse) {
        ApiResult<Object> result;
        try {
            // Building the object only proves the text is valid JSON. Callers still get the
            // unchanged string and must read the household fields themselves.
            new JSONObject(apiResponse);
            result = new ApiResult.Success<>(apiResponse);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseSurveyQuestion(String apiResponse) {
        ApiResult<Object> result;
        try {
            // QuestionSet.parse gets the whole response object. Any exception it throws becomes a
            // failure result.
            result = new ApiResult.Success<>(QuestionSet.parse(new JSONObject(apiResponse)));
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseSurveyResult(String apiResponse) {
        ApiResult<Object> result;
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            // The server message is returned on both branches. Only its wrapper changes: Success
            // when Status is 1, Failure otherwise.
            if (jsonObject.optInt("Status") == 1) {
                String message = jsonObject.optString("Message");
                result = new ApiResult.Success<>(message);
            } else {
                String message = jsonObject.optString("Message");
                result = new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseGetSurveyResult(String apiResponse) {
        ApiResult<Object> result;
        try {
            // optJSONArray returns null when "Table" is missing or not an array, so table.length()
            // throws and the call ends as a failure rather than an empty collection.
            JSONArray table = new JSONObject(apiResponse).optJSONArray("Table");
            ListItemCollection surveyResult = new ListItemCollection();
            int length = table.length();
            for (int i = 0; i < length; i++) {
                // A row that is not a JSON object comes back null, and the NullPointerException on
                // the next read fails the whole result, not just that row.
                JSONObject row = table.optJSONObject(i);
                List<ListItem> items = surveyResult.items;
                // Only the question, option and selection are kept from each row.
                ListItem answer = new ListItem();
                answer.questionId = row.optString("QuestionID");
                row.optString("QuestionImg");
                row.optString("Question");
                answer.optionId = row.optString("OptionID");
                row.optString("OptionImg");
                row.optString("OptionName");
                // IsSelected is kept as text, so a JSON true arrives as the string "true".
                answer.isSelected = row.optString("IsSelected");
                row.optString("EfficiencyScore");
                items.add(answer);
            }
            result = new ApiResult.Success<>(surveyResult);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseRecommendationResult(String apiResponse) {
        ApiResult<Object> result;
        try {
            // NeighbourComparison.fromJson reads the whole response object. RECOMMENDATIONS goes
            // through parseDataResponse like the other model parsers.
            result = new ApiResult.Success<>(NeighbourComparison.fromJson(new JSONObject(apiResponse)));
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseDRData(String apiResponse) {
        ApiResult<Object> result;
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            JSONObject data = jsonObject.getJSONObject("Data");
            // Success needs an "r1" array with at least one element. If "r1" exists but is not an
            // array, getJSONArray throws and the catch handles it. Example:
            // {"Data":{"r1":[]},"Message":"No events"} gives Failure("No events").
            if (data.has("r1") && data.getJSONArray("r1").length() > 0) {
                EnergySavingReport report = EnergySavingReport.parse(data);
                result = new ApiResult.Success<>(report);
            } else if (!TextUtils.isEmpty(jsonObject.optString("Message")) && !jsonObject.optString("Message").equals("null")) {
                String message = jsonObject.optString("Message");
                result = new ApiResult.Failure(message);
            } else {
                // No events and no server message: show the localized default text.
                String message = ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_No_Event_On_DR);
                result = new ApiResult.Failure(message);
            }
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseStatusCampaignOptData(String apiResponse) {
        ApiResult<Object> result;
        try {
            // Same check as the other raw-text parsers: the opt-in/out reply is only validated as
            // JSON and passed back unchanged.
            new JSONObject(apiResponse);
            result = new ApiResult.Success<>(apiResponse);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseWaysToSaveData(String apiResponse) {
        ApiResult<Object> result;
        try {
            ArrayList<Promotion> promotions = new ArrayList<>();
            // A missing "EfficiencyData" key gives null here, and jsonArray.length() then throws,
            // so this tag fails where the report parser below would return an empty list.
            JSONArray jsonArray = new JSONObject(apiResponse).optJSONArray("EfficiencyData");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // List order follows the server array. Each element is built by
                // Promotion.fromJson.
                promotions.add(Promotion.fromJson(jsonObject));
            }
            result = new ApiResult.Success<>(promotions);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    /** My home report: the tips of "EfficiencyData" (as GET_EFFICIENCY) and the quarters of "QuarterlyUsage". */
    private ApiResult<Object> parseEnergyReportData(String apiResponse) {
        try {
            JSONObject json = new JSONObject(apiResponse);
            app.account.model.ResponseBundle bundle = new app.account.model.ResponseBundle();
            bundle.items = new ArrayList<>();
            bundle.accounts = new ArrayList<>();
            // Both arrays are optional. The null checks in the loop conditions let a missing key
            // produce an empty list instead of an exception.
            JSONArray tips = json.optJSONArray("EfficiencyData"), quarters = json.optJSONArray("QuarterlyUsage");
            // The tips are parsed exactly as in parseWaysToSaveData, so the same Promotion objects
            // appear in both screens.
            for (int i = 0; tips != null && i < tips.length(); i++) bundle.items.add(Promotion.fromJson(tips.optJSONObject(i)));
            for (int i = 0; quarters != null && i < quarters.length(); i++)
                bundle.accounts.add(app.account.model.QuarterlyUsage.CREATOR.fromJson(quarters.optJSONObject(i)));
            // This parser returns from inside the try and the catch instead of using a result
            // variable. The outcomes are the same as in the other parsers.
            return new ApiResult.Success<>(bundle);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    private ApiResult<Object> parseAccountTypes(String apiResponse) {
        ApiResult<Object> result;
        try {
            ArrayList<TextPair> accountTypes = new ArrayList<>();
            // Account types are read from the "addresstype" array. If it is missing, the length
            // call throws and the result is a failure.
            JSONArray jsonArray = new JSONObject(apiResponse).optJSONArray("addresstype");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                TextPair accountType = new TextPair();
                String type = jsonObject.optString("AccountType");
                // name holds the display text and note holds the id, both as strings. Example:
                // {"AccountType":"Residential","AccountTypeId":"1"} gives name "Residential" and
                // note "1".
                accountType.name = type;
                String typeId = jsonObject.optString("AccountTypeId");
                accountType.note = typeId;
                accountTypes.add(accountType);
            }
            result = new ApiResult.Success<>(accountTypes);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseViewsData(String apiResponse) {
        ApiResult<Object> result;
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            PromotionEnrollStatus status = new PromotionEnrollStatus();
            // The promotion id goes through parseIntOrDefault with the arguments 0 and 1 rather
            // than optInt.
            status.setPromotionId(UiUtilsKt.parseIntOrDefault(jsonObject.optString("PromotionId"), 0, 1));
            // Status is stored as text here, unlike the enroll and tip replies, where it is
            // compared as an integer.
            status.setStatus(jsonObject.optString("Status"));
            status.setUpdatedCount(jsonObject.optString("UpdatedCount"));
            // optBoolean gives false when "IsLike" is missing or not a boolean.
            status.setLike(jsonObject.optBoolean("IsLike"));
            status.setProgramStatus(jsonObject.optString("ProgramStatus"));
            status.setLikeCount(jsonObject.optString("LikeCount"));
            status.setEnrollCount(jsonObject.optString("EnrollCount"));
            result = new ApiResult.Success<>(status);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseUnenrollData(String apiResponse) {
        ApiResult<Object> result;
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            // Three outcomes: Status 1 gives Success(TRUE). Otherwise a non-empty Message becomes
            // the failure text. Otherwise the fixed fallback is used. Example: {"Status":0} gives
            // optString "" and therefore Failure("Some Error Occurred").
            if (jsonObject.optInt("Status") == 1) {
                result = new ApiResult.Success<>(Boolean.TRUE);
            } else if (!UiUtilsKt.isNullOrEmpty(jsonObject.optString("Message"))) {
                String message = jsonObject.optString("Message");
                result = new ApiResult.Failure(message);
            } else {
                result = new ApiResult.Failure("Some Error Occurred");
            }
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseAddTipData(String apiResponse) {
        ApiResult<Object> result;
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            // Same three-way rule as the unenroll reply: only Status 1 succeeds, and the server
            // message is preferred over the fixed text when present.
            if (jsonObject.optInt("Status") == 1) {
                result = new ApiResult.Success<>(Boolean.TRUE);
            } else if (!UiUtilsKt.isNullOrEmpty(jsonObject.optString("Message"))) {
                String message = jsonObject.optString("Message");
                result = new ApiResult.Failure(message);
            } else {
                result = new ApiResult.Failure("Some Error Occurred");
            }
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseLikeData(String apiResponse) {
        ApiResult<Object> result;
        try {
            // Only the first element of the array is read. If the array is missing or empty, a
            // null object results and the first optString throws, so the call fails.
            JSONObject jsonObject = new JSONObject(apiResponse).optJSONArray("objEfficienncyLikeCount").optJSONObject(0);
            PromotionLikeStatus status = new PromotionLikeStatus();
            // From here on the fields map one to one onto PromotionLikeStatus, mirroring the view
            // reply, with the same parsing of id, flag and counts.
            status.setPromotionId(UiUtilsKt.parseIntOrDefault(jsonObject.optString("PromotionId"), 0, 1));
            status.setStatus(jsonObject.optString("Status"));
            status.setUpdatedCount(jsonObject.optString("UpdatedCount"));
            status.setLike(jsonObject.optBoolean("IsLike"));
            status.setProgramStatus(jsonObject.optString("ProgramStatus"));
            status.setLikeCount(jsonObject.optString("LikeCount"));
            status.setEnrollCount(jsonObject.optString("EnrollCount"));
            result = new ApiResult.Success<>(status);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseGoalData(String apiResponse) {
        ApiResult<Object> result;
        try {
            // GET_GOAL and GetMyYearlyGoal share this mapping. Both build a BudgetBillData from
            // the whole response object.
            result = new ApiResult.Success<>(BudgetBillData.fromJson(new JSONObject(apiResponse)));
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseDeleteEnlistData(String apiResponse) {
        ApiResult<Object> result;
        try {
            // Nothing is parsed, so any text, including non-JSON, comes back as Success with the
            // raw string.
            result = new ApiResult.Success<>(apiResponse);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    private ApiResult<Object> parseGoalByYearData(String apiResponse) {
        ApiResult<Object> result;
        try {
            // The yearly-goal reply is handled exactly like GET_GOAL, so a change to
            // BudgetBillData.fromJson affects both tags.
            result = new ApiResult.Success<>(BudgetBillData.fromJson(new JSONObject(apiResponse)));
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
