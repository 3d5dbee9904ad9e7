/*
 * Turns a forgot-username or forgot-password JSON body into an ApiResult, as the one-argument
 * function that AccountRequestHandler passes to parseDataResponse. The constructor records arity 1
 * and binds the handler instance as its receiver.
 */
package app.auth2;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ForgotResponseParser extends FunctionReferenceImpl implements Function1 {
  public ForgotResponseParser(Object receiver) {
    super(1, receiver, AccountRequestHandler.class, "parseResponseforForgot", "parseResponseforForgot(Ljava" +
      "/lang/String;)Lcom/pelnelio/s" +
      "cmdataprovider/model/AppData;", 0);
  }

  @Override
  public Object invoke(Object input) {
    try {
      String response = (String) input;
      // Input that is not a JSON object makes this constructor throw JSONException, which reaches
      // the caller unchecked.
      JSONObject data = new JSONObject(response);
      ApiResult result;
      // Status 1 wins over every other field; a missing or non-numeric Status reads as 0 through
      // optInt.
      if (data.optInt("Status") == 1) {
        String message = data.optString("Message");
        result = new ApiResult.Success<>(message);
      } else if (data.has("UserInfo") && data.has("Message")) {
        // The message arrives as an array whose first entry carries the text
        JSONArray messages = data.optJSONArray("Message");
        // If Message is not an array, or its first entry is not an object, the empty fallbacks
        // still give Success with an empty string, so {"UserInfo":{},"Message":"x"} yields
        // Success("").
        JSONObject first = (messages == null ? new JSONArray() : messages).optJSONObject(0);
        String message = (first == null ? new JSONObject() : first).optString("Message");
        result = new ApiResult.Success<>(message);
      } else if (data.has("Message")) {
        String message = data.optString("Message");
        result = new ApiResult.Error(message);
      } else {
        result = new ApiResult.Error("Some Error Occurred");
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked JSON exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
