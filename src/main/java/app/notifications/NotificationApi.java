/*
 * Turns raw response bodies into ApiResult values, choosing the parsing rule by the request tag.
 * Four tags parse JSON through parseResponse, each with its own function. An upload needs no body
 * parsing: any 2xx code returns the body as the success value. Any other tag goes to buildError.
 * The JSON parsers share one convention: Status is read as an int, and the value 1 means success.
 * Any other Status yields a Failure that carries the body's Message. Any exception, such as a body
 * that is not JSON, becomes a failure through parseFailure with the text "Some Error Occurred".
 */
package app.notifications;

import java.util.ArrayList;

import message.ThreadMessage;
import message.MessageAttachment;
import message.MessageDetail;
import message.NotificationsData;

import app.network.ApiResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import app.util.UiUtilsKt;

public final class NotificationApi extends ApiResponseParser {

    @Override
    public ApiResult<Object> parse(String apiResponse, String requestTag, int responseCode) {
        // A String switch throws NullPointerException on a null tag. Tags must match these
        // literals exactly, including case.
        switch (requestTag) {
            case "GET_NOTIFICATIONS":
                return parseResponse(apiResponse, responseCode, this::parsNotificationsResponse);

            case "GET_NOTIFICATIONS_DETAIL":
                return parseResponse(apiResponse, responseCode, this::parsNotificationThreadResponse);

            case "UPDATE_NOTIFICATIONS_DETAIL":
                return parseResponse(apiResponse, responseCode, this::parseUpdateNotificationDetail);

            case "POST_MESSAGE_REPLY":
                return parseResponse(apiResponse, responseCode, this::parseReplyData);

            case "UPLOAD_ATTACHMENT":
                ApiResult<Object> uploadResult;
                try {
                    // The check is a half-open 2xx range. For example, 204 gives a Success holding
                    // the raw body, while 199 or 300 gives the generic Failure.
                    uploadResult = 200 <= responseCode && responseCode < 300
                            ? new ApiResult.Success<>(apiResponse)
                            : new ApiResult.Failure("Some Error Occurred");
                } catch (Exception e) {
                    uploadResult = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
                }
                return uploadResult;

            default:
                // Unknown tags are not parsed as JSON. The status code and raw body go straight to
                // buildError.
                return buildError(responseCode, apiResponse);
        }
    }

    /**
     * Builds the message thread from Data. Attachments are parsed first, so parseMessages can pair
     * them with the message details. A missing Data object or missing arrays are replaced by empty
     * ones, so a Status 1 reply without Data yields an empty list, not an error.
     */
    private ApiResult<Object> parsNotificationThreadResponse(String apiResponse) {
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            // 0 is the fallback passed to parseIntOr. Any result other than 1 takes the failure
            // branch.
            if (UiUtilsKt.parseIntOr(jsonObject.optString("Status"), 0) == 1) {
                JSONObject dataObject = jsonObject.optJSONObject("Data");
                if (dataObject == null) dataObject = new JSONObject();

                JSONArray detailsArray = dataObject.optJSONArray("GetMessageDetail");
                if (detailsArray == null) detailsArray = new JSONArray();

                JSONArray attachmentsArray = dataObject.optJSONArray("GetMessageAttachmentDetail");
                if (attachmentsArray == null) attachmentsArray = new JSONArray();

                ArrayList<MessageAttachment> attachments =
                        MessageAttachment.CREATOR.fromJsonArray(attachmentsArray);

                ArrayList<ThreadMessage> messages =
                        ThreadMessage.parseMessages(detailsArray, attachments);

                return new ApiResult.Success<>(messages);
            } else {
                return new ApiResult.Failure(jsonObject.optString("Message"));
            }
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    /**
     * Builds a page of notifications from Data.objMessageList, plus a total record count. A
     * missing Data object or missing list gives an empty page.
     */
    private ApiResult<Object> parsNotificationsResponse(String apiResponse) {
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            int status = UiUtilsKt.parseIntOr(jsonObject.optString("Status"), 0);
            if (status == 1) {
                JSONObject dataObject = jsonObject.optJSONObject("Data");
                if (dataObject == null) dataObject = new JSONObject();

                JSONArray jsonArray = dataObject.optJSONArray("objMessageList");
                if (jsonArray == null) jsonArray = new JSONArray();

                ArrayList<MessageDetail> messageDetails = new ArrayList<>();
                int len = jsonArray.length();

                for (int i = 0; i < len; i++) {
                    // optJSONObject returns null for entries that are not objects, so
                    // MessageDetail.parse may receive null.
                    JSONObject messageObject = jsonArray.optJSONObject(i);
                    messageDetails.add(MessageDetail.parse(messageObject));
                }

                JSONArray objTotalCountListJSONArray =
                        dataObject.optJSONArray("objNotificationMessageTotalCount");

                // The total comes from totalrecords in the first element of
                // objNotificationMessageTotalCount. If the array, its first element or the key is
                // missing, the total falls back to the number of parsed messages. For example, 10
                // messages with totalrecords 57 gives 57, and with no count array it gives 10.
                long totalCount;
                if (objTotalCountListJSONArray != null) {
                    JSONObject oTotal =
                            objTotalCountListJSONArray.optJSONObject(0);
                    totalCount = (oTotal != null)
                            ? oTotal.optLong("totalrecords", messageDetails.size())
                            : messageDetails.size();
                } else {
                    totalCount = messageDetails.size();
                }

                NotificationsData data = new NotificationsData(messageDetails, totalCount);
                return new ApiResult.Success<>(data);
            } else {
                return new ApiResult.Failure(jsonObject.optString("Message"));
            }
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    /**
     * On Status 1 the server's Message text itself is the success value. The same key carries the
     * error text otherwise.
     */
    private ApiResult<Object> parseUpdateNotificationDetail(String apiResponse) {
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            int status = UiUtilsKt.parseIntOr(jsonObject.optString("Status"), 0);
            if (status == 1) {
                String objAddressDC = jsonObject.optString("Message");
                return new ApiResult.Success<>(objAddressDC);
            } else {
                return new ApiResult.Failure(jsonObject.optString("Message"));
            }
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    /**
     * No Status check here. Any body that parses as a JSON object is a Success holding Message,
     * and optString gives "" when the key is absent. Only a body that is not a JSON object fails.
     */
    private ApiResult<Object> parseReplyData(String apiResponse) {
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            return new ApiResult.Success<>(jsonObject.optString("Message"));
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
