/*
 * Turns the problem-signing-in response, a JSON array, into an ApiResult by reading the Message of
 * its first object. It serves as the one-argument function that AccountRequestHandler passes to
 * parseDataResponse, with the handler bound as receiver.
 */
package app.auth2;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ProblemSignInResponseParser extends FunctionReferenceImpl implements Function1 {
  public ProblemSignInResponseParser(Object receiver) {
    super(1, receiver, AccountRequestHandler.class, "parseForProblemSignIn", "parseForProblemSignIn(Ljava/" +
      "lang/String;)Lcom/pelnelio/scmd" +
      "ataprovider/model/AppData;", 0);
  }

  @Override
  public Object invoke(Object input) {
    try {
      String response = (String) input;
      // A body that is not a JSON array throws JSONException; an empty array, or a first entry
      // that is not an object, becomes an empty object.
      JSONObject data = new JSONArray(response).optJSONObject(0);
      if (data == null) {
        data = new JSONObject();
      }
      // Only the presence of Message decides the outcome, so [{"Message":"Sent"}] gives
      // Success("Sent") and [] gives the generic error.
      return data.has("Message") ? new ApiResult.Success<>(data.optString("Message"))
        : new ApiResult.Error("Some Error Occurred");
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
