/*
 * Routes an account-recovery API response to the parser for its tag: problem signing in, forgotten
 * username or forgotten password. The tag is matched first on the int from TextHelpers.tagHashCode
 * and then by exact string equality. The chosen parser runs through parseDataResponse with the
 * request id, and any tag that matches no case falls to buildError.
 */
package app.auth2;

import android.support.v4.media.TextHelpers;

import app.network.ApiResponseParser;

import result.ApiResult;

public final class AccountRequestHandler extends ApiResponseParser {
  @Override
  public ApiResult<Object> parseResponse(String responseData, String apiTag, int requestId) {
    // A switch value can match a case whose exact tag differs; the equals check then breaks out,
    // and the response goes to the error path.
    switch (TextHelpers.tagHashCode(responseData, "apiResponse", apiTag, "requestTag")) {
      case -604935897:
        if (apiTag.equals("PROBLEM_SIGN_IN")) {
          return this.parseDataResponse(
            responseData,
            requestId,
            new ProblemSignInResponseParser(this));
        }
        break;

      case 1809585197:
        if (apiTag.equals("FORGOT_USERNAME_TAG")) {
          return this.parseDataResponse(
            responseData,
            requestId,
            new ForgotResponseParser(this));
        }
        break;

      case 1368644466:
        // Both forgot flows share one parser because their response bodies are read the same way.
        if (apiTag.equals("FORGOT_PASSWORD_TAG")) {
          return this.parseDataResponse(
            responseData,
            requestId,
            new ForgotResponseParser(this));
        }
        break;
    }
    return this.buildError(requestId, responseData);
  }
}
